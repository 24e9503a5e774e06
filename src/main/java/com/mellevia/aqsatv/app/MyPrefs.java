/*
 * Declares six string preferences, each with a default URL returned until a value is stored.
 * AndroidAnnotations generates MyPrefs_ from this interface, keyed by the method names.
 * HomeActivity overwrites these values from the remote config.
 */
package com.mellevia.aqsatv.app;

import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref
public interface MyPrefs {

    @DefaultString("http://www.site.example/ar/index.php")
    String getWebSite();

    @DefaultString("http://live.stream.example:1935/channel/live/tv/playlist.m3u8")
    String getLiveStream();


    @DefaultString("http://www.facebook.com/examplechannel")
    String getFace();

    @DefaultString("http://twitter.com/examplechannel")
    String getTwitter();

    @DefaultString("http://instagram.com/examplechannel")
    String getInsta();

    @DefaultString("http://www.youtube.com/ExampleChannel")
    String getTupe();

}
