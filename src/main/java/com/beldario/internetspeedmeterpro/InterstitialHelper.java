/*
 * Keeps one shared interstitial ad in a static field: loadAd replaces it with a new ad for the
 * given unit and requests it, and showAd displays it only once it reports loaded.
 */
package com.beldario.internetspeedmeterpro;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialHelper {

    public static InterstitialAd interstitialAd;


    public static void showAd() {
        try {
            if (interstitialAd.isLoaded()) {

                interstitialAd.show();

            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void loadAd(Context context, String unit)
    {
        try {
            // Each call drops the previous ad, whether it had loaded or not.
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(unit);

            interstitialAd.loadAd(new AdRequest.Builder().build());

        }

        catch (Exception e) {
            e.printStackTrace();
        }
    }

}
