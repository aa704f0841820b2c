/*
 * An ImageView that sends its own clicks to a single OnTriggerListener; clicks do nothing while no
 * listener is set, or after it is set to null.
 */
package com.torlefen.icamerahd.function.main.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The floating camera's switch: each click triggers its listener.
 */
public class FloatingCameraButton extends ImageView {
    private OnTriggerListener onTriggerListener;

    public interface OnTriggerListener {
        void onTrigger();
    }

    public FloatingCameraButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (onTriggerListener != null) {
                onTriggerListener.onTrigger();
            }
        });
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    public void setOnTriggerListener(OnTriggerListener listener) {
        onTriggerListener = listener;
    }
}
