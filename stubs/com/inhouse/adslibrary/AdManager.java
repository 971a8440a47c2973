package com.inhouse.adslibrary;

import android.content.Context;

/**
 * Stand-in for the in-house ad library's interstitial manager (an ad service, not rebuilt here):
 * no ad is ever loaded and no apps are listed.
 */
public class AdManager {

    public AdManager(Context context, String packageName, String developerName) {
    }

    public void load() {
    }

    public static boolean isLoaded() {
        return false;
    }

    public static boolean hasApps() {
        return false;
    }

    public static void show(Context context, String packageName, String developerName) {
    }
}
