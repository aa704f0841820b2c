/*
 * A click listener for the record button, with two behaviours chosen by the static
 * MainCamActivity.isVideoTimerEnabled flag. With the timer off, a tap either saves the pending
 * video or shows a short toast naming what is being generated. With the timer on, each tap flips
 * the static isVideoPaused flag and pauses or resumes both encoders of the renderer's recorder
 * pair. It also keeps the controller's pause bookkeeping, swaps the button icon, and starts or
 * stops a blinking animation on the elapsed-time view. Pause and resume must alternate, because
 * resume reads the timestamp that pause stored.
 */
package com.torlefen.icamerahd.function.main.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.base.common.widget.CustomToast;
import com.torlefen.icamerahd.R;
import com.torlefen.icamerahd.function.main.recorder.VideoRecorderPair;
import com.torlefen.icamerahd.function.main.glessential.CameraController;
import com.torlefen.icamerahd.function.main.glessential.GLRender;
import com.torlefen.icamerahd.function.main.util.DisplayUtil;

final class RecordButtonClickListener
implements View.OnClickListener {
    final MainCamActivity activity;

    RecordButtonClickListener(MainCamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // With the video timer off, a tap saves when saving is allowed. Otherwise, while nothing
        // is being saved, it shows a "generating" toast.
        if (!MainCamActivity.isVideoTimerEnabled) {
            // Saving needs both isSaving on the activity and the static canSave. If isSaving is
            // true and canSave is false, the tap does nothing.
            if (this.activity.isSaving) {
                if (MainCamActivity.canSave) {
                    this.activity.saveVideo();
                    this.activity.refreshCameraState();
                    this.activity.updateGalleryButton(true);
                }
            } else {
                // Any exception while the toast is built or shown ends the click with no message.
                try {
                    int dHeight = DisplayUtil.getScreenHeight();
                    CustomToast toast = CustomToast.makeText(this.activity, "");
                    View view = View.inflate(this.activity, R.layout.toast_generating_view, null);
                    TextView alertTv = view.findViewById(R.id.text);
                    if (this.activity.isVideoMode) {
                        // The video text is a literal, while the image text comes from string
                        // resources.
                        alertTv.setText("Generating video");
                    } else {
                        alertTv.setText(this.activity.getResources().getString(R.string.generating_image));
                    }
                    toast.setView(view);
                    // A short toast at the bottom, raised by a third of the screen height.
                    toast.setDuration(Toast.LENGTH_SHORT);
                    // For example, on a screen 1920 pixels high the y offset is 640 pixels.
                    toast.setGravity(Gravity.BOTTOM, 0, dHeight / 3);
                    toast.show();
                }
                catch (Exception e) {
                    return;
                }
            }
            return;
        }
        // With the timer on, each tap toggles pause. Both encoders are paused or resumed together,
        // and a missing one is skipped.
        if (!MainCamActivity.isVideoPaused) {
            // The flag flips before cameraController is checked, so it toggles even when there is
            // no controller.
            MainCamActivity.isVideoPaused = true;
            if (this.activity.cameraController != null) {
                CameraController controller = this.activity.cameraController;
                // remember when the pause started
                controller.pauseTime = System.currentTimeMillis();
                if (controller.glRender != null) {
                    GLRender render = controller.glRender;
                    if (render.recorderPair != null) {
                        VideoRecorderPair recorderPair = render.recorderPair;
                        if (recorderPair.firstEncoder != null) {
                            recorderPair.firstEncoder.pause();
                        }
                        if (recorderPair.secondEncoder != null) {
                            recorderPair.secondEncoder.pause();
                        }
                    }
                }
            }
            this.activity.recordButton.setImageResource(R.drawable.ic_video_pause);
            View video_time_view = this.activity.findViewById(R.id.ll_video_time);
            if (this.activity.videoTimerAnimator == null) {
                // The animator is created once and reused. It fades the time view in and out every
                // 1000 ms, repeating until resume cancels it.
                this.activity.videoTimerAnimator = ObjectAnimator.ofFloat(video_time_view, "alpha", new float[]{0.0f, 1.0f, 0.0f});
                this.activity.videoTimerAnimator.setRepeatMode(ValueAnimator.RESTART);
                this.activity.videoTimerAnimator.setRepeatCount(ValueAnimator.INFINITE);
                this.activity.videoTimerAnimator.setDuration(1000L);
            }
            this.activity.videoTimerAnimator.start();
        } else {
            MainCamActivity.isVideoPaused = false;
            if (this.activity.cameraController != null) {
                CameraController controller = this.activity.cameraController;
                // turn the pause start into its duration and add it to the total paused time
                controller.pauseTime = System.currentTimeMillis() - controller.pauseTime;
                // For example, a pause at 10000 ms and a resume at 12500 ms make pauseTime 2500
                // and add 2500 to totalPauseTime.
                controller.totalPauseTime += controller.pauseTime;
                if (controller.glRender != null) {
                    GLRender render = controller.glRender;
                    if (render.recorderPair != null) {
                        VideoRecorderPair recorderPair = render.recorderPair;
                        if (recorderPair.firstEncoder != null) {
                            recorderPair.firstEncoder.resume();
                        }
                        if (recorderPair.secondEncoder != null) {
                            recorderPair.secondEncoder.resume();
                        }
                    }
                }
            }
            this.activity.recordButton.setImageResource(R.drawable.ic_video_play);
            // Set fully opaque because the blinking may have left the view faded.
            this.activity.findViewById(R.id.ll_video_time).setAlpha(1.0f);
            if (this.activity.videoTimerAnimator != null) {
                // Cancelling does not move the alpha again, so the opaque value set above stays.
                this.activity.videoTimerAnimator.cancel();
            }
        }
    }
}
