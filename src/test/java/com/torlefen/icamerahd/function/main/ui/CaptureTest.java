/*
 * Robolectric tests of what the shutter and record button save: a single photo, a held burst, and
 * long-press video with its start delay, pause, deferred stop and saving. Captures run partly on
 * the camera thread, so each test idles the main looper and calls drainCamera before counting
 * files in the gallery panel's thumbnail store list. Long-press recording needs
 * CameraApplication.longPressRecord and a granted microphone, both set by the helpers below.
 */
package com.torlefen.icamerahd.function.main.ui;

import static com.torlefen.icamerahd.function.main.ui.CameraTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.torlefen.icamerahd.R;
import com.torlefen.icamerahd.function.main.recorder.VideoRecorderPair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CaptureTest {
    private final MainCamActivity a = camera();
    private final List<File> gallery = a.galleryPanel.thumbnailStore.files;
    private final TextView videoTime = a.findViewById(R.id.video_time);

    @Test
    public void shutterTapSavesOnePhotoWithItsThumbnail() throws Exception {
        touch(a.shutterButton, MotionEvent.ACTION_DOWN, 300f);
        touch(a.shutterButton, MotionEvent.ACTION_UP, 300f);
        // idle(0) runs what the release posted to the UI thread; drainCamera then lets the camera
        // thread write the file and the UI thread list it.
        idle(0);
        drainCamera(a);
        assertEquals(1, gallery.size());
        Bitmap photo = BitmapFactory.decodeFile(gallery.get(0).getPath());
        assertEquals(1080, photo.getWidth());
        assertEquals(1440, photo.getHeight());
        // Names are IMG_ followed by groups of eight, six and three digits.
        assertTrue(gallery.get(0).getName().matches("IMG_\\d{8}_\\d{6}_\\d{3}\\.jpg"));
        assertEquals(100, a.galleryPanel.thumbnailStore.getNewestThumbnail().getWidth());
        assertNotNull(a.galleryButton.getDrawable());
    }

    @Test
    public void holdShootsBurstUntilReleasedButNotWithHdr() throws Exception {
        touch(a.shutterButton, MotionEvent.ACTION_DOWN, 300f);
        // Holding 450 ms past the long-press timeout shows a count of 3 in the message view, and
        // exactly three photos are saved after release.
        idle(ViewConfiguration.getLongPressTimeout() + 450);
        assertEquals("3", a.messageView.getText().toString());
        touch(a.shutterButton, MotionEvent.ACTION_UP, 300f);
        idle(1000);
        drainCamera(a);
        assertEquals(3, gallery.size());
        assertEquals(View.GONE, a.messageView.getVisibility());
        assertFalse(CameraApplication.isBurstShooting);

        // With index 1 of settingsList at hdr_on, the same hold saves nothing, so the count stays
        // 3.
        a.settingsList.set(1, "hdr_on");
        touch(a.shutterButton, MotionEvent.ACTION_DOWN, 300f);
        idle(ViewConfiguration.getLongPressTimeout() + 450);
        touch(a.shutterButton, MotionEvent.ACTION_UP, 300f);
        drainCamera(a);
        assertEquals(3, gallery.size());
    }

    /**
     * Holds the shutter for exactly the long-press timeout; longPressRecord makes that press
     * record video instead of shooting a burst.
     */
    private void pressToRecord() {
        CameraApplication.longPressRecord = true;
        touch(a.shutterButton, MotionEvent.ACTION_DOWN, 300f);
        idle(ViewConfiguration.getLongPressTimeout());
    }

    private void grantMicrophone() {
        // Grants RECORD_AUDIO to the app so the permission check in the PermissionUtils stub
        // passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
    }

    @Test
    public void longPressWithoutMicrophoneAsksForItInADialog() {
        pressToRecord();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(a.isRecording);
        TextView allow = dialog.findViewById(R.id.allow_button);
        touch(allow, MotionEvent.ACTION_DOWN, 1f);
        // The allow button's text takes one colour while pressed and another on release.
        assertEquals(-1, allow.getCurrentTextColor());
        touch(allow, MotionEvent.ACTION_UP, 1f);
        assertEquals(-4374626, allow.getCurrentTextColor());
    }

    @Test
    public void longPressRecordsAfter350MsAndStopsOnRelease() throws Exception {
        grantMicrophone();
        pressToRecord();
        assertEquals("00:00", videoTime.getText().toString());
        assertEquals(View.VISIBLE, a.recordIndicator.getVisibility());
        assertFalse(a.isRecording);
        // Recording starts 350 ms after the long press: not after 340 ms, but after 10 more.
        idle(340);
        assertFalse(a.isRecording);
        idle(10);
        assertTrue(a.isRecording);
        assertNotNull(a.cameraController.glRender.recorderPair);
        assertEquals(R.drawable.ic_video_play, resId(a.recordButton));
        // sleep lets wall-clock time pass and idle runs the timer's posted ticks; together they
        // must move the text to between 00:01 and 00:09.
        Thread.sleep(1300);
        idle(1000);
        assertTrue(videoTime.getText().toString().matches("00:0[1-9]"));

        // A release after the start stops at once: the recorder pair is gone, the time and
        // indicator are hidden, and isSaving is set.
        touch(a.shutterButton, MotionEvent.ACTION_UP, 300f);
        assertNull(a.cameraController.glRender.recorderPair);
        assertFalse(a.isRecording);
        assertEquals(View.GONE, a.findViewById(R.id.ll_video_time).getVisibility());
        assertEquals(View.GONE, a.recordIndicator.getVisibility());
        assertTrue(a.isSaving);
    }

    @Test
    public void shortRecordingStopsAfterTheDeferredStop() {
        grantMicrophone();
        pressToRecord();
        // A release right at the start clears isVideoRecording at once, but the recorder pair
        // lives on until the deferred stop, which has run within 1900 ms.
        idle(350);
        touch(a.shutterButton, MotionEvent.ACTION_UP, 300f);
        assertFalse(CameraApplication.isVideoRecording);
        assertNotNull(a.cameraController.glRender.recorderPair);
        idle(1900);
        assertNull(a.cameraController.glRender.recorderPair);
        assertFalse(a.isRecording);
    }

    @Test
    public void releaseBeforeStartCancelsRecording() {
        grantMicrophone();
        pressToRecord();
        // A release at 100 ms comes before the 350 ms start, so no recording ever begins.
        idle(100);
        touch(a.shutterButton, MotionEvent.ACTION_UP, 300f);
        idle(1000);
        assertFalse(a.isRecording);
        assertNull(a.cameraController.glRender.recorderPair);
        assertEquals(View.GONE, a.findViewById(R.id.ll_video_time).getVisibility());
    }

    @Test
    public void recordButtonPausesResumesThenSavesTheRecording() throws Exception {
        // Without a recording, the record button only shows the generating_image toast.
        a.recordButton.performClick();
        assertEquals(a.getString(R.string.generating_image),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());

        grantMicrophone();
        pressToRecord();
        idle(350);
        VideoRecorderPair encoders = a.cameraController.glRender.recorderPair;
        a.recordButton.performClick();
        assertTrue(encoders.firstEncoder.paused);
        assertTrue(encoders.secondEncoder.paused);
        assertEquals(R.drawable.ic_video_pause, resId(a.recordButton));
        assertTrue(a.videoTimerAnimator.isRunning());
        // Real time must pass for the pause to count, so after resuming totalPauseTime is at least
        // the 50 ms slept.
        Thread.sleep(50);
        a.recordButton.performClick();
        assertFalse(encoders.firstEncoder.paused);
        assertFalse(encoders.secondEncoder.paused);
        assertTrue(a.cameraController.totalPauseTime >= 50);
        assertFalse(a.videoTimerAnimator.isRunning());

        touch(a.shutterButton, MotionEvent.ACTION_UP, 300f);
        // 1900 ms covers the deferred stop; after the next record button click one .mp4 is listed
        // and isSaving is clear.
        idle(1900);
        a.recordButton.performClick();
        assertEquals(1, gallery.size());
        assertTrue(gallery.get(0).getName().endsWith(".mp4"));
        assertFalse(a.isSaving);
    }
}
