/*
 * Starts whichever activity the manifest names as launcher, taps its start button, then builds the
 * camera activity from the intent that tap started, saving each screen's drawn decor view as a
 * PNG. It asserts only that the tap leads to MainCamActivity; the images are for looking at.
 */
package com.torlefen.icamerahd.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.io.IOException;

import com.torlefen.icamerahd.R;

/**
 * Starts the app as its launcher does, in Robolectric, taps the start button and saves each screen
 * it reaches as target/splash.png and target/camera.png. Run it alone: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // Runs posted tasks, such as the ad stub's answer, before drawing, so the picture shows
        // the settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        save(splash, "target/splash.png");

        splash.findViewById(R.id.is_button_2).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainCamActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric does not start activities by itself, so the recorded intent is replayed into
        // a new controller.
        Activity camera = Robolectric.buildActivity(MainCamActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        save(camera, "target/camera.png");
    }

    private static void save(Activity activity, String path) throws IOException {
        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(picture));
        // The path is relative to the working directory, and FileOutputStream does not create the
        // target folder.
        try (FileOutputStream out = new FileOutputStream(path)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + path);
    }
}
