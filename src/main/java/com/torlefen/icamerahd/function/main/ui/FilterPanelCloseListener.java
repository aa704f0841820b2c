/*
 * Closes the filter panel on a tap unless ClickGuardUtil reports the click blocked. It scrolls the
 * thumbnail list back to the start, hides the panel, and hides the compare button before deciding
 * whether to show it again.
 */
package com.torlefen.icamerahd.function.main.ui;

import android.view.View;

import com.torlefen.icamerahd.function.main.util.ClickGuardUtil;

/**
 * Closes the filter panel. The compare button stays visible only while a filter or HDR is active.
 */
final class FilterPanelCloseListener
implements View.OnClickListener {
    final MainCamActivity activity;

    FilterPanelCloseListener(MainCamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (ClickGuardUtil.isClickBlocked(CameraApplication.appContext)) {
            return;
        }
        this.activity.resetFilterView();
        this.activity.filterPanel.setVisibility(View.INVISIBLE);
        this.activity.compareButton.setVisibility(View.INVISIBLE);
        if (this.activity.isFilterApplied || this.activity.isHdrActive) {
            this.activity.compareButton.setVisibility(View.VISIBLE);
        }
        // After a random filter from the dice button, the thumbnail list scrolls to 6 and selects
        // 0.
        if (this.activity.filterPending) {
            this.activity.filterPending = false;
            this.activity.thumbnailAdapter.scrollToPosition(6);
            this.activity.thumbnailAdapter.setSelectedPosition(0);
        }
    }
}
