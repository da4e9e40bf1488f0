/*
 * Stand-in for the ads service's AdListener (stubs/, not the real SDK): the callbacks that
 * AdView and InterstitialAd make.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
