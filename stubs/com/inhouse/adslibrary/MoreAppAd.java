package com.inhouse.adslibrary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the in-house ad library's "more apps" strip (an ad service, not rebuilt here): it
 * shows its title and lists no apps.
 */
public class MoreAppAd extends LinearLayout {

    public static TextView titleText;
    private static Typeface appsTypeface;

    public MoreAppAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleText = new TextView(context);
        titleText.setText("More Apps");
        titleText.setTextColor(Color.WHITE);
        titleText.setPadding(16, 8, 16, 8);
        addView(titleText);
    }

    public void showApps(String developerName) {
    }

    public void loadApps(String packageName, String developerName) {
    }

    /** The typeface of the app names, of which there are none. */
    public static void setAppsTypeface(Typeface typeface, int style) {
        appsTypeface = Typeface.create(typeface, style);
    }
}
