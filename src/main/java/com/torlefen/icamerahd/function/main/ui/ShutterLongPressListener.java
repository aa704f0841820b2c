package com.torlefen.icamerahd.function.main.ui;

import com.blankj.utilcode.util.PermissionUtils;
import com.base.common.widget.CustomToast;
import com.torlefen.icamerahd.R;
import com.torlefen.icamerahd.function.main.ui.module.TakePhotoButton;

final class ShutterLongPressListener
implements TakePhotoButton.OnLongPressListener {
    final MainCamActivity this$0;

    ShutterLongPressListener(MainCamActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onLongPressStart() {
        // Long press records only when the long-press-record option is on and the screen is not
        // blocked. Otherwise it starts a burst in photo mode.
        if (CameraApplication.longPressRecord && !this.this$0.isBlocked) {
            try {
                boolean micPermission = PermissionUtils.isGranted("android.permission.RECORD_AUDIO");
                // Without the microphone permission, a dialog is shown instead of recording.
                if (!micPermission) {
                    this.this$0.showMicPermissionDialog();
                    return;
                }
            }
            catch (Exception e) {
                // If the permission check throws, recording is not started. A toast is attempted,
                // and if that also fails the press is dropped.
                try {
                    CustomToast.makeText(this.this$0, R.string.microphone_permission_denied_forever_message).show();
                    return;
                }
                catch (Exception e2) {
                    return;
                }
            }
            try {
                if (this.this$0.isTimerRunning()) {
                    this.this$0.countdownTimer.cancel();
                }
                if (this.this$0.isPreviewing()) {
                    this.this$0.stopPreview();
                }
                this.this$0.releaseFocus();
                this.this$0.prepareRecording();
                MainCamActivity.access$36300();
                this.this$0.recordIndicator.setVisibility(0);
                // An aspect ratio strictly between 1.8 and 1.9 gets the larger indicator scale.
                if (MainCamActivity.aspectRatio > 1.8 && MainCamActivity.aspectRatio < 1.9) {
                    this.this$0.recordIndicator.animate().scaleX(1.3f).scaleY(1.3f).setDuration(350L).start();
                } else {
                    this.this$0.recordIndicator.animate().scaleX(1.2f).scaleY(1.2f).setDuration(350L).start();
                }
                // Message 275 fires once the 350 ms scale animation ends. onLongPressEnd removes
                // it when the press ends before recording started.
                this.this$0.uiHandler.sendEmptyMessageDelayed(275, 350L);
            }
            catch (Exception exception) {
                // ignored: recording start is best effort
            }
            return;
        }
        // Burst needs photo mode, settingsList entry 1 not equal to "hdr_on", and an unblocked
        // screen. onLongPressEnd checks the same conditions to stop the burst.
        if (!this.this$0.isVideoMode && !((String)this.this$0.settingsList.get(1)).equals("hdr_on") && !this.this$0.isBlocked) {
            this.this$0.isLongPressing = true;
            this.this$0.releaseFocus();
            CameraApplication.isBurstShooting = true;
            this.this$0.captureHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public final void onLongPressEnd() {
        if (CameraApplication.longPressRecord && !this.this$0.isBlocked) {
            // Released before recording began, so the pending start message is dropped and the UI
            // reset.
            if (!CameraApplication.isVideoRecording) {
                this.this$0.uiHandler.removeMessages(275);
                this.this$0.clearRecordTimer();
                this.this$0.resetRecordButton();
                MainCamActivity.access$36300();
                return;
            }
            CameraApplication.isVideoRecording = false;
            if (this.this$0.shutterButton != null) {
                if (MainCamActivity.aspectRatio > 1.8) {
                    this.this$0.shutterButton.setImageResource(R.drawable.ic_record_s8);
                } else {
                    this.this$0.shutterButton.setImageResource(R.drawable.ic_record);
                }
            }
            // Recordings shorter than 1200 ms or longer than 10000 ms stop after a delay of 1900
            // ms minus the elapsed time. For example, 500 ms elapsed gives a 1400 ms delay. Past
            // 10000 ms the delay is negative, so the stop runs as soon as possible.
            if (System.currentTimeMillis() - this.this$0.recordStartTime < 1200L || System.currentTimeMillis() - this.this$0.recordStartTime > 10000L) {
                this.this$0.getWindow().getDecorView().postDelayed(new DeferredRecordStop(this), 1900L - (System.currentTimeMillis() - this.this$0.recordStartTime));
                return;
            }
            MainCamActivity.access$36300();
            this.this$0.clearRecordTimer();
            this.this$0.resetRecordButton();
            if (this.this$0.cameraController != null) {
                this.this$0.cameraController.stopRecord();
                this.this$0.refreshCameraState();
            }
            return;
        }
        if (!this.this$0.isVideoMode && !((String)this.this$0.settingsList.get(1)).equals("hdr_on") && !this.this$0.isBlocked) {
            this.this$0.isLongPressing = false;
            MainCamActivity.access$17200(this.this$0);
            CameraApplication.isBurstShooting = false;
            this.this$0.messageView.setText("");
            this.this$0.messageView.setVisibility(8);
        }
    }
}
