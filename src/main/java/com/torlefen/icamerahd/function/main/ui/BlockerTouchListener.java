/*
 * Swallows every touch on the blocker view, so views beneath it receive none while it is visible.
 */
package com.torlefen.icamerahd.function.main.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returning true consumes every touch on this view.
 */
final class BlockerTouchListener
implements View.OnTouchListener {
    final MainCamActivity activity;

    BlockerTouchListener(MainCamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The view's own click handling never runs.
        return true;
    }
}
