package com.blankj.utilcode.util;

import android.app.Application;

/**
 * Stand-in for utilcode's app holder, which the library ships under the obfuscated name b (the
 * library is served only as an AAR). a() finds the running Application.
 */
public final class b {

    private b() {
    }

    public static Application a() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
