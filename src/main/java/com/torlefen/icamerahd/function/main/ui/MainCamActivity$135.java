package com.torlefen.icamerahd.function.main.ui;

/**
 * Each trigger toggles the floating camera, whatever the current state.
 */
final class MainCamActivity$135
implements FloatingCameraButton.OnTriggerListener {
    final MainCamActivity this$0;

    MainCamActivity$135(MainCamActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onTrigger() {
        this.this$0.toggleFloatingCamera();
    }
}
