/*
 * Tests the home screen under Robolectric against a local HTTP server whose reply body each test
 * chooses before the activity starts. LaunchApp.route sends every app request to that server.
 * Running AndroidAnnotations background tasks on the calling thread makes the settings fetch
 * finish inside setup(), so assertions on the prefs already see its result. The tests cover the
 * label font, the delayed social group, which remote settings replace stored links, and the intent
 * each button starts.
 */
package com.mellevia.aqsatv.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.github.kevinsawicki.http.HttpRequest;
import com.mellevia.aqsatv.LaunchApp;
import com.mellevia.aqsatv.R;
import com.mellevia.aqsatv.app.MainApplication;
import com.sun.net.httpserver.HttpServer;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** What the settings server on this machine answers. */
    private static String sSettings;
    private static HttpServer sServer;

    @BeforeClass
    public static void startSettingsServer() throws Exception {
        // Port 0 lets the system pick a free port, which getAddress().getPort() then reports; a
        // backlog of 0 means the system default.
        sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        sServer.createContext("/", exchange -> {
            // Runs on the server's thread; a null sSettings would throw here, so a test must call
            // start() before any request is made.
            byte[] body = sSettings.getBytes(StandardCharsets.UTF_8);
            // The exact body length is sent, so the reply has a fixed length rather than chunks.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        sServer.start();
        // The context is registered at "/", so the server answers whatever path the app asked for.
        LaunchApp.route("http://127.0.0.1:" + sServer.getAddress().getPort() + "/");
    }

    @AfterClass
    public static void stopSettingsServer() {
        // Resets the factory so that later test classes in the same JVM open real connections.
        HttpRequest.setConnectionFactory(null);
        sServer.stop(0);
    }

    private HomeActivity_ start(String settings) {
        sSettings = settings;
        // Tasks run at once on the caller, so a fetch started during creation has completed when
        // setup() returns.
        BackgroundExecutor.setExecutor(Runnable::run);
        return Robolectric.buildActivity(HomeActivity_.class).setup().get();
    }

    private static void assertOpens(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(url), intent.getData());
    }

    private static Intent click(HomeActivity_ home, View button) {
        button.performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void labelsUseTheFontAndSocialGroupShowsAfterTwoSeconds() {
        // An empty JSON object changes no pref.
        HomeActivity_ home = start("{}");
        for (TextView label : new TextView[]{home.mLogoName, home.mWebSite, home.mLiveLbl}) {
            ShadowLegacyTypeface font = Shadow.extract(label.getTypeface());
            assertTrue(font.getFontDescription().getFamilyName().endsWith("fonts/Al-AqsaMediaGroup.ttf"));
        }
        // Hidden after one simulated second and visible after two, so the reveal is posted with a
        // delay above one second and at most two.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, home.mGroup.getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, home.mGroup.getVisibility());
    }

    @Test
    public void remoteSettingsKeepNonEmptyLinks() {
        // The empty live-stream value and the unknown key are ignored: site and tube are
        // overwritten, live stays at its default and twitter is untouched.
        start("{\"site_url\":\"http://site.test/\",\"channel_live_m3u8_url\":\"\",\"youtube_url\":\"http://tube.test/\",\"other\":1}");
        // Checks the URL the app built, not the local server that actually answered.
        assertEquals("https://config.example/", LaunchApp.sRequested.toString());
        assertEquals("http://site.test/", MainApplication.sMyPrefs.getWebSite().get());
        assertEquals("http://tube.test/", MainApplication.sMyPrefs.getTupe().get());
        assertEquals("http://live.stream.example:1935/channel/live/tv/playlist.m3u8", MainApplication.sMyPrefs.getLiveStream().get());
        assertEquals("http://twitter.com/examplechannel", MainApplication.sMyPrefs.getTwitter().get());
    }

    @Test
    public void badSettingsLeaveThePrefs() {
        // Truncated JSON cannot be parsed, and the stored default website must survive.
        start("{\"site_url\":");
        assertEquals("http://www.site.example/ar/index.php", MainApplication.sMyPrefs.getWebSite().get());
    }

    @Test
    public void siteAndPlayOpenTheirPrefs() {
        HomeActivity_ home = start("{}");
        // The prefs are written after start, so the click handlers must read them at click time.
        MainApplication.sMyPrefs.getWebSite().put("http://site.test/");
        MainApplication.sMyPrefs.getLiveStream().put("http://live.test/tv.m3u8");
        assertOpens("http://site.test/", click(home, home.mWebSite));
        Intent play = click(home, home.mPlay);
        assertEquals(PlayerActivity_.class.getName(), play.getComponent().getClassName());
        // The stream link is passed to the player as the "mLink" extra.
        assertEquals("http://live.test/tv.m3u8", play.getStringExtra("mLink"));
    }

    @Test
    public void instagramAndYoutubeOpenTheirPrefs() {
        HomeActivity_ home = start("{}");
        MainApplication.sMyPrefs.getInsta().put("http://insta.test/");
        assertOpens("http://insta.test/", click(home, home.mInsta));
        // The tube pref is left unset here, so the button opens its default value.
        assertOpens("http://www.youtube.com/ExampleChannel", click(home, home.findViewById(R.id.tube)));
    }

    @Test
    public void facebookOpensItsAppWhenInstalledElseThePref() {
        HomeActivity_ home = start("{}");
        View fb = home.findViewById(R.id.fb);
        // Before the package is installed the button falls back to the pref; afterwards the same
        // button opens the app's own URI scheme.
        assertOpens("http://www.facebook.com/examplechannel", click(home, fb));
        install(home, "com.facebook.katana");
        assertOpens("fb://page/000000000000000", click(home, fb));
    }

    @Test
    public void twitterOpensItsAppInNewTaskWhenInstalledElseThePref() {
        HomeActivity_ home = start("{}");
        View twitter = home.findViewById(R.id.twitter);
        assertOpens("http://twitter.com/examplechannel", click(home, twitter));
        install(home, "com.twitter.android");
        Intent app = click(home, twitter);
        assertOpens("twitter://user?user_id=0000000000", app);
        // The new-task flag is checked only on the intent for the installed app.
        assertTrue((app.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /**
     * Adding a PackageInfo to the shadow package manager makes that package appear installed to
     * the activity.
     */
    private static void install(HomeActivity_ home, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(home.getPackageManager()).installPackage(info);
    }
}
