/*
 * Builds names from a millisecond counter that only moves forward and is shared across the
 * process.
 */
package com.torlefen.icamerahd.function.main.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Picture names from the time of capture, one millisecond apart at least so that burst frames
 * never share a name.
 */
public final class FileNameUtil {
    private static long lastTime;

    private FileNameUtil() {
    }

    public static synchronized String newFileName() {
        // If two calls fall in the same millisecond t, the second uses t+1, so the SSS field
        // differs. If the clock is set back, the counter still counts up from lastTime.
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return new SimpleDateFormat("'IMG_'yyyyMMdd_HHmmss_SSS'.jpg'", Locale.US).format(new Date(lastTime));
    }
}
