/*
 * Shows an upsell splash screen offering a prime purchase. It picks a taller layout for screens
 * more than 1.9 times as high as they are wide, and records in shared preferences whether it was
 * opened from startup. The close button goes to MainCamActivity. The prime button sets a
 * preference flag and opens PrimeOSCamActivity. On each resume, a stored remove-ad or
 * monthly-prime flag sends the user straight to the camera. The back key is swallowed.
 */
package com.torlefen.icamerahd.function.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlefen.icamerahd.R;
import com.torlefen.icamerahd.function.main.billing.PrimeOSCamActivity;
import com.torlefen.icamerahd.function.main.util.DisplayUtil;

public class SplashOSCamActivity extends AppCompatActivity {

    private float aspectRatio;

    private FrameLayout closeButton;
    private TextView tryPrimeButton;


    boolean enteredFromStartup = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        float displayWidth = getResources().getDisplayMetrics().widthPixels * 1.0F;
        float displayHeight = getResources().getDisplayMetrics().heightPixels * 1.0F;
        aspectRatio = displayHeight / displayWidth;
        // Example: 2160/1080 = 2.0 selects the S8 layout, while 1920/1080 ≈ 1.78 selects the
        // regular one.
        if (aspectRatio > 1.9) {
            setContentView(R.layout.activity_splashprime_s8);
        } else {
            setContentView(R.layout.activity_splashprime);
        }

        // A missing "enter_from" extra gives null, so equals throws. The catch then treats that
        // case the same as entering from startup.
        try {
            String enterFrom = getIntent().getStringExtra("enter_from");
            if (enterFrom.equals("enter_from_startup")) {
                enteredFromStartup = true;
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                        .putBoolean("is_enter_from_startup", true)
                        .apply();
            } else {
                enteredFromStartup = false;
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                        .putBoolean("is_enter_from_startup", false)
                        .apply();
            }
        } catch (Exception e) {
            enteredFromStartup = true;
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean("is_enter_from_startup", true)
                    .apply();
        }


        ImageView splashLogoBG = findViewById(R.id.logo_bg);

        LinearLayout.LayoutParams logoBGParam = (LinearLayout.LayoutParams) splashLogoBG.getLayoutParams();

        logoBGParam.width = DisplayUtil.getScreenWidth();
        // Makes the logo background nearly square. Example: a 1080-pixel-wide screen gives a
        // height of round(1091.99988) = 1092.
        logoBGParam.height = Math.round(DisplayUtil.getScreenWidth() * 1.0111111F);

        closeButton = findViewById(R.id.close);
        tryPrimeButton = findViewById(R.id.try_prime);

        closeButton.setOnClickListener(v -> {
            try {
                Intent intent = new Intent(SplashOSCamActivity.this,
                        MainCamActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.fast_faded_in, 0);
            } catch (Exception ignored) { }
        });


        tryPrimeButton.setOnClickListener(v -> {
            try {
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                        .putBoolean("is_splashprime_to_prime", true)
                        .apply();

                Intent intent = new Intent(SplashOSCamActivity.this, PrimeOSCamActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Starts the prime screen only if some activity resolves the intent. This activity
                // stays open, so onResume checks the purchase flags again on return.
                if (getPackageManager().resolveActivity(intent, 0) != null) {
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_in, 0);
                }
            } catch (Exception e) { }
        });

        getWindow().setBackgroundDrawable(null);

    }


    @Override
    public void onResume() {
        super.onResume();

        // These preference flags are read on every resume, so a purchase made on the prime screen
        // skips this splash on return.
        boolean is_remove_ad = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false);
        boolean is_prime_month = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false);

        if (is_remove_ad || is_prime_month) {
            try {
                Intent intent = new Intent(SplashOSCamActivity.this,
                        MainCamActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.fast_faded_in, 0);
            } catch (Exception ignored) { }
        }

    }



    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes Back, so leaving this screen requires the close or prime
            // button.
            return true;
        } else {
            return super.onKeyDown(i, keyevent);
        }
    }

}
