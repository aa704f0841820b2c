/*
 * Shows the prime offer screen and sends each tap on its buy button to StoreBilling with the
 * monthly product id. A true result stores the prime flag in the default shared preferences and
 * closes the screen. A false result shows a failure toast and leaves the screen open for another
 * try.
 */
package com.torlefen.icamerahd.function.main.billing;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import com.base.common.widget.CustomToast;
import com.torlefen.icamerahd.R;

/**
 * The Prime offer. Buying asks the app store; only a paid purchase unlocks prime.
 */
public class PrimeOSCamActivity extends AppCompatActivity {
    static final String PRODUCT_PRIME_MONTH = "prime_month";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_prime);
        findViewById(R.id.buy).setOnClickListener(v -> {
            if (StoreBilling.purchase(this, PRODUCT_PRIME_MONTH)) {
                // apply() writes to disk in the background, but the in-memory preferences already
                // hold the new value when finish() runs.
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                        .putBoolean("is_prime_month", true)
                        .apply();
                finish();
            } else {
                CustomToast.makeText(this, R.string.purchase_failed).show();
            }
        });
    }
}
