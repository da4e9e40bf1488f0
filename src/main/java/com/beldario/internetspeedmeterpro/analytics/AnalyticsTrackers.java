/*
 * Keeps one application-wide holder that hands out one analytics tracker per target, each made on
 * first request. initialize must run before getInstance, or getInstance returns null. All targets
 * are built from the same tracking id string.
 */
package com.beldario.internetspeedmeterpro.analytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

import beldario.internetspeedmeterpro.R;

/**
 * The app's single set of trackers, one per AnalyticsTarget, made on first use.
 */
public final class AnalyticsTrackers {
    /**
     * Null until initialize runs; a second initialize call replaces the holder and drops its
     * trackers.
     */
    private static AnalyticsTrackers instance;

    private final Context context;
    private final Map<AnalyticsTarget, Tracker> trackers = new HashMap<>();

    private AnalyticsTrackers(Context context) {
        // Holding the application context keeps the singleton from pinning an Activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized void initialize(Context context) {
        instance = new AnalyticsTrackers(context);
    }

    public static synchronized AnalyticsTrackers getInstance() {
        return instance;
    }

    /**
     * Synchronized so two threads asking at once cannot each build and store a tracker for the
     * same target.
     */
    public synchronized Tracker getTracker(AnalyticsTarget target) {
        Tracker tracker = trackers.get(target);
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(context).newTracker(context.getString(R.string.ga_trackingId));
            trackers.put(target, tracker);
        }
        return tracker;
    }
}
