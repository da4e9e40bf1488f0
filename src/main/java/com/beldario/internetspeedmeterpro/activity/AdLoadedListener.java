/*
 * Shows the banner AdView once an ad has loaded into it, then runs the base onAdLoaded callback.
 */
package com.beldario.internetspeedmeterpro.activity;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

class AdLoadedListener extends AdListener {

    final AdView adView;
    final MainActivity activity;
        AdLoadedListener(MainActivity mainactivity, AdView bannerAdView){
            activity=mainactivity;
            adView=bannerAdView;
        }
        @Override
        public void onAdLoaded() {
            // A banner that never loads keeps the visibility its layout gave it.
            adView.setVisibility(View.VISIBLE);
            super.onAdLoaded();
        }
    }
