/*
 * Holds the current zoom ratio, which starts at 1.
 */
package com.torlefen.icamerahd.function.main.zoom;

/**
 * Maps a zoom gesture's 0..1 to a ratio of 1x to 8x.
 */
public class ZoomController {
    private static final float MAX_RATIO = 8f;
    private float zoomRatio = 1f;

    public void setZoom(float percent) {
        // The mapping is linear: 0 gives 1x, 0.5 gives 4.5x and 1 gives 8x. Inputs outside 0..1
        // are not clamped here.
        zoomRatio = 1f + (MAX_RATIO - 1f) * percent;
    }

    public float getZoomRatio() {
        return zoomRatio;
    }
}
