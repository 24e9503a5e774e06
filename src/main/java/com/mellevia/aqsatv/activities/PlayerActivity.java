/*
 * Plays the live stream in a VideoView and switches between a loading indicator and a play control
 * as the player reports its state. afterInitialize points the view at the stored live-stream URL
 * and registers this activity as prepared, error and, on API 17 and later, info listener.
 * onPrepared starts playback and shows loading. Info events hide the overlays once frames render,
 * and errors show a message and stop. onPause and onDestroy stop playback, and tapping the play
 * control starts it again.
 */
package com.mellevia.aqsatv.activities;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.mellevia.aqsatv.R;
import com.mellevia.aqsatv.activities.base.BaseActivity;
import com.mellevia.aqsatv.app.MainApplication;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_player)
public class PlayerActivity extends BaseActivity implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {

    @ViewById(R.id.surface_view)
    protected VideoView mSurfaceView;

    @ViewById(R.id.playControl)
    protected View mPlayControl;

    @Extra
    public String mLink;

    @ViewById(R.id.loading)
    protected View mLoading;
    private static final String TAG = "PlayerActivity";

    @Override
    protected void preInitialize() {
        super.preInitialize();
        // Keeps the display awake while this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void afterInitialize() {
        super.afterInitialize();
        // The stream URL comes from preferences, so it is whatever excuteRequest last stored or
        // the MyPrefs default.
        mSurfaceView.setVideoURI(Uri.parse(MainApplication.sMyPrefs.getLiveStream().get()));
        mSurfaceView.requestFocus();
        mSurfaceView.setOnPreparedListener(this);
        mSurfaceView.setOnErrorListener(this);
        // The info listener, and with it the rendering-start event, needs API 17. Older devices
        // hide both overlays at once, since no info event would hide them later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mSurfaceView.setOnInfoListener(this);
        } else {
            hideAll();
        }
        // Attaches the standard on-screen transport controls to the video view.
        MediaController mc = new MediaController(this);
        mSurfaceView.setMediaController(mc);
    }

    @Click(R.id.playControl)
    protected void play() {
        // resume reopens the video that stopPlaying released, then playVideo requests playback and
        // shows loading.
        mSurfaceView.resume();
        playVideo();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping on pause releases the player and shows the play control, so returning to the
        // screen needs a tap to restart.
        stopPlaying();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlaying();
    }

    /**
     * The loading indicator stays until a buffering-end or rendering-start info event hides it.
     */
    private void playVideo() {
        mSurfaceView.start();
        showLoading();
    }


    private void stopPlaying() {
        mSurfaceView.stopPlayback();
        showPlay();
    }

    private void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
        mPlayControl.setVisibility(View.GONE);
    }

    private void showPlay() {
        hideLoading();
        mPlayControl.setVisibility(View.VISIBLE);
    }

    private void hideAll() {
        hideLoading();
        mPlayControl.setVisibility(View.GONE);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        playVideo();

    }

    /**
     * what picks the first line of the message and extra appends a second. Unmatched codes add
     * nothing, so msg can be empty; for example, MEDIA_ERROR_UNKNOWN with MEDIA_ERROR_IO gives two
     * lines. Returning true marks the error handled, so VideoView shows no dialog of its own and
     * does not report completion.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        showPlay();

        String msg = "";
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                msg = "حصل خطأ غير متوقع";
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                msg = "حدثت مشكلة في تشغيل الملف";
                break;
        }

        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_IO:
                msg += "\nلا يمكن الاتصال بالسيرفر";
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                msg += "\nالصيغة غير كتطابقة";
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                msg += "\nلايمكن تشغيل الصيغة";
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                msg += "\nالسيرفر لايستجيب";
                break;
        }
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();

        Log.e(TAG, msg);
        // Releases the player after the error; showPlay already ran above, so the play control
        // stays visible for a retry.
        stopPlaying();
        return true;
    }

    /**
     * Returns true for every event. Only buffering start, buffering end and rendering start change
     * the overlays; all other codes are just logged.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {

            case MediaPlayer.MEDIA_INFO_UNKNOWN:
                Log.i(TAG, "MEDIA_INFO_UNKNOWN");
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                Log.i(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING");
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                Log.i(TAG, "MEDIA_INFO_BUFFERING_START");
                showLoading();
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                Log.i(TAG, "MEDIA_INFO_BUFFERING_END");
                hideLoading();
                break;
            // The first frame is on screen, so both the loading indicator and the play control are
            // removed.
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                Log.i(TAG, "MEDIA_INFO_VIDEO_RENDERING_START");
                hideAll();
                break;
            case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                Log.i(TAG, "MEDIA_INFO_BAD_INTERLEAVING");
                break;
            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                Log.i(TAG, "MEDIA_INFO_NOT_SEEKABLE");
                break;
            case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                Log.i(TAG, "MEDIA_INFO_METADATA_UPDATE");
                break;
            case MediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                Log.i(TAG, "MEDIA_INFO_UNSUPPORTED_SUBTITLE");
                break;
            case MediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                Log.i(TAG, "MEDIA_INFO_SUBTITLE_TIMED_OUT");
                break;
        }
        return true;
    }

    private void hideLoading() {
        mLoading.setVisibility(View.GONE);
    }
}
