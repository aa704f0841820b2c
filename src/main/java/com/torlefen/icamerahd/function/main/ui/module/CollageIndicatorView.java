/*
 * A TextView that shows a frame counter as plain digits and hides itself outside collage modes.
 */
package com.torlefen.icamerahd.function.main.ui.module;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows, in a collage mode, how many frames of the collage are taken.
 */
public class CollageIndicatorView extends TextView {

    public CollageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Modes 1 to 6 are collages; any other mode hides the indicator. */
    public void setCollageFlag(int mode) {
        setVisibility(mode >= 1 && mode <= 6 ? VISIBLE : GONE);
        // Every mode change resets the counter to 0, even when the view is hidden.
        setIndex(0);
    }

    public void setIndex(int index) {
        // No bounds are applied, so any int is shown as given.
        setText(String.valueOf(index));
    }
}
