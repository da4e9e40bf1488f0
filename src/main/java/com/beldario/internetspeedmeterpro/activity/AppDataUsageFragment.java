/*
 * Lists apps that have moved at least one whole megabyte of traffic. The uids come from the
 * uid-named entries of /proc/uid_stat, and the byte counts come from TrafficStats. onCreateView
 * wires the views and the package manager, then starts a LoadUsageTask, which calls loadUsageList
 * off the UI thread and hands usageList to an AppUsageAdapter. Several fields are package-visible
 * because that task and AppDataUsageTouchListener read and write them directly. The package
 * manager is assigned before execute, so it is ready when the scan runs.
 */
package com.beldario.internetspeedmeterpro.activity;

import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldario.internetspeedmeterpro.InterstitialHelper;
import com.beldario.internetspeedmeterpro.InternetSpeedMeterApp;
import com.beldario.internetspeedmeterpro.adapter.AppUsageAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import beldario.internetspeedmeterpro.R;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class AppDataUsageFragment extends Fragment {

    private final File procUidDir = new File("/proc/uid_stat/");
    // Listed once when the fragment is constructed, not on each load. It is null when the
    // directory cannot be read, and then loadUsageList leaves the list empty.
    private final String[] uidNames = procUidDir.list();
    private PackageManager packageManager;
    // Raw list of long[] pairs {uid, whole megabytes}. It is replaced, not cleared, on each load,
    // and LoadUsageTask and AppUsageAdapter read it.
    List usageList = new ArrayList();
    // LoadUsageTask sets this to true before the background step, and onStop sets it to false. A
    // task whose background step starts after the fragment stops therefore skips the scan.
    boolean isLoading;
    ProgressDialog progressDialog;
    AppUsageAdapter adapter;
    ListView listView;
    TextView infoText;
    private LoadUsageTask loadTask;
    private RelativeLayout topLayout;
    // Counts list touch-downs and is bumped by AppDataUsageTouchListener. It is not reset while
    // this fragment instance lives.
    int touchCount = 0;
    // Collect the traffic of every app whose uid is listed in /proc/uid_stat.
    final void loadUsageList() {
        // A fresh list, so an adapter built from an earlier load keeps its own entries.
        usageList = new ArrayList();


        if (uidNames != null) {

            String packageName = null;

            for (String name : uidNames) {
                // Each entry in /proc/uid_stat is named after a uid.
                int uid = Integer.parseInt(name);

                // Only system uids below 2000 and app uids from 10000 on are listed.
                while ((uid >= 0 && uid < 2000) || uid >= 10000) {

                    packageName = packageManager.getNameForUid(uid);
                    ApplicationInfo applicationInfo = null;
                    try {
                        // A failed lookup is swallowed and leaves applicationInfo null, which maps
                        // to the "0" title below and drops the uid.
                        applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                    } catch (Exception ex) {
                    }
                    // Get the label of the application
                    final String title = (applicationInfo != null) ? (String) packageManager.getApplicationLabel(applicationInfo) : "0";

                    // Do not add the application to the usageList if its title is not found.
                    if(title.equals("0")){
                        // Every pass ends in a break, so the loop body runs at most once per uid
                        // and acts as a filter rather than a repeat.
                        break;
                    }

                    // Add the sent and received bytes and convert them into whole megabytes.

                    long txBytes = TrafficStats.getUidTxBytes(uid);
                    long rxBytes = TrafficStats.getUidRxBytes(uid);
                    long totalBytes = txBytes + rxBytes;
                    // Integer division drops the remainder: 1,572,864 bytes gives 1, and anything
                    // under 1,048,576 bytes gives 0.
                    long mb = totalBytes / (1024 * 1024);


                       // Apps under one whole megabyte are left out, so the list can be empty even
                       // when uids exist.
                       if (mb > 0) {
                                usageList.add(new long[]{uid, mb});
                             break;
                            } else
                               break;

                }
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Preloads the interstitial that AppDataUsageTouchListener shows from the second touch on.
        InterstitialHelper.loadAd(getActivity(),"ca-app-pub-0000000000000000/0000000000");
        View rootView = inflater.inflate(R.layout.fragment_app_data_usage, container, false);

        topLayout = (RelativeLayout) rootView.findViewById(R.id.top_layout);
        listView = (ListView) rootView.findViewById(R.id.listv_appsusage);
        infoText = (TextView) rootView.findViewById(R.id.information_appsusage);
        packageManager = getActivity().getPackageManager();
        loadTask = new LoadUsageTask(this);
        // Runs on each view creation. The task's onPreExecute uses getActivity, so the fragment
        // must be attached here.
        loadTask.execute();
        listView.setOnTouchListener(new AppDataUsageTouchListener(this));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        InternetSpeedMeterApp.getInstance().trackScreen("AppDataUsages Fragment");
    }

    @Override
    public void onStop() {
        // A cancelled AsyncTask does not reach onPostExecute, so a stopped fragment's views are
        // not updated.
        loadTask.cancel(true);
        isLoading = false;
        super.onStop();
    }
}
