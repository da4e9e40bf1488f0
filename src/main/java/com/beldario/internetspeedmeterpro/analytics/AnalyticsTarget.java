package com.beldario.internetspeedmeterpro.analytics;

/**
 * The trackers that AnalyticsTrackers makes.
 */
public enum AnalyticsTarget {
    APP
}
