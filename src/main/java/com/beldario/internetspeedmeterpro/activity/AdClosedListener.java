/*
 * Ad listener that calls loadInterstitial on the held MainActivity each time the ad it is attached
 * to is closed.
 */
package com.beldario.internetspeedmeterpro.activity;

import com.google.android.gms.ads.AdListener;

class AdClosedListener extends AdListener {
    final MainActivity activity;

    AdClosedListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onAdClosed() {
        activity.loadInterstitial();
    }
}
