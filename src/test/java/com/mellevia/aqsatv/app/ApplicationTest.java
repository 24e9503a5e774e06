/*
 * Tests the application object Robolectric builds from the manifest: its generated subclass, the
 * static context and prefs, the tracker cache, and the current-activity record that resumed
 * screens update.
 */
package com.mellevia.aqsatv.app;

import com.google.android.gms.analytics.Tracker;
import com.mellevia.aqsatv.activities.HomeActivity_;
import com.mellevia.aqsatv.activities.PlayerActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

    @Test
    public void startInjectsDefaultPrefsAndMakesOneTrackerPerName() {
        assertTrue(app instanceof MainApplication_);
        // Startup stores the application itself as the static context.
        assertSame(app, BaseApplication.sContext);
        assertEquals("http://www.site.example/ar/index.php", MainApplication.sMyPrefs.getWebSite().get());
        Tracker tracker = app.getTracker(BaseApplication.TrackerName.APP_TRACKER);
        // A second call with the same name returns the cached tracker, and the map holds a single
        // entry.
        assertSame(tracker, app.getTracker(BaseApplication.TrackerName.APP_TRACKER));
        assertEquals(1, app.mTrackers.size());
    }

    @Test
    public void emptyTrackingIdThrows() {
        // Clearing the cache forces getTracker to build a tracker instead of returning a cached
        // one.
        app.mTrackers.clear();
        // With this tracking id, building a tracker is expected to throw RuntimeException.
        app.google_analytic_tracker_id = "empty";
        assertThrows(RuntimeException.class, () -> app.getTracker(BaseApplication.TrackerName.APP_TRACKER));
    }

    @Test
    public void currentActivityIsTheResumedScreen() {
        // Pausing does not clear the record, so the home screen stays current until the player
        // resumes and replaces it.
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().pause().get();
        assertSame(home, BaseApplication.getCurrentActivity());
        PlayerActivity_ player = Robolectric.buildActivity(PlayerActivity_.class).setup().get();
        assertSame(player, BaseApplication.getCurrentActivity());
    }
}
