/*
 * Shows the channel's home screen, pulls a remote set of link URLs in the background, and opens
 * those links in other apps when buttons are tapped. preInitialize starts excuteRequest on a
 * background thread. That method parses the JSON body into MainApplication.Response and stores
 * each non-empty URL in the shared sMyPrefs store. The click handlers read those stored values at
 * tap time, so they get the MyPrefs defaults until a fetch has succeeded. afterInitialize applies
 * the custom font and reveals the button group after a delay.
 */
package com.mellevia.aqsatv.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellevia.aqsatv.R;
import com.mellevia.aqsatv.activities.base.BaseActivity;
import com.mellevia.aqsatv.app.MainApplication;
import com.github.kevinsawicki.http.HttpRequest;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_home)
public class HomeActivity extends BaseActivity {


    @ViewById(R.id.logo_name)
    protected TextView mLogoName;
    @ViewById(R.id.btn_site)
    protected TextView mWebSite;
    @ViewById(R.id.live_lbl)
    protected TextView mLiveLbl;
    @ViewById(R.id.play)
    protected ImageView mPlay;
    @ViewById(R.id.insta)
    protected ImageView mInsta;
    /**
     * Container of the buttons; afterInitialize makes it visible 2000 ms later.
     */
    @ViewById(R.id.group)
    protected View mGroup;


    @Override
    protected void preInitialize() {
        super.preInitialize();
        /**
         * execute request to get the remote link settings.
         */
        excuteRequest();
    }

    @Background
    public void excuteRequest() {
        try {
            // Blocking GET; body() returns the whole response text, and an empty body skips
            // parsing entirely.
            String response = HttpRequest.get("https://config.example/").body();
            if (!TextUtils.isEmpty(response)) {
                // Uses the shared mapper from getObjectMapper; JSON keys Response does not declare
                // are ignored, and absent keys leave fields null, which isEmpty treats like empty.
                MainApplication.Response res = MainApplication.getObjectMapper().readValue(response, MainApplication.Response.class);
                if (res != null) {
                    if (!TextUtils.isEmpty(res.mWebSiteLink)) {
                        MainApplication.sMyPrefs.getWebSite().put(res.mWebSiteLink);
                    }
                    if (!TextUtils.isEmpty(res.mLiveStreamlink)) {
                        MainApplication.sMyPrefs.getLiveStream().put(res.mLiveStreamlink);
                    }

                    if (!TextUtils.isEmpty(res.mFAceBook)) {
                        MainApplication.sMyPrefs.getFace().put(res.mFAceBook);
                    }

                    if (!TextUtils.isEmpty(res.mTwitter)) {
                        MainApplication.sMyPrefs.getTwitter().put(res.mTwitter);
                    }

                    if (!TextUtils.isEmpty(res.mTube)) {
                        MainApplication.sMyPrefs.getTupe().put(res.mTube);
                    }

                    if (!TextUtils.isEmpty(res.mInsta)) {
                        MainApplication.sMyPrefs.getInsta().put(res.mInsta);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void afterInitialize() {
        super.afterInitialize();
        initFonts();
        // Handler() binds to the calling thread's looper, so the runnable later runs on that
        // thread and shows the group after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mGroup.setVisibility(View.VISIBLE);
            }
        }, 2000);
    }

    private void initFonts() {
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Al-AqsaMediaGroup.ttf");
        mLogoName.setTypeface(font);
        mWebSite.setTypeface(font);
        mLiveLbl.setTypeface(font);
    }


    @Click(R.id.btn_site)
    protected void web() {
        // The URL is read at click time, so a value stored by a fetch that finished after the
        // screen opened is used.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(MainApplication.sMyPrefs.getWebSite().get()));
        startActivity(browserIntent);
    }

    @Click(R.id.play)
    protected void playBack() {
        // PlayerActivity_ is the AndroidAnnotations intent builder for PlayerActivity; it carries
        // the stored stream URL as the mLink extra.
        PlayerActivity_.intent(this).mLink(MainApplication.sMyPrefs.getLiveStream().get()).start();
    }

    private void startAnimation() {
        Animation pulse = AnimationUtils.loadAnimation(this, R.anim.pulse_animation);
        mPlay.startAnimation(pulse);
    }

    @Click(R.id.insta)
    protected void insta() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MainApplication.sMyPrefs.getInsta().get())));
    }

    @Click(R.id.tube)
    protected void tube() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MainApplication.sMyPrefs.getTupe().get())));
    }

    @Click(R.id.fb)
    protected void face() {
        try {
            // getPackageInfo throws when that package is not installed, which sends control to the
            // catch branch and the stored web URL instead of the app-specific URI.
            getPackageManager().getPackageInfo("com.facebook.katana", 0);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000")));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MainApplication.sMyPrefs.getFace().get())));
        }
    }

    @Click(R.id.twitter)
    protected void twitter() {
        Intent intent = null;
        try {
            // Same installed-app check as face(); only the app branch adds FLAG_ACTIVITY_NEW_TASK,
            // and both branches share the single startActivity below.
            getPackageManager().getPackageInfo("com.twitter.android", 0);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=0000000000"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MainApplication.sMyPrefs.getTwitter().get()));
        }
        startActivity(intent);
    }

}
