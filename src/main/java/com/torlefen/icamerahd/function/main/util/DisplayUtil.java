/*
 * Reads the screen size in pixels from the system resources, so no Context is needed. The values
 * come from the system display metrics, not from a particular window.
 */
package com.torlefen.icamerahd.function.main.util;

import android.content.res.Resources;

public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
