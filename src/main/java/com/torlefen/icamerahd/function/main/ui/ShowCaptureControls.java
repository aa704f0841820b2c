package com.torlefen.icamerahd.function.main.ui;

import com.torlefen.icamerahd.R;

/**
 * Shows the capture controls again. Three views are null-checked, but indicator_layout is looked
 * up directly.
 */
final class ShowCaptureControls
implements Runnable {
    final MainCamActivity activity;

    ShowCaptureControls(MainCamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.shutterButton != null) {
            this.activity.shutterButton.setVisibility(0);
        }
        if (this.activity.recordButton != null) {
            this.activity.recordButton.setVisibility(0);
        }
        if (this.activity.bottomView != null) {
            this.activity.bottomView.setVisibility(0);
        }
        if (this.activity.topIndicator != null) {
            this.activity.topIndicator.setVisibility(0);
        }
        this.activity.findViewById(R.id.indicator_layout).setVisibility(0);
    }
}
