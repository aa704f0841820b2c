package com.torlefen.icamerahd.function.main.ui;

import android.widget.FrameLayout;

import com.torlefen.icamerahd.R;

final class OpenMorePanel
implements Runnable {
    final MainCamActivity this$0;

    OpenMorePanel(MainCamActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Restores the screen before the "more" panel opens. The night view is hidden only when
     * settingsList entry 12 equals "night_on".
     */
    @Override
    public final void run() {
        if (this.this$0.isBlocked) {
            this.this$0.blockerView.setVisibility(8);
        }
        if (this.this$0.isLocked) {
            this.this$0.restoreMode();
        }
        if (((String)this.this$0.settingsList.get(12)).equals("night_on")) {
            this.this$0.nightModeView.setVisibility(8);
        }
        ((FrameLayout)this.this$0.findViewById(R.id.rl_more)).setVisibility(0);
        this.this$0.moreButton.setSelected(true);
        this.this$0.moreButton.setImageResource(R.drawable.ic_more);
    }
}
