/*
 * Inflates one text label per FilterType into a given LinearLayout, then tracks which child is
 * highlighted. Positions are child indices, and they follow FilterType declaration order because
 * labels are added in values() order. Scrolling requires the list's parent to be a
 * HorizontalScrollView.
 */
package com.torlefen.icamerahd.function.main.filter;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlefen.icamerahd.R;
import com.torlefen.icamerahd.function.main.filter.helper.FilterNameHelper;
import com.torlefen.icamerahd.function.main.filter.helper.FilterType;

/**
 * Fills a horizontal list with one label per filter, in FilterType order.
 */
public class FilterAdapter {
    private final LinearLayout list;
    /**
     * -1 means nothing is highlighted yet, so the first setSelectedPosition call has no previous
     * child to clear.
     */
    private int selectedPosition = -1;

    public FilterAdapter(Context context, LinearLayout list) {
        this.list = list;
        for (FilterType type : FilterType.values()) {
            TextView label = (TextView) View.inflate(context, R.layout.item_filter, null);
            label.setText(FilterNameHelper.getFilterName(type));
            list.addView(label);
        }
    }

    public void setSelectedPosition(int position) {
        // The old child is deselected before the new one is selected, so at most one label is
        // selected at a time.
        if (selectedPosition >= 0) {
            list.getChildAt(selectedPosition).setSelected(false);
        }
        selectedPosition = position;
        list.getChildAt(position).setSelected(true);
    }

    /**
     * Scrolls so the label's left edge lines up with the scroll view's left edge; before layout
     * every getLeft is 0, so the scroll goes to 0.
     */
    public void scrollToPosition(int position) {
        ((HorizontalScrollView) list.getParent()).scrollTo(list.getChildAt(position).getLeft(), 0);
    }
}
