/*
 * Swaps the shutter button's image on press and on release. Each choice reads three values from
 * the activity at call time: isVideoMode, isRecording (used only in video mode) and the static
 * aspectRatio. That gives six images in each method. Because the state is read on every call, a
 * mode change between down and up makes the released image follow the new state.
 */
package com.torlefen.icamerahd.function.main.ui;

import com.torlefen.icamerahd.R;
import com.torlefen.icamerahd.function.main.ui.module.TakePhotoButton;

/**
 * The shutter image depends on mode, on recording state and on whether the aspect ratio exceeds
 * 1.8.
 */
final class ShutterPressListener
implements TakePhotoButton.OnPressListener {
    final MainCamActivity activity;

    ShutterPressListener(MainCamActivity activity) {
        this.activity = activity;
    }

    /**
     * Pressed variants of the shutter image. They must stay paired with the images chosen in
     * onPressUp.
     */
    @Override
    public final void onPressDown() {
        // Photo mode ignores isRecording entirely.
        if (this.activity.isVideoMode) {
            if (this.activity.isRecording) {
                // A ratio of exactly 1.8 takes the plain image. Only values above 1.8 use the _s8
                // variant.
                if (MainCamActivity.aspectRatio > 1.8) {
                    this.activity.shutterButton.setImageResource(R.drawable.ic_record_end_pressed_s8);
                } else {
                    this.activity.shutterButton.setImageResource(R.drawable.ic_record_end_pressed);
                }
            } else if (MainCamActivity.aspectRatio > 1.8) {
                this.activity.shutterButton.setImageResource(R.drawable.ic_record_pressed_s8);
            } else {
                this.activity.shutterButton.setImageResource(R.drawable.ic_record_pressed);
            }
        } else if (MainCamActivity.aspectRatio > 1.8) {
            this.activity.shutterButton.setImageResource(R.drawable.ic_take_photo_pressed_s8);
        } else {
            this.activity.shutterButton.setImageResource(R.drawable.ic_take_photo_pressed);
        }
    }

    /**
     * Released variants of the shutter image. They match onPressDown case for case, so both
     * methods change together.
     */
    @Override
    public final void onPressUp() {
        if (this.activity.isVideoMode) {
            // Releasing while recording shows an end image rather than the record image.
            if (this.activity.isRecording) {
                if (MainCamActivity.aspectRatio > 1.8) {
                    this.activity.shutterButton.setImageResource(R.drawable.ic_record_end_s8);
                } else {
                    this.activity.shutterButton.setImageResource(R.drawable.ic_record_end);
                }
            } else if (MainCamActivity.aspectRatio > 1.8) {
                this.activity.shutterButton.setImageResource(R.drawable.ic_record_s8);
            } else {
                this.activity.shutterButton.setImageResource(R.drawable.ic_record);
            }
        } else if (MainCamActivity.aspectRatio > 1.8) {
            this.activity.shutterButton.setImageResource(R.drawable.ic_take_photo_s8);
        } else {
            this.activity.shutterButton.setImageResource(R.drawable.ic_take_photo);
        }
    }
}
