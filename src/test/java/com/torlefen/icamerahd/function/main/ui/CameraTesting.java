/*
 * Shared helpers for the camera tests: camera() clears static app state and returns a
 * MainCamActivity taken through create, start and resume; idle advances the paused main looper's
 * clock; tap and touch play the user's input; drainCamera waits on the camera thread.
 */
package com.torlefen.icamerahd.function.main.ui;

import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** What the camera screen's tests share: the screen as the app builds it, and a user's touches. */
final class CameraTesting {

    private CameraTesting() {
    }

    static MainCamActivity camera() {
        CameraApplication.longPressRecord = false;
        CameraApplication.isVideoRecording = false;
        MainCamActivity.isVideoPaused = false;
        ValueAnimator.setDurationScale(0f); // animations would move the clock past the 350 ms start
        return Robolectric.buildActivity(MainCamActivity.class).setup().get();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A tap past the click guard's 500 ms. */
    static void tap(View view) {
        // 600 ms clears the 500 ms click guard; idle(0) then runs what the click posted.
        idle(600);
        view.performClick();
        idle(0);
    }

    static boolean touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal and x is fixed at 10, so only the action and y vary;
        // the result tells whether the view consumed the event.
        return view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10f, y, 0));
    }

    /** Lets the camera thread finish what it was given, then the UI thread. */
    static void drainCamera(MainCamActivity activity) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        activity.cameraPreview.runOnCameraThread(done::countDown);
        // The await's result is ignored, so after 10 s the test carries on either way.
        done.await(10, TimeUnit.SECONDS);
        idle(0);
    }

    static int resId(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
