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
        MainCamActivity.access$36300();
        this.parent.this$0.clearRecordTimer();
        this.parent.this$0.resetRecordButton();
        // The timer and button are reset even when there is no controller.
        if (this.parent.this$0.cameraController != null) {
            this.parent.this$0.cameraController.stopRecord();
            this.parent.this$0.refreshCameraState();
        }
    }
}
