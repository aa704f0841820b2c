/*
 * A Runnable that clears a blocked screen and a locked mode on the activity, then shows the
 * rl_more panel and marks the more button as selected. It reads the activity's isBlocked, isLocked
 * and settingsList fields directly, so settingsList must hold at least 13 entries.
 */
package com.torlefen.icamerahd.function.main.ui;

import android.view.View;

import com.torlefen.icamerahd.R;

final class OpenMorePanel
implements Runnable {
    final MainCamActivity activity;

    OpenMorePanel(MainCamActivity activity) {
        this.activity = activity;
    }

    /**
     * Restores the screen before the "more" panel opens. The night view is hidden only when
     * settingsList entry 12 equals "night_on".
     */
    @Override
    public final void run() {
        if (this.activity.isBlocked) {
            this.activity.blockerView.setVisibility(View.GONE);
        }
        // restoreMode is called only while isLocked is true, and this class never clears the flag
        // itself.
        if (this.activity.isLocked) {
            this.activity.restoreMode();
        }
        if (this.activity.settingsList.get(12).equals("night_on")) {
            this.activity.nightModeView.setVisibility(View.GONE);
        }
        this.activity.findViewById(R.id.rl_more).setVisibility(View.VISIBLE);
        this.activity.moreButton.setSelected(true);
        this.activity.moreButton.setImageResource(R.drawable.ic_more);
    }
}
