/*
 * Shows an ad-backed splash screen. It initializes the IronSource SDK with this activity as
 * interstitial listener, then requests an interstitial. The start button stays disabled until a
 * load callback answers, whether the ad loaded or failed. Pressing it shows the ad when one is
 * ready, or opens MainCamActivity directly. Once the ad closes or fails to show, the app moves on
 * to MainCamActivity and this activity finishes.
 */
package com.torlefen.icamerahd.function.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.torlefen.icamerahd.R;

public class SplashActivityIron extends Activity implements InterstitialListener {
    private ImageButton mInterstitialShowButton;
    // Set by either load callback; pause and resume keep the button enabled from then on.
    private volatile boolean mInterstitialLoadAnswered = false;


    private final String TAG = "Splash";

    private final String APP_KEY = "YOUR_IRONSOURCE_APP_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_iron);
        // On exactly Android 8.0 (API 26) no orientation is requested. On every other version the
        // screen is locked to portrait.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        // check for compatibility
        IntegrationHelper.validateIntegration(this);

        // init button views
        initUIElements();

        // start IronSource init task
        startIronSourceInitTask();

        // get advertiser id
        IronSource.getAdvertiserId(SplashActivityIron.this);

        // track network connected state
        IronSource.shouldTrackNetworkState(SplashActivityIron.this, true);

        // The listener and init are set up earlier in startIronSourceInitTask, so the load result
        // reaches this activity's callbacks.
        IronSource.loadInterstitial();
    }

    private void startIronSourceInitTask() {
        // The advertiser id is reused as the SDK user id.
        String advertiserId = IronSource.getAdvertiserId(SplashActivityIron.this);
        initIronSource(APP_KEY, advertiserId);
    }

    /**
     * IronSource Init methods
     * <p>
     * ======================
     */

    private void initIronSource(String appKey, String userId) {
        // Turns on client-side callbacks in the SDK configuration before the listener is
        // registered and init runs.
        SupersonicConfig.getConfigObj().setClientSideCallbacks(true);

        // set the IronSource Interstitial listener

        IronSource.setInterstitialListener(this);

        // set user id for the user
        IronSource.setUserId(userId);

        // init the IronSource SDK
        IronSource.init(this, appKey);

        // This disables the start button until one of the two load callbacks enables it.
        updateButtonsState();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume of the IronSource SDK
        IronSource.onResume(this);

        // Re-applies the stored flag, so a resume before any load callback leaves the button
        // disabled.
        updateButtonsState();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // onPause of the IronSource SDK
        IronSource.onPause(this);

        updateButtonsState();
    }

    /**
     * The button state follows only whether a load callback has answered. Whether the ad is ready
     * is checked again at click time.
     */
    private void updateButtonsState() {
        handleInterstitialShowButtonState(mInterstitialLoadAnswered);
    }


    /**
     * Init UI buttons
     * ===============
     */
    private void initUIElements() {

        mInterstitialShowButton = findViewById(R.id.is_button_2);
        mInterstitialShowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If an ad is ready, navigation waits for onInterstitialAdClosed or
                // onInterstitialAdShowFailed. Otherwise the app goes straight to the camera.
                if (IronSource.isInterstitialReady()) {
                    IronSource.showInterstitial();
                } else {
                    Intent i = new Intent(SplashActivityIron.this, MainCamActivity.class);
                    startActivity(i);
                    SplashActivityIron.this.finish();
                }
            }
        });

    }

    /**
     * Listener callbacks can arrive off the UI thread, so the view change is posted to it.
     */
    public void handleInterstitialShowButtonState(final boolean enabled) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInterstitialShowButton.setEnabled(enabled);
            }
        });
    }


    /**
     * Interstitial Listener
     * =====================
     */

    @Override
    public void onInterstitialAdClicked() {
        Log.d(TAG, "onInterstitialAdClicked");
    }

    @Override
    public void onInterstitialAdReady() {
        Log.d(TAG, "onInterstitialAdReady");
        // A successful load and a failed load both unlock the same start button, so the user is
        // never left waiting for an ad.
        mInterstitialLoadAnswered = true;
        handleInterstitialShowButtonState(true);
        mInterstitialShowButton.setImageResource(R.drawable.splash_bg_button_start);
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError error) {
        Log.d(TAG, "onInterstitialAdLoadFailed " + error);
        mInterstitialLoadAnswered = true;
        handleInterstitialShowButtonState(true);
        mInterstitialShowButton.setImageResource(R.drawable.splash_bg_button_start);
    }

    @Override
    public void onInterstitialAdOpened() {
        Log.d(TAG, "onInterstitialAdOpened");
    }

    @Override
    public void onInterstitialAdClosed() {
        Log.d(TAG, "onInterstitialAdClosed");
        // Closing the ad is the normal path out of the splash after a shown interstitial.
        Intent i = new Intent(SplashActivityIron.this, MainCamActivity.class);
        startActivity(i);
        SplashActivityIron.this.finish();
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
        Log.d(TAG, "onInterstitialAdShowSucceeded");
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError error) {
        Log.d(TAG, "onInterstitialAdShowFailed " + error);
        // Disables the button so it cannot be pressed again while this activity finishes.
        handleInterstitialShowButtonState(false);
        Intent i = new Intent(SplashActivityIron.this, MainCamActivity.class);
        startActivity(i);
        SplashActivityIron.this.finish();
    }
}
