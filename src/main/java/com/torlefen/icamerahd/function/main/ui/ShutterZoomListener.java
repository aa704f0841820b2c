package com.torlefen.icamerahd.function.main.ui;

import com.torlefen.icamerahd.function.main.zoom.ZoomController;
import com.torlefen.icamerahd.function.main.ui.module.TakePhotoButton;
import com.torlefen.icamerahd.function.main.util.ZoomFormatUtil;

/**
 * Zoom gestures from the shutter button: each step hides the record button and bottom bar, and the
 * end of the gesture shows them again.
 */
final class ShutterZoomListener
implements TakePhotoButton.OnZoomListener {
    final MainCamActivity this$0;

    ShutterZoomListener(MainCamActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onZoom(float percent) {
        ZoomController zoomController;
        if ((zoomController = this.this$0.cameraController.zoomController) != null) {
            zoomController.setZoom(percent);
            // The label reads the ratio back from the controller after setZoom, not the percent
            // passed in.
            this.this$0.showMessage("x " + ZoomFormatUtil.formatZoom(this.this$0.cameraController.getZoomRatio()));
        }
        this.this$0.recordButton.setVisibility(4);
        this.this$0.bottomView.setVisibility(4);
    }

    @Override
    public final void onZoomEnd() {
        // While locked, the controls stay hidden after zooming.
        if (!this.this$0.isLocked) {
            this.this$0.recordButton.setVisibility(0);
            this.this$0.bottomView.setVisibility(0);
        }
    }
}
