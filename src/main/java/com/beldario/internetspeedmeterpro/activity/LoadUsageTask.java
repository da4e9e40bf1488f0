/*
 * Loads the app usage list for an AppDataUsageFragment in three AsyncTask steps. First, on the UI
 * thread, it shows a progress dialog and sets isLoading. Then loadUsageList runs on a worker
 * thread. Finally the adapter and the empty-state text are set back on the UI thread. The task
 * writes straight into the fragment's package-visible fields.
 */
package com.beldario.internetspeedmeterpro.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import com.beldario.internetspeedmeterpro.adapter.AppUsageAdapter;

import beldario.internetspeedmeterpro.R;

public class LoadUsageTask extends AsyncTask<Void, Void, Void> {
    final AppDataUsageFragment fragment;

    public LoadUsageTask(AppDataUsageFragment fragment){
        this.fragment=fragment;
    }
    @Override
    protected Void doInBackground(Void... params) {

        // This is false once onStop has run, so a task stopped before its worker step does no
        // scan.
        if(fragment.isLoading){
            fragment.loadUsageList();
        }

        return null;
    }

    @Override
    protected void onPreExecute() {
        fragment.progressDialog = new ProgressDialog(fragment.getActivity());
        fragment.progressDialog.setMessage(fragment.getActivity().getString(R.string.wait));
        fragment.progressDialog.setCancelable(true);
        fragment.progressDialog.show();
        fragment.isLoading = true;
        super.onPreExecute();
    }



    @Override
    protected void onPostExecute(Void result) {
        fragment.progressDialog.dismiss();

        fragment.adapter=new AppUsageAdapter(fragment.getActivity(),fragment. usageList);
        fragment.listView.setAdapter(fragment.adapter);

        // The info text appears when no app reached one megabyte or when the scan was skipped,
        // because both leave the list empty.
        if (fragment.usageList.size() <= 0){
            fragment.infoText.setVisibility(View.VISIBLE);
        } else {
            fragment.infoText.setVisibility(View.GONE);
        }

        super.onPostExecute(result);
    }
}
