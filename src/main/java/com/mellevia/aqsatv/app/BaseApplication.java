/*
 * Sets up process-wide services when the app starts and holds shared static state for the other
 * classes. onCreate starts crash reporting, stores the application context, then creates the
 * analytics tracker. The class also hands out one lazily built Jackson ObjectMapper, which
 * HomeActivity uses to parse the config response. It caches trackers per name and keeps a static
 * reference to the current activity. sMyPrefs is filled by AndroidAnnotations' @Pref injection.
 */
package com.mellevia.aqsatv.app;

import android.app.Application;
import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.mellevia.aqsatv.R;
import com.mellevia.aqsatv.activities.base.ActionBarActivity;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;

import org.androidannotations.annotations.EApplication;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EApplication
public abstract class BaseApplication extends Application {

    /**
     * Enum used to identify the tracker that needs to be used for tracking.
     */
    protected enum TrackerName {
        APP_TRACKER, // Tracker used only in this app.
    }

    /**
     * Written into every new tracker under the ga_trackingId key.
     */
    protected String google_analytic_tracker_id = "UA-00000000-1";

    /**
     * Trackers created so far, keyed by name.
     */
    protected HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    protected static String TAG = "NApplication";

    public static Context sContext;
    static ActionBarActivity sCurrentActivity;


    @Pref
    public static MyPrefs_ sMyPrefs;

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        initVariables();
        initGoogleAnalytic();

    }

    /**
     * sContext holds the application context, not an activity, so it lives as long as the process.
     */
    protected void initVariables() {
        sContext = getApplicationContext();
    }

    /**
     * used to init Google analytic.
     */
    protected void initGoogleAnalytic() {
        /**
         * Init and use only global tracker.
         */
        getTracker(TrackerName.APP_TRACKER);
        GoogleAnalytics.getInstance(this).getLogger().setLogLevel(com.google.android.gms.analytics.Logger.LogLevel.VERBOSE);
    }

    /**
     * volatile makes the double-checked lock below publish a fully configured mapper to other
     * threads.
     */
    private static volatile ObjectMapper sObjectMapper = null;

    /**
     * The first null check skips the lock once the mapper exists. The second check, inside the
     * lock on MainApplication.class, stops two racing threads from each building one.
     * Serialization omits null fields and null map values and tolerates empty beans.
     */
    public static ObjectMapper getObjectMapper() {

        if (sObjectMapper == null) {
            synchronized (MainApplication.class) {
                if (sObjectMapper == null) {
                    sObjectMapper = new ObjectMapper();
                    sObjectMapper.configure(DeserializationFeature.ADJUST_DATES_TO_CONTEXT_TIME_ZONE, true);
                    sObjectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
                    sObjectMapper.configure(SerializationFeature.WRITE_NULL_MAP_VALUES, false);
                    sObjectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
                    sObjectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
                }
            }
        }

        return sObjectMapper;

    }

    /**
     * Gets the default {@link Tracker} for this {@link Application}.
     *
     * @return tracker
     */
    synchronized public Tracker getTracker(TrackerName trackerId) {
        // Builds a tracker only the first time a name is requested and returns the cached one
        // afterwards; synchronized keeps concurrent callers from creating two.
        if (!mTrackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t = analytics.newTracker(R.xml.app_tracker);

            /**
             * check application id.
             */
            if ("empty".equalsIgnoreCase(google_analytic_tracker_id)) {
                // Fails fast when the configured id is the word empty in any letter case, before
                // the tracker is cached.
                throw new RuntimeException("you must add google analytic application id");
            }

            t.set("ga_trackingId", google_analytic_tracker_id);
            mTrackers.put(trackerId, t);
        }
        return mTrackers.get(trackerId);
    }


    /**
     * Returns null until setCurrentActivity has been called.
     */
    public static ActionBarActivity getCurrentActivity() {
        return sCurrentActivity;
    }


    public static void setCurrentActivity(ActionBarActivity currentActivity) {
        sCurrentActivity = currentActivity;
    }


}
