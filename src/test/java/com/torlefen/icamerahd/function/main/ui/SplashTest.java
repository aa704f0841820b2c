/*
 * Robolectric tests of the two splash screens and the purchase screen: the launcher splash's start
 * button, the prime splash's entry flag, back key and two exits, its tall-screen logo, forwarding
 * of prime users, and a purchase that does not go through. Results are read from started intents,
 * finishing state, toasts and boolean preferences.
 */
package com.torlefen.icamerahd.function.main.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torlefen.icamerahd.R;
import com.torlefen.icamerahd.function.main.billing.PrimeOSCamActivity;
import com.torlefen.icamerahd.function.main.util.DisplayUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private static void assertStarted(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns and gives null when none was
        // started, which fails here as a NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
    }

    private static boolean prefs(String key) {
        // A key never written reads as false.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean(key, false);
    }

    private static SplashOSCamActivity primeSplash(String enterFrom) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashOSCamActivity.class);
        // A null enterFrom puts a null extra, which the prime splash treats as entry from startup.
        return Robolectric.buildActivity(SplashOSCamActivity.class, intent.putExtra("enter_from", enterFrom)).setup().get();
    }

    @Test
    public void launcherStartButtonWaitsForAdAnswerThenOpensCamera() {
        ActivityController<SplashActivityIron> controller = Robolectric.buildActivity(SplashActivityIron.class).setup();
        SplashActivityIron splash = controller.get();
        View start = splash.findViewById(R.id.is_button_2);
        // Running the main looper delivers the IronSource stub's posted no-fill answer before the
        // button is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.isEnabled());
        // A pause and resume cycle must not disable the button again.
        controller.pause().resume();
        assertTrue(start.isEnabled());
        assertEquals(R.drawable.splash_bg_button_start, shadowOf(((ImageButton) start).getDrawable()).getCreatedFromResId());
        start.performClick();
        assertStarted(splash, MainCamActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void primeSplashStoresEntryAndLeadsToCameraOrPrime() {
        // Entry from the camera leaves both the field and the stored flag false.
        assertFalse(primeSplash("enter_from_camera").enteredFromStartup);
        assertFalse(prefs("is_enter_from_startup"));
        SplashOSCamActivity splash = primeSplash(null);
        assertTrue(prefs("is_enter_from_startup"));
        // Back is consumed and the splash stays open, so the user must pick one of its buttons.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());

        splash.findViewById(R.id.try_prime).performClick();
        assertTrue(prefs("is_splashprime_to_prime"));
        assertStarted(splash, PrimeOSCamActivity.class);
        splash.findViewById(R.id.close).performClick();
        assertStarted(splash, MainCamActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void tallScreenGetsTallLayoutAndLogoKeepsItsProportion() {
        SplashOSCamActivity splash = primeSplash("enter_from_startup");
        ViewGroup.LayoutParams logo = splash.findViewById(R.id.logo_bg).getLayoutParams();
        // The logo's height keeps a fixed ratio to the screen width: a width of 360 gives
        // Math.round(363.99999...) = 364.
        assertEquals(Math.round(DisplayUtil.getScreenWidth() * 1.0111111f), logo.height);
        // 48 is the top padding the tall layout gives the logo's parent.
        assertEquals(48, ((View) splash.findViewById(R.id.logo_bg).getParent()).getPaddingTop());
    }

    @Test
    public void primeUserIsForwardedToCameraOnResume() {
        // Prime is set before the splash is built, so setup's resume forwards straight to the
        // camera.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("is_prime_month", true).commit();
        SplashOSCamActivity splash = primeSplash("enter_from_startup");
        assertStarted(splash, MainCamActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void unpaidPurchaseUnlocksNothing() {
        PrimeOSCamActivity prime = Robolectric.buildActivity(PrimeOSCamActivity.class).setup().get();
        prime.findViewById(R.id.buy).performClick();
        assertFalse(prefs("is_prime_month"));
        assertFalse(prime.isFinishing());
        // Here the toast's view is itself the TextView, unlike the custom toast read in
        // CaptureTest.
        assertEquals(prime.getString(R.string.purchase_failed),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
