package com.evnemex.util.iab;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The app's Application: makes the analytics Tracker once when the app starts.
 */
public class MyAppWithIAB extends Application {
    public static String GA_TRACKING_ID = "YOUR_GA_TRACKING_ID";
    private static Tracker sTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        sTracker = GoogleAnalytics.getInstance(this).newTracker(GA_TRACKING_ID);
    }

    public static Tracker tracker() {
        return sTracker;
    }
}
