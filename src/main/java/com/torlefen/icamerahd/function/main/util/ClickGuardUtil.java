/*
 * A process-wide debounce that compares contexts by identity.
 */
package com.torlefen.icamerahd.function.main.util;

import android.content.Context;
import android.os.SystemClock;

/**
 * Drops a click that comes within 500 ms of the last one taken in the same application.
 */
public final class ClickGuardUtil {
    private static Context lastContext;
    private static long lastClickTime;

    private ClickGuardUtil() {
    }

    public static synchronized boolean isClickBlocked(Context context) {
        long now = SystemClock.elapsedRealtime();
        // A different context always gets through and becomes the new reference. For example, with
        // one context, a click at 1400 ms after one at 1000 ms is blocked, while a click at 1600
        // ms passes, because blocked clicks do not update lastClickTime.
        if (context == lastContext && now - lastClickTime < 500L) {
            return true;
        }
        lastContext = context;
        lastClickTime = now;
        return false;
    }
}
