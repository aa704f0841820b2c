package com.torlefen.icamerahd.function.main.ui;

import android.view.View;

import com.torlefen.icamerahd.R;

/**
 * The selected state tracks the lock. A second tap unlocks.
 */
final class ExposureLockClickListener
implements View.OnClickListener {
    final MainCamActivity this$0;

    ExposureLockClickListener(MainCamActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onClick(View v) {
        if (!this.this$0.exposureLockButton.isSelected()) {
            this.this$0.exposureLockButton.setImageResource(R.drawable.exposure_locked);
            this.this$0.exposureLockButton.setSelected(true);
            // Only outside manual mode is a held focus lock released first. Both branches hide the
            // exposure, ISO and white balance bars.
            if (!this.this$0.filterManager.isManualMode) {
                if (this.this$0.isFocusLocked()) {
                    this.this$0.releaseFocus();
                }
                this.this$0.exposureBar.setVisibility(4);
                this.this$0.isoBar.setVisibility(4);
                this.this$0.whiteBalanceBar.setVisibility(4);
            } else {
                this.this$0.exposureBar.setVisibility(4);
                this.this$0.isoBar.setVisibility(4);
                this.this$0.whiteBalanceBar.setVisibility(4);
            }
            this.this$0.cameraController.lockExposure();
            this.this$0.showMessage(this.this$0.getResources().getString(R.string.exposure_lock));
        } else {
            this.this$0.unlockExposure();
        }
    }
}
