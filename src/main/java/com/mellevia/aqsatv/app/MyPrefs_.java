/*
 * Typed access to a private SharedPreferences file holding the six link preferences declared in
 * MyPrefs. Each getter returns a field bound to a key equal to the method name and to the matching
 * default; callers read it with get() and write it with put(). edit() returns an editor over the
 * same file whose fields use the same keys.
 */
package com.mellevia.aqsatv.app;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class MyPrefs_ extends SharedPreferencesHelper {

    public MyPrefs_(Context context) {
        // The file name is the context's local class name plus _MyPrefs, so it depends on which
        // Context class constructs this; for example, a context class com.mellevia.aqsatv.app.X
        // gives the file app.X_MyPrefs.
        super(context.getSharedPreferences(getLocalClassName(context) + "_MyPrefs", Context.MODE_PRIVATE));
    }

    public MyPrefs_.MyPrefsEditor_ edit() {
        return new MyPrefs_.MyPrefsEditor_(this.getSharedPreferences());
    }

    /**
     * Strips the package prefix and its dot only when the class name starts with the package and
     * the next character is a dot. So com.mellevia.aqsatvextra.Foo keeps its full name, and a
     * class name equal to the package is returned unchanged.
     */
    private static String getLocalClassName(Context context) {
        String packageName = context.getPackageName();
        String className = context.getClass().getName();
        int packageLen = packageName.length();
        if (!className.startsWith(packageName) || className.length() <= packageLen || className.charAt(packageLen) != '.') {
            return className;
        }
        return className.substring(packageLen + 1);
    }

    public StringPrefField getWebSite() {
        // The key string is the method name; changing it would make stored values unreachable and
        // fall back to the default.
        return this.stringField("getWebSite", "http://www.site.example/ar/index.php");
    }

    public StringPrefField getLiveStream() {
        return this.stringField("getLiveStream", "http://live.stream.example:1935/channel/live/tv/playlist.m3u8");
    }

    public StringPrefField getFace() {
        return this.stringField("getFace", "http://www.facebook.com/examplechannel");
    }

    public StringPrefField getTwitter() {
        return this.stringField("getTwitter", "http://twitter.com/examplechannel");
    }

    public StringPrefField getInsta() {
        return this.stringField("getInsta", "http://instagram.com/examplechannel");
    }

    public StringPrefField getTupe() {
        return this.stringField("getTupe", "http://www.youtube.com/ExampleChannel");
    }

    /**
     * Editor fields carry no defaults because they only write, and they use the same method-name
     * keys as the reading getters above.
     */
    public static final class MyPrefsEditor_ extends EditorHelper<MyPrefs_.MyPrefsEditor_> {

        MyPrefsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> getWebSite() {
            return this.stringField("getWebSite");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> getLiveStream() {
            return this.stringField("getLiveStream");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> getFace() {
            return this.stringField("getFace");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> getTwitter() {
            return this.stringField("getTwitter");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> getInsta() {
            return this.stringField("getInsta");
        }

        public StringPrefEditorField<MyPrefs_.MyPrefsEditor_> getTupe() {
            return this.stringField("getTupe");
        }
    }
}
