/*
 * Takes the shutter's zoom gestures, passes the 0..1 percent to the camera controller's
 * ZoomController and shows the resulting ratio as a message.
 */
package com.torlefen.icamerahd.function.main.ui;

import android.view.View;

import com.torlefen.icamerahd.function.main.zoom.ZoomController;
import com.torlefen.icamerahd.function.main.ui.module.TakePhotoButton;
import com.torlefen.icamerahd.function.main.util.ZoomFormatUtil;

/**
 * Zoom gestures from the shutter button: each step hides the record button and bottom bar, and the
 * end of the gesture shows them again.
 */
final class ShutterZoomListener
implements TakePhotoButton.OnZoomListener {
    final MainCamActivity activity;

    ShutterZoomListener(MainCamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onZoom(float percent) {
        // When zoomController is null, no zoom or message happens, but the controls below are
        // still hidden.
        ZoomController zoomController = this.activity.cameraController.zoomController;
        if (zoomController != null) {
            zoomController.setZoom(percent);
            // The label reads the ratio back from the controller after setZoom, not the percent
            // passed in.
            this.activity.showMessage("x " + ZoomFormatUtil.formatZoom(this.activity.cameraController.getZoomRatio()));
        }
        this.activity.recordButton.setVisibility(View.INVISIBLE);
        this.activity.bottomView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onZoomEnd() {
        // While locked, the controls stay hidden after zooming.
        if (!this.activity.isLocked) {
            this.activity.recordButton.setVisibility(View.VISIBLE);
            this.activity.bottomView.setVisibility(View.VISIBLE);
        }
    }
}
