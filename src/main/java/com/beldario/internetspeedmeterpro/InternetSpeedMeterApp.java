/*
 * Application subclass that exposes itself through a static accessor and sends screen views and
 * events to the app-level Google Analytics tracker. onCreate stores the instance and initializes
 * the trackers, so getInstance returns null, and the tracking calls lack that setup, until the
 * platform has created the application. trackScreen and trackEvent both fetch the tracker through
 * getTracker on every call.
 */
package com.beldario.internetspeedmeterpro;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.onesignal.ah;
import com.beldario.internetspeedmeterpro.analytics.AnalyticsTarget;
import com.beldario.internetspeedmeterpro.analytics.AnalyticsTrackers;

public class InternetSpeedMeterApp extends Application {
    public static final String TAG = InternetSpeedMeterApp.class.getSimpleName();

    private static InternetSpeedMeterApp instance;

    /**
     * Method getInstance.
     *
     * @return InternetSpeedMeterApp
     */
    public static synchronized InternetSpeedMeterApp getInstance() {
        return instance;
    }

    public void trackScreen(String screenName) {
        Tracker t = getTracker();
        t.setScreenName(screenName);
        t.send(new HitBuilders.ScreenViewBuilder().build());
        // Pushes queued hits out now instead of waiting for the periodic dispatch.
        GoogleAnalytics.getInstance(this).dispatchLocalHits();
    }

    public void trackEvent(String category, String action, String label) {
        Tracker t = getTracker();
        t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }

    /**
     * Method getTracker.
     * Use App-level Tracker to send all the Analytics
     *
     * @return Tracker
     */
    synchronized public Tracker getTracker() {
        AnalyticsTrackers analyticsTrackers = AnalyticsTrackers.getInstance();
        return analyticsTrackers.getTracker(AnalyticsTarget.APP);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so code reached during the rest of onCreate can use getInstance.
        instance = this;

        // OneSignal
        ah.a(this).a();

        // Initialize the Analytics Tracker
        AnalyticsTrackers.initialize(this);
        AnalyticsTrackers.getInstance().getTracker(AnalyticsTarget.APP);
    }
}
