/*
 * Long-press handling for the shutter, in two modes chosen by the static
 * CameraApplication.longPressRecord flag and the activity's isBlocked field. In record mode, start
 * checks the microphone permission, stops any countdown and preview, grows the record indicator
 * and schedules MSG_START_RECORDING on uiHandler. End then either cancels that pending start or
 * stops the recording that began. In burst mode, start flags a burst and sends MSG_CAPTURE to
 * captureHandler, and end stops it. End reads the same flags again rather than remembering which
 * mode start took.
 */
package com.torlefen.icamerahd.function.main.ui;

import android.view.View;

import com.blankj.utilcode.util.PermissionUtils;
import com.base.common.widget.CustomToast;
import com.torlefen.icamerahd.R;
import com.torlefen.icamerahd.function.main.ui.module.TakePhotoButton;

final class ShutterLongPressListener
implements TakePhotoButton.OnLongPressListener {
    final MainCamActivity activity;

    ShutterLongPressListener(MainCamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLongPressStart() {
        // Long press records only when the long-press-record option is on and the screen is not
        // blocked. Otherwise it starts a burst in photo mode.
        if (CameraApplication.longPressRecord && !this.activity.isBlocked) {
            try {
                boolean micPermission = PermissionUtils.isGranted("android.permission.RECORD_AUDIO");
                // Without the microphone permission, a dialog is shown instead of recording.
                if (!micPermission) {
                    this.activity.showMicPermissionDialog();
                    return;
                }
            }
            catch (Exception e) {
                // If the permission check throws, recording is not started. A toast is attempted,
                // and if that also fails the press is dropped.
                try {
                    CustomToast.makeText(this.activity, R.string.microphone_permission_denied_forever_message).show();
                    return;
                }
                catch (Exception e2) {
                    return;
                }
            }
            try {
                // The countdown cancel and the preview stop are each skipped when they are not
                // active, and both come before releaseFocus and prepareRecording.
                if (this.activity.isTimerRunning()) {
                    this.activity.countdownTimer.cancel();
                }
                if (this.activity.isPreviewing()) {
                    this.activity.stopPreview();
                }
                this.activity.releaseFocus();
                this.activity.prepareRecording();
                MainCamActivity.vibrate();
                this.activity.recordIndicator.setVisibility(View.VISIBLE);
                // An aspect ratio strictly between 1.8 and 1.9 gets the larger indicator scale.
                if (MainCamActivity.aspectRatio > 1.8 && MainCamActivity.aspectRatio < 1.9) {
                    this.activity.recordIndicator.animate().scaleX(1.3f).scaleY(1.3f).setDuration(350L).start();
                } else {
                    // For example, ratios of 1.78 and 2.0 both take this 1.2 branch, and so do
                    // exactly 1.8 and 1.9.
                    this.activity.recordIndicator.animate().scaleX(1.2f).scaleY(1.2f).setDuration(350L).start();
                }
                // MSG_START_RECORDING fires once the 350 ms scale animation ends. onLongPressEnd removes
                // it when the press ends before recording started.
                this.activity.uiHandler.sendEmptyMessageDelayed(MainCamActivity.MSG_START_RECORDING, 350L);
            }
            catch (Exception exception) {
                // ignored: recording start is best effort
            }
            return;
        }
        // Burst needs photo mode, settingsList entry 1 not equal to "hdr_on", and an unblocked
        // screen. onLongPressEnd checks the same conditions to stop the burst.
        if (!this.activity.isVideoMode && !this.activity.settingsList.get(1).equals("hdr_on") && !this.activity.isBlocked) {
            // isLongPressing and the static isBurstShooting are set before MSG_CAPTURE is queued,
            // and onLongPressEnd clears both again.
            this.activity.isLongPressing = true;
            this.activity.releaseFocus();
            CameraApplication.isBurstShooting = true;
            this.activity.captureHandler.sendEmptyMessage(MainCamActivity.MSG_CAPTURE);
        }
    }

    @Override
    public final void onLongPressEnd() {
        if (CameraApplication.longPressRecord && !this.activity.isBlocked) {
            // Released before recording began, so the pending start message is dropped and the UI
            // reset.
            if (!CameraApplication.isVideoRecording) {
                this.activity.uiHandler.removeMessages(MainCamActivity.MSG_START_RECORDING);
                this.activity.clearRecordTimer();
                this.activity.resetRecordButton();
                MainCamActivity.vibrate();
                return;
            }
            // The flag is cleared first, so a second end call during the delayed stop takes the
            // not-yet-recording branch above.
            CameraApplication.isVideoRecording = false;
            if (this.activity.shutterButton != null) {
                // This image test is only "greater than 1.8", unlike the range test that
                // onLongPressStart uses for the indicator.
                if (MainCamActivity.aspectRatio > 1.8) {
                    this.activity.shutterButton.setImageResource(R.drawable.ic_record_s8);
                } else {
                    this.activity.shutterButton.setImageResource(R.drawable.ic_record);
                }
            }
            // Recordings shorter than 1200 ms or longer than 10000 ms stop after a delay of 1900
            // ms minus the elapsed time. For example, 500 ms elapsed gives a 1400 ms delay. Past
            // 10000 ms the delay is negative, so the stop runs as soon as possible.
            if (System.currentTimeMillis() - this.activity.recordStartTime < 1200L || System.currentTimeMillis() - this.activity.recordStartTime > 10000L) {
                // DeferredRecordStop receives this listener and runs on the decor view's handler
                // once the delay has passed.
                this.activity.getWindow().getDecorView().postDelayed(new DeferredRecordStop(this), 1900L - (System.currentTimeMillis() - this.activity.recordStartTime));
                return;
            }
            // Recordings lasting 1200 to 10000 ms inclusive, for example 3000 ms, stop here at
            // once.
            MainCamActivity.vibrate();
            this.activity.clearRecordTimer();
            this.activity.resetRecordButton();
            // Without a controller the UI is still reset, but no stop is issued.
            if (this.activity.cameraController != null) {
                this.activity.cameraController.stopRecord();
                this.activity.refreshCameraState();
            }
            return;
        }
        if (!this.activity.isVideoMode && !this.activity.settingsList.get(1).equals("hdr_on") && !this.activity.isBlocked) {
            this.activity.isLongPressing = false;
            this.activity.stopBurst();
            CameraApplication.isBurstShooting = false;
            this.activity.messageView.setText("");
            this.activity.messageView.setVisibility(View.GONE);
        }
    }
}
