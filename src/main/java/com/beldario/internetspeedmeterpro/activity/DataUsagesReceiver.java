/*
 * Broadcast receiver that rebuilds the monthly fragment's list from its MonthlyDataStore on each
 * broadcast, writing the new lists and adapter into the fragment's shared fields. The first
 * visible row is read before the adapter is swapped and restored afterwards, so the list keeps its
 * place.
 */
package com.beldario.internetspeedmeterpro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldario.internetspeedmeterpro.adapter.DailyUsageAdapter;

class DataUsagesReceiver extends BroadcastReceiver {
    final DataUsagesMonthlyFragment fragment;

    DataUsagesReceiver(DataUsagesMonthlyFragment dataUsagesMonthlyFragment) {
        fragment = dataUsagesMonthlyFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Taken before setAdapter, which returns a ListView to the top.
        int firstVisiblePosition = fragment.listView.getFirstVisiblePosition();
        try {
            fragment.dates = fragment.dataStore.getDates();
            fragment.reloadedMobileUsages = fragment.dataStore.getMobileUsages();
            fragment.reloadedWifiUsages = fragment.dataStore.getWifiUsages();
            fragment.reloadedTotals =fragment.dataStore.getTotals();
            fragment.usageAdapter = new DailyUsageAdapter(fragment.getActivity(), fragment.dates, fragment.reloadedMobileUsages,fragment. reloadedWifiUsages, fragment.reloadedTotals);
            fragment.listView.setAdapter(fragment.usageAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragment.usageAdapter.notifyDataSetChanged();
        fragment.listView.invalidateViews();
        // Example: if row 12 was first visible, the new adapter is shown scrolled back to row 12.
        fragment.listView.setSelection(firstVisiblePosition);
    }
}
