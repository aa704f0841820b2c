/*
 * A Runnable that makes the shutter, the record button, the bottom bar, the top indicator and
 * indicator_layout visible on the activity. It only changes visibility, so posting it more than
 * once gives the same result, and like any view change it has to run on the UI thread.
 */
package com.torlefen.icamerahd.function.main.ui;

import android.view.View;

import com.torlefen.icamerahd.R;

/**
 * Shows the capture controls again. Four views are null-checked, but indicator_layout is looked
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
            this.activity.shutterButton.setVisibility(View.VISIBLE);
        }
        if (this.activity.recordButton != null) {
            this.activity.recordButton.setVisibility(View.VISIBLE);
        }
        if (this.activity.bottomView != null) {
            this.activity.bottomView.setVisibility(View.VISIBLE);
        }
        if (this.activity.topIndicator != null) {
            this.activity.topIndicator.setVisibility(View.VISIBLE);
        }
        this.activity.findViewById(R.id.indicator_layout).setVisibility(View.VISIBLE);
    }
}
