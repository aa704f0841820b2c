package com.torlefen.icamerahd.function.main.ui;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.torlefen.icamerahd.R;
import com.torlefen.icamerahd.function.main.filter.helper.FilterType;
import com.torlefen.icamerahd.function.main.filter.helper.FilterNameHelper;
import com.torlefen.icamerahd.function.main.util.ClickGuardUtil;

import java.util.Random;

/**
 * Applies a random filter. It sets filterPending so that closing the panel resets the thumbnails.
 */
final class RandomFilterClickListener
implements View.OnClickListener {
    final MainCamActivity this$0;

    RandomFilterClickListener(MainCamActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onClick(View v) {
        if (ClickGuardUtil.isClickBlocked(CameraApplication.appContext)) {
            return;
        }
        this.this$0.filterPending = true;
        // The index is 0 to 94, so FilterType must have at least 95 values. Both adapters are
        // indexed in the same order.
        int index = new Random().nextInt(95);
        // premium filters are only applied for users who removed ads or hold a subscription
        if (!PreferenceManager.getDefaultSharedPreferences(this.this$0).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this.this$0).getBoolean("is_prime_month", false)) {
            String filterName = FilterNameHelper.getFilterName(FilterType.values()[index]);
            // Users without remove-ad or monthly prime who roll one of these names get the prime
            // view, and no filter is applied.
            if (filterName.equals("Nostalgia") || filterName.equals("Pink") || filterName.equals("Oslo") || filterName.equals("Rococo") || filterName.equals("Rise") || filterName.equals("Rosy") || filterName.equals("Romance") || filterName.equals("Skin Whiten") || filterName.equals("Sweets") || filterName.equals("Sakura")) {
                LocalBroadcastManager.getInstance(this.this$0).sendBroadcast(new Intent("show_prime_view"));
                return;
            }
        }
        this.this$0.filterManager.setFilter(FilterType.values()[index]);
        this.this$0.showMessage(FilterNameHelper.getFilterName(FilterType.values()[index]));
        this.this$0.thumbnailAdapter.setSelectedPosition(index);
        this.this$0.filterAdapter.setSelectedPosition(index);
        this.this$0.isFilterApplied = true;
        this.this$0.filterPanel.setVisibility(0);
        this.this$0.filterRow.setVisibility(4);
        this.this$0.filterButton.setImageResource(R.drawable.selector_filter_slt);
        this.this$0.compareButton.setVisibility(0);
        this.this$0.updateFilterUi();
        // Clears the stored filter previews after the switch.
        this.this$0.filterPreviewA = null;
        this.this$0.filterPreviewB = null;
    }
}
