package com.torlefen.icamerahd.function.main.ui;

import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.torlefen.icamerahd.function.main.util.ClickGuardUtil;

/**
 * Closes the filter row. The compare button stays shown while a filter is applied or HDR is
 * active.
 */
final class FilterRowCloseListener
implements View.OnClickListener {
    final MainCamActivity this$0;

    FilterRowCloseListener(MainCamActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onClick(View v) {
        if (ClickGuardUtil.isClickBlocked(Utils.getApp())) {
            return;
        }
        this.this$0.resetCompareView();
        this.this$0.filterRow.setVisibility(4);
        this.this$0.compareButton.setVisibility(4);
        if (this.this$0.isFilterApplied || this.this$0.isHdrActive) {
            this.this$0.compareButton.setVisibility(0);
        }
    }
}
