/*
 * Checks nothing; IronSource's version checks adapters.
 */
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the IronSource ad SDK's integration check: there are no adapters to check. */
public final class IntegrationHelper {

    private IntegrationHelper() {
    }

    public static void validateIntegration(Activity activity) {
        Log.d("IntegrationHelper", "stand-in SDK: no ad network adapters");
    }
}
