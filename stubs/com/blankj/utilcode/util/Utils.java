package com.blankj.utilcode.util;

import android.app.Application;

/**
 * Stand-in for utilcode's Utils, its app holder (the library is served only as an AAR whose
 * permission check loads the androidx UI stack). getApp() finds the running Application.
 */
public final class Utils {

    private Utils() {
    }

    public static Application getApp() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
