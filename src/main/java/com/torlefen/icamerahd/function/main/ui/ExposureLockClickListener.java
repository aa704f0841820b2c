/*
 * Toggles the exposure lock from its button, using the button's selected state as the only record
 * of whether the lock is on. Locking swaps the icon, hides the adjustment bars, sets the
 * controller's flag and shows a message. Unlocking is handed to MainCamActivity.unlockExposure,
 * which resets both the icon state and the flag.
 */
package com.torlefen.icamerahd.function.main.ui;

import android.view.View;

import com.torlefen.icamerahd.R;

/**
 * The selected state tracks the lock. A second tap unlocks.
 */
final class ExposureLockClickListener
implements View.OnClickListener {
    final MainCamActivity activity;

    ExposureLockClickListener(MainCamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!this.activity.exposureLockButton.isSelected()) {
            this.activity.exposureLockButton.setImageResource(R.drawable.exposure_locked);
            this.activity.exposureLockButton.setSelected(true);
            // Only outside manual mode is a held focus lock released first. Both branches hide the
            // exposure, ISO and white balance bars.
            if (!this.activity.filterManager.isManualMode) {
                if (this.activity.isFocusLocked()) {
                    this.activity.releaseFocus();
                }
                this.activity.exposureBar.setVisibility(View.INVISIBLE);
                this.activity.isoBar.setVisibility(View.INVISIBLE);
                this.activity.whiteBalanceBar.setVisibility(View.INVISIBLE);
            } else {
                this.activity.exposureBar.setVisibility(View.INVISIBLE);
                this.activity.isoBar.setVisibility(View.INVISIBLE);
                this.activity.whiteBalanceBar.setVisibility(View.INVISIBLE);
            }
            // The controller flag is set only after the UI changes. Outside manual mode, any focus
            // lock was already released above, so focus and exposure are not both locked
            // afterwards.
            this.activity.cameraController.lockExposure();
            this.activity.showMessage(this.activity.getResources().getString(R.string.exposure_lock));
        } else {
            this.activity.unlockExposure();
        }
    }
}
