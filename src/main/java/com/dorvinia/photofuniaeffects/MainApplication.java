/*
 * Runs once per process before any activity. It installs MultiDex, then creates a Google Analytics
 * tracker with exception reporting, advertising-id collection and automatic activity tracking, and
 * sends one initial screen view.
 */
package com.dorvinia.photofuniaeffects;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MainApplication extends Application
{
	
	// The following line should be changed to include the correct property id.
	private static final String PROPERTY_ID = "UA-XXXXXXXX-X";


	// 1800 seconds = 30 minutes
	private static final int DISPATCH_PERIOD = 1800;


	// Use a tracker from GoogleAnalytics.
	public static Tracker tracker;
    public static GoogleAnalytics analytics;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so classes in secondary dex files can load before
        // onCreate and any activity run.
        MultiDex.install(this);
    }



    @Override
	public void onCreate()
	{
		analytics= GoogleAnalytics.getInstance(this);

        analytics.setLocalDispatchPeriod(DISPATCH_PERIOD);

       tracker=analytics.newTracker(PROPERTY_ID);
       tracker.enableExceptionReporting(true);
       tracker.enableAdvertisingIdCollection(true);
       tracker.enableAutoActivityTracking(true);
       // The first hit carries custom dimension 1 set to null.
       tracker.send(new HitBuilders.ScreenViewBuilder()
    		   .setCustomDimension(1, null)
    		   .build());
	}


}
