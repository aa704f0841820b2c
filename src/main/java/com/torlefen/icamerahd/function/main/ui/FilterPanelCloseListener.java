package com.torlefen.icamerahd.function.main.ui;

import android.view.View;

import com.torlefen.icamerahd.function.main.util.ClickGuardUtil;

/**
 * Closes the filter panel. The compare button stays visible only while a filter or HDR is active.
 */
final class FilterPanelCloseListener
implements View.OnClickListener {
    final MainCamActivity this$0;

    FilterPanelCloseListener(MainCamActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onClick(View v) {
        if (ClickGuardUtil.isClickBlocked(CameraApplication.appContext)) {
            return;
        }
        this.this$0.resetFilterView();
        this.this$0.filterPanel.setVisibility(4);
        this.this$0.compareButton.setVisibility(4);
        if (this.this$0.isFilterApplied || this.this$0.isHdrActive) {
            this.this$0.compareButton.setVisibility(0);
        }
        // After a random filter from the dice button, the thumbnail list scrolls to 6 and selects
        // 0.
        if (this.this$0.filterPending) {
            this.this$0.filterPending = false;
            this.this$0.thumbnailAdapter.scrollToPosition(6);
            this.this$0.thumbnailAdapter.setSelectedPosition(0);
        }
    }
}
