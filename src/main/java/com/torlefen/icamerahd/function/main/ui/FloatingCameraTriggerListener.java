/*
 * Connects FloatingCameraButton's trigger to MainCamActivity.toggleFloatingCamera, which either
 * shows the last drawn frame in the floating view or hides it.
 */
package com.torlefen.icamerahd.function.main.ui;

/**
 * Each trigger toggles the floating camera, whatever the current state.
 */
final class FloatingCameraTriggerListener
implements FloatingCameraButton.OnTriggerListener {
    final MainCamActivity activity;

    FloatingCameraTriggerListener(MainCamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTrigger() {
        this.activity.toggleFloatingCamera();
    }
}
