package com.inhouse.adslibrary;

import android.content.Context;

/**
 * Stand-in for the in-house ad library's entry point (an ad service, not rebuilt here): it never
 * initialises, so no ad is shown.
 */
public class InhouseAds {

    public InhouseAds(Context context, String packageName, String developerName) {
    }

    public static boolean isInitialized() {
        return false;
    }

    public static void showAd(Context context, String packageName, String developerName) {
    }
}
