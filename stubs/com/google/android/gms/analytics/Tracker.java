package com.google.android.gms.analytics;

import java.util.Map;

/**
 * Stand-in for Google Analytics' tracker (a service that isn't served here): plain, sends
 * nothing.
 */
public class Tracker {

    public void enableExceptionReporting(boolean enable) {
    }

    public void enableAdvertisingIdCollection(boolean enable) {
    }

    public void enableAutoActivityTracking(boolean enable) {
    }

    public void send(Map<String, String> hit) {
    }
}
