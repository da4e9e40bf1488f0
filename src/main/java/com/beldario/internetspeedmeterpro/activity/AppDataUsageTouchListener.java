/*
 * Counts touch-downs on the app usage list in the fragment's touchCount. From the second
 * touch-down on, it shows the preloaded interstitial on every further one.
 */
package com.beldario.internetspeedmeterpro.activity;

import android.view.MotionEvent;
import android.view.View;

import com.beldario.internetspeedmeterpro.InterstitialHelper;

class AppDataUsageTouchListener implements View.OnTouchListener {
       final  AppDataUsageFragment  fragment;
        AppDataUsageTouchListener(AppDataUsageFragment fragment) {

            this.fragment = fragment;
        }
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // A touch starts with ACTION_DOWN, so a single tap counts once.
            if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
                return false;
            }
            fragment. touchCount++;
            if ( fragment. touchCount >= 2) {

                InterstitialHelper.showAd();

            }
            // Returning false leaves the event unconsumed, so the list still scrolls and handles
            // its own touches.
            return false;
        }
    }
