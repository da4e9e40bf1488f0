package com.beldario.internetspeedmeterpro.activity;

import android.view.MotionEvent;
import android.view.View;

import com.beldario.internetspeedmeterpro.InterstitialHelper;

/**
 * Counts every touch on the app list and shows an interstitial from the second one on.
 */
class AppDataUsageTouchListener implements View.OnTouchListener {
       final  AppDataUsageFragment  fragment;
        AppDataUsageTouchListener(AppDataUsageFragment fragment) {

            this.fragment = fragment;
        }
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            fragment. touchCount++;
            // Each MotionEvent counts, so a single tap (down then up) already reaches 2.
            if ( fragment. touchCount >= 2) {

                InterstitialHelper.showAd();

            }
            // Returning false leaves the event to the list, so scrolling still works.
            return false;
        }
    }
