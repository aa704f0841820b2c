/*
 * Owns a HandlerThread named camera that runs posted tasks one at a time, in order, and caches the
 * renderer's latest frame. requestFrame stores that frame, and captureBitmap returns it from any
 * thread. release stops the thread once the tasks already queued have finished.
 */
package com.torlefen.icamerahd.function.main.glessential;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs camera work on its own "camera" thread and hands out the renderer's frames.
 */
public class CameraPreview {
    private static final int SQUARE_SIZE = 1080;
    private final CameraController controller;
    private final Handler handler;
    /**
     * volatile because it is written on the camera thread and read from others, such as the UI
     * thread in toggleFloatingCamera; it is null until the first requestFrame.
     */
    private volatile Bitmap frame;

    public CameraPreview(CameraController controller) {
        this.controller = controller;
        HandlerThread thread = new HandlerThread("camera");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void runOnCameraThread(Runnable task) {
        handler.post(task);
    }

    /** Ends the camera thread once the work it was given is done. */
    public void release() {
        handler.getLooper().quitSafely();
    }

    /** The renderer draws the next frame. */
    public void requestFrame() {
        frame = controller.glRender.drawFrame();
    }

    /** The last frame drawn. */
    public Bitmap captureBitmap() {
        return frame;
    }

    /** The centre square of a frame, scaled to 1080x1080. */
    public Bitmap scaleToSquare(Bitmap bitmap) {
        // Example: a 1920x1080 frame gives side 1080, an x offset of (1920-1080)/2 = 420 and a y
        // offset of 0; that crop is then scaled with filtering to 1080x1080.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                (bitmap.getHeight() - side) / 2, side, side);
        return Bitmap.createScaledBitmap(square, SQUARE_SIZE, SQUARE_SIZE, true);
    }
}
