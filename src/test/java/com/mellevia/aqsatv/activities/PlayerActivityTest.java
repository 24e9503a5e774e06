/*
 * Tests the player screen under Robolectric through the VideoView shadow. The tests fire the
 * prepare, info and error callbacks by hand and check the video state and whether the loading
 * indicator and the play control are shown. Each test builds a fresh activity with setup().
 */
package com.mellevia.aqsatv.activities;

import android.media.MediaPlayer;
import android.view.View;
import android.view.WindowManager;

import com.mellevia.aqsatv.app.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    /**
     * The controller is kept so a test can move the lifecycle on after setup, for example to
     * pause.
     */
    private ActivityController<PlayerActivity_> controller;
    private PlayerActivity_ player;
    private ShadowVideoView video;

    private void start() {
        controller = Robolectric.buildActivity(PlayerActivity_.class).setup();
        player = controller.get();
        // The shadow records the URI and the start, stop and resume calls the activity makes on
        // the view.
        video = shadowOf(player.mSurfaceView);
    }

    /**
     * Loading visibility comes first, play-control visibility second.
     */
    private void assertShown(int loading, int playControl) {
        assertEquals(loading, player.mLoading.getVisibility());
        assertEquals(playControl, player.mPlayControl.getVisibility());
    }

    @Test
    public void playsTheLiveStreamPrefWithScreenKeptOn() {
        // The pref is written before start because the activity reads the URI during setup.
        MainApplication.sMyPrefs.getLiveStream().put("http://live.test/tv.m3u8");
        start();
        assertEquals("http://live.test/tv.m3u8", video.getVideoURIString());
        assertTrue((player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // A null MediaPlayer is passed, so the listener must work without one.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // Preparing starts playback but leaves loading shown; only the rendering-start info hides
        // it.
        assertShown(View.VISIBLE, View.GONE);
    }

    @Test
    public void infoShowsAndHidesLoading() {
        start();
        // Buffering start shows loading and buffering end hides it; rendering start hides both
        // even when both were shown.
        player.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        assertShown(View.VISIBLE, View.GONE);
        player.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        assertShown(View.GONE, View.GONE);
        player.mPlayControl.setVisibility(View.VISIBLE);
        player.mLoading.setVisibility(View.VISIBLE);
        player.onInfo(null, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        assertShown(View.GONE, View.GONE);
    }

    @Test
    public void pauseStopsAndPlayControlStartsAgain() {
        start();
        // Pausing the activity stops the video and shows the play control instead of loading.
        controller.pause();
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
        assertShown(View.GONE, View.VISIBLE);
        // Clicking the control starts the video again and brings loading back.
        player.mPlayControl.performClick();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertShown(View.VISIBLE, View.GONE);
    }

    @Test
    public void errorsShowTheMessageForTheirCodesAndStopAndPlayReopens() {
        start();
        video.getOnPreparedListener().onPrepared(null);
        // With an extra of 0, only the general message is expected.
        video.getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals("حصل خطأ غير متوقع", ShadowToast.getTextOfLatestToast());
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
        assertShown(View.GONE, View.VISIBLE);
        player.mPlayControl.performClick();
        // Reopening after an error resumes the view first and then starts it.
        assertEquals(ShadowVideoView.RESUME, video.getPrevVideoState());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // The MEDIA_ERROR_IO extra adds a second line after a newline.
        video.getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        String msg = "حصل خطأ غير متوقع\nلا يمكن الاتصال بالسيرفر";
        assertEquals(msg, ShadowToast.getTextOfLatestToast());
        // Index 1 expects this to be the second entry logged under the PlayerActivity tag in this
        // test.
        assertEquals(msg, ShadowLog.getLogsForTag("PlayerActivity").get(1).msg);
    }
}
