/*
 * Touch listener for the monthly usage list that counts gestures in the fragment's touchCount to
 * trigger interstitials.
 */
package com.beldario.internetspeedmeterpro.activity;

import android.view.MotionEvent;
import android.view.View;

import com.beldario.internetspeedmeterpro.InterstitialHelper;

class DataUsagesTouchListener implements View.OnTouchListener {
    final DataUsagesMonthlyFragment fragment;

    DataUsagesTouchListener(DataUsagesMonthlyFragment dataUsagesMonthlyFragment) {
        fragment = dataUsagesMonthlyFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Shows the interstitial from the second touch on; a touch starts with ACTION_DOWN
        if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        fragment.touchCount++;
        // A count of 1 shows nothing; counts of 2, 3 and on each call showAd.
        if (fragment.touchCount >= 2) {
            InterstitialHelper.showAd();
        }
        // Both returns are false, so the ListView still scrolls and handles the touch itself.
        return false;
    }
}
