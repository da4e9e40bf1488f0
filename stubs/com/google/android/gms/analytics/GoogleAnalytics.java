/*
 * Stand-in for the analytics service's GoogleAnalytics (stubs/, not the real SDK): it makes the
 * trackers, and dispatchLocalHits hands every queued hit to the log instead of a server.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class GoogleAnalytics {
    static final String TAG = "GoogleAnalytics";
    private static GoogleAnalytics instance;

    private final List<Tracker> trackers = new ArrayList<>();

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public synchronized Tracker newTracker(String trackingId) {
        Tracker tracker = new Tracker(trackingId);
        trackers.add(tracker);
        return tracker;
    }

    public synchronized void dispatchLocalHits() {
        for (Tracker tracker : trackers) {
            for (Map<String, String> hit : tracker.takeHits()) {
                Log.i(TAG, hit.toString());
            }
        }
    }
}
