/*
 * Drives the before-and-after comparison. Pressing switches the renderer to the unfiltered picture
 * and shows the pressed icon; releasing restores the filter held by FilterManager and shows the
 * normal icon.
 */
package com.torlefen.icamerahd.function.main.ui;

import android.view.MotionEvent;
import android.view.View;

import com.torlefen.icamerahd.R;

/**
 * Holding the compare button shows one view and releasing shows the other. Returning true consumes
 * every event.
 */
final class CompareTouchListener
implements View.OnTouchListener {
    final MainCamActivity activity;

    CompareTouchListener(MainCamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                this.activity.showUnfiltered();
                this.activity.compareButton.setImageResource(R.drawable.ic_compare_pressed);
                break;
            }
            // Only DOWN and UP do anything; moves and other actions fall through the switch and
            // are still consumed by the return below.
            case MotionEvent.ACTION_UP: {
                this.activity.showFiltered();
                this.activity.compareButton.setImageResource(R.drawable.ic_compare);
            }
        }
        return true;
    }
}
