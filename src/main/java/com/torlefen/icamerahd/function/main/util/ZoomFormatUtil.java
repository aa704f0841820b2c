/*
 * Formats with Locale.US, so the decimal separator is always a dot whatever the device locale.
 * Rounding follows Formatter, so 2.46 gives "2.5".
 */
package com.torlefen.icamerahd.function.main.util;

import java.util.Locale;

public final class ZoomFormatUtil {

    private ZoomFormatUtil() {
    }

    /** The zoom ratio with one decimal, as "2.5". */
    public static String formatZoom(float ratio) {
        return String.format(Locale.US, "%.1f", ratio);
    }
}
