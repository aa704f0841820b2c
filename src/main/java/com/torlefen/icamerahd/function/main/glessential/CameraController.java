/*
 * Bundles the zoom controller and the renderer with plain flags for exposure lock, focus lock and
 * preview, which the camera screen reads and flips directly. Recording goes through the renderer.
 * startRecord first zeroes the pause bookkeeping, so a new recording's elapsed time is measured
 * only from its own start.
 */
package com.torlefen.icamerahd.function.main.glessential;

import com.torlefen.icamerahd.function.main.zoom.ZoomController;

/**
 * The camera's state: zoom, exposure and focus locks, preview and recording through the renderer.
 */
public class CameraController {
    public final ZoomController zoomController = new ZoomController();
    public final GLRender glRender = new GLRender();
    /** While paused, when the pause began; after resume, how long it lasted. */
    public long pauseTime;
    /**
     * MainCamActivity subtracts this from the elapsed time on each record tick.
     */
    public long totalPauseTime;
    public boolean exposureLocked;
    public boolean focusLocked;
    public boolean previewing;

    public float getZoomRatio() {
        return zoomController.getZoomRatio();
    }

    public void lockExposure() {
        exposureLocked = true;
    }

    public void unlockExposure() {
        exposureLocked = false;
    }

    public void startPreview() {
        previewing = true;
    }

    public void stopPreview() {
        previewing = false;
    }

    public void startRecord() {
        pauseTime = 0L;
        totalPauseTime = 0L;
        glRender.startRecording();
    }

    public void stopRecord() {
        glRender.stopRecording();
    }
}
