package com.blankj.utilcode.util;

import android.content.pm.PackageManager;
import android.os.Process;

/**
 * Stand-in for utilcode's PermissionUtils (the library is served only as an AAR, and its check loads
 * the androidx UI stack): the one call the app makes.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /** True when every permission is granted to the app. */
    public static boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (Utils.getApp().checkPermission(permission, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
