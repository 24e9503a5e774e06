/*
 * Concrete application class that adds nothing to startup beyond BaseApplication and declares
 * Response, the shape of the remote link config. Response maps six snake_case JSON keys to public
 * string fields. Unknown keys are ignored, and absent keys leave their field null, which
 * HomeActivity skips.
 */
package com.mellevia.aqsatv.app;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.androidannotations.annotations.EApplication;

@EApplication
public class MainApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Response {

        @JsonProperty("facebook_url")
        public String mFAceBook;
        @JsonProperty("instagram_url")
        public String mInsta;
        @JsonProperty("twitter_url")
        public String mTwitter;
        @JsonProperty("youtube_url")
        public String mTube;
        @JsonProperty("channel_live_m3u8_url")
        public String mLiveStreamlink;
        @JsonProperty("site_url")
        public String mWebSiteLink;
    }


}
