package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics (a service that isn't served here): plain, sends nothing.
 */
public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void setLocalDispatchPeriod(int seconds) {
    }

    public Tracker newTracker(String propertyId) {
        return new Tracker();
    }
}
