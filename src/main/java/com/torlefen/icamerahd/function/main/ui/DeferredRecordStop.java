/*
 * Stops a recording when run. It vibrates, clears the tick timer and the record indicator, and
 * then, if a controller exists, stops the renderer's recording and returns the screen to preview,
 * marking any recorded file as waiting to be saved.
 */
package com.torlefen.icamerahd.function.main.ui;

/**
 * Deferred stop, posted from onLongPressEnd. It does the same steps as that method's immediate
 * stop path.
 */
final class DeferredRecordStop implements Runnable {
    final ShutterLongPressListener parent;

    DeferredRecordStop(ShutterLongPressListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        MainCamActivity.vibrate();
        this.parent.activity.clearRecordTimer();
        this.parent.activity.resetRecordButton();
        // The timer and button are reset even when there is no controller.
        if (this.parent.activity.cameraController != null) {
            this.parent.activity.cameraController.stopRecord();
            this.parent.activity.refreshCameraState();
        }
    }
}
