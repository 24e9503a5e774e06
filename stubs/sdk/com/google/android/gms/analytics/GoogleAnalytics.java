/*
 * Stand-in for Google Play services analytics, which no registry serves:
 * one instance an app, handing out trackers that send nothing.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics sInstance;
    private final Logger mLogger = new Logger();

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    public Logger getLogger() {
        return mLogger;
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
