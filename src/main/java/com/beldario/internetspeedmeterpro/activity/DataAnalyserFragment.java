/*
 * Shows a chart of monthly usage from MonthlyDataStore, with two tabs for Wi-Fi and mobile data.
 * The selected tab takes colorPrimary and the other takes the light blue. onCreateView preloads an
 * interstitial, inflates the layout and calls initViews, which opens on the Wi-Fi chart. Each
 * chart is drawn by a new SpeedChartActivity into the same chartView, fed the store's dates and
 * the matching usage list.
 */
package com.beldario.internetspeedmeterpro.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.beldario.internetspeedmeterpro.InterstitialHelper;
import com.beldario.internetspeedmeterpro.database.MonthlyDataStore;
import com.beldario.internetspeedmeterpro.chart.SpeedChartActivity;

import java.util.List;

import beldario.internetspeedmeterpro.R;

public class DataAnalyserFragment extends Fragment implements View.OnClickListener{

    private View rootView,chartView;
    private LinearLayout wifiLayout,mobileLayout;

    private void initViews() {
        chartView=rootView.findViewById(R.id.chartView);
        wifiLayout=(LinearLayout)rootView.findViewById(R.id.ll_wifi);
        mobileLayout=(LinearLayout)rootView.findViewById(R.id.ll_mobileData);
        // Only the Wi-Fi tab is coloured at start. The mobile tab keeps its layout colour until
        // the first click.
        wifiLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        showWifiChart();
        setListeners();
    }

    private void setListeners() {
        wifiLayout.setOnClickListener(this);
        mobileLayout.setOnClickListener(this);
    }


    private void showWifiChart(){
        // Both tab paths show an interstitial: Wi-Fi here, including the first display from
        // initViews, and mobile in onClick.
        InterstitialHelper.showAd();
        // A new store and chart are made on every switch, so each drawing reads the store's
        // current contents.
        MonthlyDataStore dataStore=new MonthlyDataStore(getActivity());
        List dates,wifiUsages;
        dates=dataStore.getDates();
        wifiUsages=dataStore.getWifiUsages();
        SpeedChartActivity speedChart= new SpeedChartActivity(getActivity());
        speedChart.displayData(chartView,dates,wifiUsages);

    }
    private void showMobileChart(){
        MonthlyDataStore dataStore=new MonthlyDataStore(getActivity());
        List dates,mobileUsages;
        dates=dataStore.getDates();
        mobileUsages=dataStore.getMobileUsages();
        SpeedChartActivity speedChart= new SpeedChartActivity(getActivity());
        speedChart.displayData(chartView,dates,mobileUsages);
    }

    /**
     * Empty public constructor, which the framework needs to recreate the fragment.
     */
    public DataAnalyserFragment() {

    }

    @Override
    public void onClick(View v) {
        // Each case recolours both tabs before drawing, so the highlight matches the chart shown.
        // Clicking the active tab redraws its chart.
        switch (v.getId()){
            case R.id.ll_wifi:
                mobileLayout.setBackgroundColor(getResources().getColor(R.color.wallet_holo_blue_light));
                wifiLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                showWifiChart();
                break;

            case R.id.ll_mobileData:
                InterstitialHelper.showAd();
                mobileLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                wifiLayout.setBackgroundColor(getResources().getColor(R.color.wallet_holo_blue_light));
                showMobileChart();


                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        InterstitialHelper.loadAd(getActivity(),"ca-app-pub-0000000000000000/0000000000");
        rootView = inflater.inflate(R.layout.fragment_data_analyser, container, false);
        initViews();
        return rootView;
    }
}
