package com.torlefen.icamerahd.function.main.billing;

import android.app.Activity;

/**
 * Stand-in for the app store's billing service, which cannot be reached here: every purchase
 * answers unpaid. Only a test may set paid.
 */
public final class StoreBilling {
    public static boolean paid = false;

    private StoreBilling() {
    }

    public static boolean purchase(Activity activity, String productId) {
        return paid;
    }
}
