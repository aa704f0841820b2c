/*
 * A click listener that picks one of the first 95 filter types at random and applies it through
 * the activity's filter manager. A user without remove-ad or monthly prime who rolls a premium
 * name gets a local show_prime_view broadcast instead. On success it sets both adapters' selection
 * to the rolled index, opens the filter panel and drops the cached previews. Clicks are first
 * debounced through ClickGuardUtil with the application context.
 */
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
    final MainCamActivity activity;

    RandomFilterClickListener(MainCamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // This check runs before any state changes, so a click within 500 ms of the previous one
        // leaves filterPending and the UI untouched.
        if (ClickGuardUtil.isClickBlocked(CameraApplication.appContext)) {
            return;
        }
        // Set before the premium check, so it stays true even when the roll is refused and no
        // filter is applied.
        this.activity.filterPending = true;
        // The index is 0 to 94, so FilterType must have at least 95 values. Both adapters are
        // indexed in the same order.
        int index = new Random().nextInt(95);
        // premium filters are only applied for users who removed ads or hold a subscription
        if (!PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("is_prime_month", false)) {
            // The name comes from the same index that setFilter would use, so the premium test
            // matches the filter that would be applied.
            String filterName = FilterNameHelper.getFilterName(FilterType.values()[index]);
            // Users without remove-ad or monthly prime who roll one of these names get the prime
            // view, and no filter is applied.
            if (filterName.equals("Nostalgia") || filterName.equals("Pink") || filterName.equals("Oslo") || filterName.equals("Rococo") || filterName.equals("Rise") || filterName.equals("Rosy") || filterName.equals("Romance") || filterName.equals("Skin Whiten") || filterName.equals("Sweets") || filterName.equals("Sakura")) {
                LocalBroadcastManager.getInstance(this.activity).sendBroadcast(new Intent("show_prime_view"));
                return;
            }
        }
        this.activity.filterManager.setFilter(FilterType.values()[index]);
        this.activity.showMessage(FilterNameHelper.getFilterName(FilterType.values()[index]));
        this.activity.thumbnailAdapter.setSelectedPosition(index);
        this.activity.filterAdapter.setSelectedPosition(index);
        this.activity.isFilterApplied = true;
        this.activity.filterPanel.setVisibility(View.VISIBLE);
        this.activity.filterRow.setVisibility(View.INVISIBLE);
        this.activity.filterButton.setImageResource(R.drawable.selector_filter_slt);
        this.activity.compareButton.setVisibility(View.VISIBLE);
        this.activity.updateFilterUi();
        // Clears the stored filter previews after the switch.
        this.activity.filterPreviewA = null;
        this.activity.filterPreviewB = null;
    }
}
