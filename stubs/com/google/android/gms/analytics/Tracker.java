/*
 * Stand-in for the analytics service's Tracker (stubs/, not the real SDK): it queues each hit it
 * is sent, with its tracking id and the current screen name, until GoogleAnalytics dispatches.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private String screenName;
    private final List<Map<String, String>> hits = new ArrayList<>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        hit.put("tid", trackingId);
        if (screenName != null) {
            hit.put("screen", screenName);
        }
        hits.add(hit);
    }

    synchronized List<Map<String, String>> takeHits() {
        List<Map<String, String>> taken = new ArrayList<>(hits);
        hits.clear();
        return taken;
    }
}
