package com.torlefen.icamerahd.function.main.ui;

import com.torlefen.icamerahd.R;

/**
 * Shows the capture controls again. Three views are null-checked, but indicator_layout is looked
 * up directly.
 */
final class ShowCaptureControls
implements Runnable {
    final MainCamActivity this$0;

    ShowCaptureControls(MainCamActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void run() {
        if (this.this$0.shutterButton != null) {
            this.this$0.shutterButton.setVisibility(0);
        }
        if (this.this$0.recordButton != null) {
            this.this$0.recordButton.setVisibility(0);
        }
        if (this.this$0.bottomView != null) {
            this.this$0.bottomView.setVisibility(0);
        }
        if (this.this$0.topIndicator != null) {
            this.this$0.topIndicator.setVisibility(0);
        }
        this.this$0.findViewById(R.id.indicator_layout).setVisibility(0);
    }
}
