/*
 * Turns raw touches on the shutter into one of three outcomes per gesture: a click, a long press
 * or a zoom drag. ACTION_DOWN reports the press and schedules the longPress runnable after the
 * system long-press timeout. An upward drag past the touch slop before that fires cancels it and
 * switches to zoom. ACTION_UP reports the release, then ends whichever outcome the zooming and
 * longPressed flags record. Listeners are optional, and each callback is skipped while its
 * listener is null.
 */
package com.torlefen.icamerahd.function.main.ui.module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.torlefen.icamerahd.function.main.util.DisplayUtil;

/**
 * The shutter. A tap clicks it, a hold is a long press, and a drag upwards zooms: half the screen
 * height is the whole zoom range.
 */
public class TakePhotoButton extends ImageView {
    private OnZoomListener onZoomListener;
    private OnLongPressListener onLongPressListener;
    private OnPressListener onPressListener;
    /**
     * The distance in pixels a finger may drift before a drag counts, taken from the system
     * configuration.
     */
    private final int touchSlop;
    /**
     * The Y of the last ACTION_DOWN. Drags are measured from it, with upward movement positive.
     */
    private float downY;
    private boolean zooming;
    private boolean longPressed;
    /**
     * Runs on the view's handler once the timeout passes without a zoom starting. Setting
     * longPressed first also stops later moves from zooming.
     */
    private final Runnable longPress = () -> {
        longPressed = true;
        if (onLongPressListener != null) {
            onLongPressListener.onLongPressStart();
        }
    };

    public interface OnZoomListener {
        void onZoom(float percent);

        void onZoomEnd();
    }

    public interface OnLongPressListener {
        void onLongPressStart();

        void onLongPressEnd();
    }

    public interface OnPressListener {
        void onPressDown();

        void onPressUp();
    }

    public TakePhotoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // Both flags are cleared for each new gesture, so one gesture's outcome never
                // carries into the next.
                zooming = false;
                longPressed = false;
                if (onPressListener != null) {
                    onPressListener.onPressDown();
                }
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                float drag = downY - event.getY();
                // Once zooming, later moves keep zooming even if the finger drops back below the
                // slop. Once long-pressed, moves never zoom.
                if (!longPressed && (zooming || drag > touchSlop)) {
                    removeCallbacks(longPress);
                    zooming = true;
                    // For example, on a screen 2000 pixels high, a 500-pixel upward drag gives 0.5
                    // and a 1200-pixel drag is clamped to 1. A downward drag gives a negative
                    // value, which is clamped to 0.
                    float percent = drag / (DisplayUtil.getScreenHeight() / 2f);
                    if (onZoomListener != null) {
                        onZoomListener.onZoom(Math.max(0f, Math.min(1f, percent)));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                // The callback is removed before anything else, so a release just before the
                // timeout never starts a long press.
                removeCallbacks(longPress);
                if (onPressListener != null) {
                    onPressListener.onPressUp();
                }
                if (zooming) {
                    if (onZoomListener != null) {
                        onZoomListener.onZoomEnd();
                    }
                } else if (longPressed) {
                    if (onLongPressListener != null) {
                        onLongPressListener.onLongPressEnd();
                    }
                } else {
                    // performClick runs only for a gesture that neither zoomed nor long-pressed.
                    performClick();
                }
                return true;
            default:
                // Cancel and other actions fall through to ImageView's own handling.
                return super.onTouchEvent(event);
        }
    }

    public void setOnZoomListener(OnZoomListener listener) {
        onZoomListener = listener;
    }

    public void setOnLongPressListener(OnLongPressListener listener) {
        onLongPressListener = listener;
    }

    public void setOnPressListener(OnPressListener listener) {
        onPressListener = listener;
    }
}
