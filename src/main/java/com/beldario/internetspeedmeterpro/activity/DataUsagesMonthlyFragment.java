/*
 * Fragment listing per-date mobile, Wi-Fi and total usage from MonthlyDataStore in a ListView
 * through DailyUsageAdapter. onCreateView loads an interstitial, inflates the layout and wires the
 * views. It then does a first load that requires the notification preference and a connection,
 * while a tap on the refresh layout reloads with neither check. While resumed, DataUsagesReceiver
 * rebuilds the list on each local "com.intent.PassedData" broadcast, and DataUsagesTouchListener
 * counts touches on the list; both work on this fragment's package-private fields.
 */
package com.beldario.internetspeedmeterpro.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.beldario.internetspeedmeterpro.InternetSpeedMeterApp;
import com.beldario.internetspeedmeterpro.InterstitialHelper;
import com.beldario.internetspeedmeterpro.adapter.DailyUsageAdapter;
import com.beldario.internetspeedmeterpro.database.MonthlyDataStore;
import com.beldario.internetspeedmeterpro.util.NetworkUtils;
import com.beldario.internetspeedmeterpro.util.SwitchPreferences;

import java.util.List;

import beldario.internetspeedmeterpro.R;

public class DataUsagesMonthlyFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    ListView listView;
    private RelativeLayout refreshLayout;
    /**
     * Filled by DataUsagesReceiver on each broadcast; dates is also reassigned by loadUsages and
     * refreshUsages.
     */
    List reloadedMobileUsages, reloadedWifiUsages, reloadedTotals, dates;
    private List mobileUsages, wifiUsages, totalUsages;
    /**
     * Raised by DataUsagesTouchListener on each ACTION_DOWN and never reset here, so it counts for
     * the life of this fragment instance.
     */
    int touchCount = 0;
    DailyUsageAdapter usageAdapter;
    MonthlyDataStore dataStore;
    private BroadcastReceiver usageReceiver = new DataUsagesReceiver(this);

    private void initViews() {
        // Built before any load, because loadUsages, refreshUsages and the receiver all read from
        // it.
        dataStore=new MonthlyDataStore(getActivity());
        listView = (ListView) rootView.findViewById(R.id.list_view);
        refreshLayout = (RelativeLayout) rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnClickListener(this);
        listView.setOnTouchListener( new DataUsagesTouchListener(this));
    }

    private void loadUsages() {
        // With the notification preference off, only a toast is shown and the list gets no
        // adapter; with it on, the list fills only when a connection is reported.
        if (!SwitchPreferences.isNotificationEnabled()) {
            Toast.makeText(getActivity(), "Enable Notification", Toast.LENGTH_LONG).show();
        }
        else {
            if (NetworkUtils.isConnected(getActivity())) {
                dates = dataStore.getDates();
                mobileUsages = dataStore.getMobileUsages();
                wifiUsages = dataStore.getWifiUsages();
                totalUsages = dataStore.getTotals();
                usageAdapter = new DailyUsageAdapter(getActivity(), dates, mobileUsages, wifiUsages, totalUsages);
                listView.setAdapter(usageAdapter);
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.Nointernet), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Does the same four reads as loadUsages without its checks; each call builds a new adapter,
     * replacing the old one rather than updating it.
     */
    private void refreshUsages() {
        dates = dataStore.getDates();
        mobileUsages = dataStore.getMobileUsages();
        wifiUsages = dataStore.getWifiUsages();
        totalUsages = dataStore.getTotals();
        usageAdapter = new DailyUsageAdapter(getActivity(), dates, mobileUsages, wifiUsages, totalUsages);
        listView.setAdapter(usageAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refresh_layout:
                refreshUsages();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        InterstitialHelper.loadAd(getActivity(), "ca-app-pub-0000000000000000/0000000000");
        rootView = inflater.inflate(R.layout.fragment_data_usages_monthly, container, false);
        // Must run before loadUsages, which reads the dataStore and listView assigned there.
        initViews();
        loadUsages();
        return rootView;
    }

    @Override
    public void onPause() {
        // Unregistering on pause means broadcasts update the list only while the fragment is
        // resumed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(usageReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        try {
            InternetSpeedMeterApp.getInstance().trackScreen("DataUsagesMonthly Fragment");
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(usageReceiver, new IntentFilter("com.intent.PassedData"));
            super.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }
}
