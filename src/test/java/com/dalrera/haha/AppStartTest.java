/*
 * Robolectric test that builds the launcher activity, then for up to 50 rounds 100 ms apart idles
 * the main looper and builds each newly started activity, until the current screen is a
 * MainActivity. The assertion fails if that never happens; otherwise the window's decor view is
 * drawn into a bitmap and written out as a PNG, with log output sent to standard out throughout.
 */
package com.dalrera.haha;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dalrera.haha.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: opens the launcher activity in Robolectric, lets the splash hand over by itself,
 * prints the app's log and saves target/start.png of the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startReachesMainScreen() throws Exception {
        ShadowLog.stream = System.out;
        // The launcher activity comes from the package manager rather than being named, so the
        // test follows whatever activity the manifest marks as launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // At most 50 rounds, so the loop gives up after about five seconds of real sleep.
        for (int i = 0; i < 50 && !(screen instanceof MainActivity); i++) {
            Thread.sleep(100);
            // Runs the main-thread tasks that are due, which may start the next screen.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity consumes the recorded intent, so each started screen is built
            // only once.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
        }
        assertTrue(screen instanceof MainActivity);
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's size as laid out during setup.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the test run's working directory.
        FileOutputStream out = new FileOutputStream("target/start.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
