package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.util.UUID;

/**
 * Stand-in for the IronSource ad SDK. There is no ad network here: a load answers "no fill"
 * through the main looper, so it arrives after onResume as a network answer would, and no
 * interstitial is ever ready.
 */
public final class IronSource {
    private static final int NO_FILL = 509;
    private static InterstitialListener listener;
    private static String advertiserId;
    private static String userId;

    private IronSource() {
    }

    /**
     * Does nothing here, where the real SDK starts up with the app key.
     */
    public static void init(Activity activity, String appKey) {
    }

    public static synchronized String getAdvertiserId(Context context) {
        if (advertiserId == null) {
            advertiserId = UUID.randomUUID().toString();
        }
        return advertiserId;
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
    }

    public static void setInterstitialListener(InterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    /**
     * Always answers no fill here, where the real SDK requests an ad.
     */
    public static void loadInterstitial() {
        final InterstitialListener target = listener;
        new Handler(Looper.getMainLooper()).post(() -> target.onInterstitialAdLoadFailed(
                new IronSourceError(NO_FILL, "No ads to show")));
    }

    /**
     * Always false here, unlike the SDK once an interstitial has loaded.
     */
    public static boolean isInterstitialReady() {
        return false;
    }

    public static void showInterstitial() {
        final InterstitialListener target = listener;
        new Handler(Looper.getMainLooper()).post(() -> target.onInterstitialAdShowFailed(
                new IronSourceError(NO_FILL, "No ads to show")));
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
