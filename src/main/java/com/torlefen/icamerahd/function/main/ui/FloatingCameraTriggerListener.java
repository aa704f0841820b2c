package com.torlefen.icamerahd.function.main.ui;

/**
 * Each trigger toggles the floating camera, whatever the current state.
 */
final class FloatingCameraTriggerListener
implements FloatingCameraButton.OnTriggerListener {
    final MainCamActivity this$0;

    FloatingCameraTriggerListener(MainCamActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onTrigger() {
        this.this$0.toggleFloatingCamera();
    }
}
