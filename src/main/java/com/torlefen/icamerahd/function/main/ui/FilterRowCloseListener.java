/*
 * Closes the filter row unless ClickGuardUtil blocks the click. It first puts the renderer back on
 * the chosen filter through resetCompareView, so a row closed during a compare does not leave the
 * unfiltered picture showing.
 */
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
    final MainCamActivity activity;

    FilterRowCloseListener(MainCamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (ClickGuardUtil.isClickBlocked(Utils.getApp())) {
            return;
        }
        this.activity.resetCompareView();
        this.activity.filterRow.setVisibility(View.INVISIBLE);
        // Hidden unconditionally and then shown again, so the final state depends only on the two
        // flags.
        this.activity.compareButton.setVisibility(View.INVISIBLE);
        if (this.activity.isFilterApplied || this.activity.isHdrActive) {
            this.activity.compareButton.setVisibility(View.VISIBLE);
        }
    }
}
