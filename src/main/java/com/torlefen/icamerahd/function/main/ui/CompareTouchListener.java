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
    final MainCamActivity this$0;

    CompareTouchListener(MainCamActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case 0: {
                MainCamActivity.access$34100(this.this$0);
                this.this$0.compareButton.setImageResource(R.drawable.ic_compare_pressed);
                break;
            }
            case 1: {
                MainCamActivity.access$34200(this.this$0);
                this.this$0.compareButton.setImageResource(R.drawable.ic_compare);
            }
        }
        return true;
    }
}
