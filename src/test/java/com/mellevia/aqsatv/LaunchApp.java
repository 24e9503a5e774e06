/*
 * Runs the app's launcher activity under Robolectric with native graphics, lets it work for about
 * three seconds, then draws its decor view into a bitmap and writes it as a PNG. The static route
 * method can point every request made through the HttpRequest library at one server, and
 * sRequested keeps the URL the app itself built. HomeActivityTest uses both: it routes the app to
 * a local server and checks which URL the app asked for.
 */
package com.mellevia.aqsatv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.github.kevinsawicki.http.HttpRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app with Robolectric as its host: opens the launcher screen, lets it run a few seconds
 * and saves the window as target/home.png. Run: mvn test -Dtest=LaunchApp [-Dconfig.server=ADDRESS]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class LaunchApp {

    /** The last address that the app asked for. */
    public static URL sRequested;

    /** Has the host's network answer every request of the app from the given address. */
    public static void route(String address) {
        // Replaces the connection factory for every later HttpRequest in this JVM, so the routing
        // outlasts a single test until someone resets it.
        HttpRequest.setConnectionFactory(new HttpRequest.ConnectionFactory() {
            @Override
            public HttpURLConnection create(URL url) throws IOException {
                // Keeps the app's own URL before it is swapped, so a test can check what would
                // have been fetched even though the answer comes from address.
                sRequested = url;
                // The requested path and query are dropped; every request opens exactly the given
                // address.
                return (HttpURLConnection) new URL(address).openConnection();
            }

            @Override
            public HttpURLConnection create(URL url, Proxy proxy) throws IOException {
                // The proxy is ignored and the call is delegated, so proxied requests are recorded
                // and routed the same way.
                return create(url);
            }
        });
    }

    @Test
    public void launch() throws Exception {
        // Without the property, requests go to the URLs the app builds.
        if (System.getProperty("config.server") != null) {
            route(System.getProperty("config.server"));
        }
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class name comes from the manifest's launch intent; asSubclass throws
        // ClassCastException if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Thirty rounds of 100 ms main-looper idling plus 100 ms of real sleep give about 3 s of
        // simulated time and 3 s of wall time, so delayed posts run and background threads can
        // post their results back.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        View window = activity.getWindow().getDecorView();
        // The size follows the w360dp-h640dp qualifiers set on the class; a zero width or height
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen of " + context.getClass().getName() + " saved to " + png.getAbsolutePath());
    }
}
