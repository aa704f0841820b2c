/*
 * A touch listener that swaps a TextView's text color and background between pressed and normal
 * resources as the finger goes down, moves and lifts. It keeps the activity and the button it
 * styles, and it changes only that button.
 */
package com.torlefen.icamerahd.function.main.ui;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.torlefen.icamerahd.R;

/**
 * Pressed look while the finger is down or moving. Lifting restores the normal look.
 */
final class PermissionButtonTouchListener
implements View.OnTouchListener {
    final MainCamActivity activity;
    /**
     * The view that gets restyled. It can differ from the view the event was sent to, since
     * onTouch ignores v.
     */
    final TextView button;

    PermissionButtonTouchListener(MainCamActivity activity, TextView button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Any other action, such as a cancel, matches no case and leaves the current look as it
        // is.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: 
            case MotionEvent.ACTION_MOVE: {
                this.button.setTextColor(Color.WHITE);
                this.button.setBackgroundResource(R.drawable.permission_btn_pressed_bg);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // The released text color is a packed ARGB int set directly rather than read from
                // resources.
                this.button.setTextColor(-4374626);
                this.button.setBackgroundResource(R.drawable.permission_btn_normal_bg);
            }
        }
        // Returning false lets the button still run its own click handling.
        return false;
    }
}
