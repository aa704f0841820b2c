/*
 * Robolectric tests that drive the camera screen the way a finger would, through CameraTesting's
 * touch, tap and idle helpers, then read back view visibility, selection, drawables and the filter
 * the GL renderer holds. Each test gets its own activity from the field below, so views and
 * controller state start fresh, while statics are reset only as far as camera() does. The
 * "is_prime_month" preference decides whether a dice roll may land on a premium filter or opens
 * the prime splash instead.
 */
package com.torlefen.icamerahd.function.main.ui;

import static com.torlefen.icamerahd.function.main.ui.CameraTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.torlefen.icamerahd.R;
import com.torlefen.icamerahd.function.main.filter.helper.FilterNameHelper;
import com.torlefen.icamerahd.function.main.filter.helper.FilterType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraControlsTest {
    /**
     * JUnit builds a new instance per test method, so this initializer runs camera() once per
     * test.
     */
    private final MainCamActivity a = camera();

    @Test
    public void dragUpOnShutterZoomsAndHidesControlsUntilLifted() {
        touch(a.shutterButton, MotionEvent.ACTION_DOWN, 300f);
        touch(a.shutterButton, MotionEvent.ACTION_MOVE, 253f); // 47 px of a 470 px screen: 0.2
        assertEquals("x 2.4", a.messageView.getText().toString());
        assertEquals(View.INVISIBLE, a.recordButton.getVisibility());
        assertEquals(View.INVISIBLE, a.bottomView.getVisibility());
        // A drag far past the top clamps the shown zoom at x 8.0 rather than letting it grow
        // further.
        touch(a.shutterButton, MotionEvent.ACTION_MOVE, -900f);
        assertEquals("x 8.0", a.messageView.getText().toString());
        // Only the lift brings the record button and bottom bar back; they stay hidden for the
        // whole drag.
        touch(a.shutterButton, MotionEvent.ACTION_UP, -900f);
        assertEquals(View.VISIBLE, a.recordButton.getVisibility());
        assertEquals(View.VISIBLE, a.bottomView.getVisibility());

        // With the screen locked, the same drag and lift leave the bottom bar invisible, so
        // lifting does not override the lock.
        a.isLocked = true;
        touch(a.shutterButton, MotionEvent.ACTION_DOWN, 300f);
        touch(a.shutterButton, MotionEvent.ACTION_MOVE, 200f);
        touch(a.shutterButton, MotionEvent.ACTION_UP, 200f);
        assertEquals(View.INVISIBLE, a.bottomView.getVisibility());
    }

    @Test
    public void shutterPressLookFollowsModeAndAspectRatio() {
        touch(a.shutterButton, MotionEvent.ACTION_DOWN, 300f);
        assertEquals(R.drawable.ic_take_photo_pressed, resId(a.shutterButton));
        touch(a.shutterButton, MotionEvent.ACTION_UP, 300f);
        assertEquals(R.drawable.ic_take_photo, resId(a.shutterButton));

        // Video mode while recording swaps the shutter to the record-end pair, and aspectRatio 2f
        // picks their _s8 variants; aspectRatio is static and camera() does not reset it.
        a.isVideoMode = true;
        a.isRecording = true;
        MainCamActivity.aspectRatio = 2f;
        touch(a.shutterButton, MotionEvent.ACTION_DOWN, 300f);
        assertEquals(R.drawable.ic_record_end_pressed_s8, resId(a.shutterButton));
        touch(a.shutterButton, MotionEvent.ACTION_UP, 300f);
        assertEquals(R.drawable.ic_record_end_s8, resId(a.shutterButton));
    }

    /**
     * commit() writes synchronously, so the next tap already reads the new value.
     */
    private void setPrime(boolean prime) {
        PreferenceManager.getDefaultSharedPreferences(a).edit().putBoolean("is_prime_month", prime).commit();
    }

    @Test
    public void randomFilterIsAppliedNamedAndSelectedInBothLists() {
        // Prime is set so that no roll can divert to the prime splash.
        setPrime(true);
        tap(a.findViewById(R.id.dice));
        FilterType filter = a.filterManager.getFilter();
        assertEquals(filter, a.cameraController.glRender.filter);
        assertEquals(FilterNameHelper.getFilterName(filter), a.messageView.getText().toString());
        // Both lists are indexed by FilterType.ordinal(), so the chosen filter's row must be
        // selected in each.
        assertTrue(((LinearLayout) a.findViewById(R.id.thumbnail_list)).getChildAt(filter.ordinal()).isSelected());
        assertTrue(((LinearLayout) a.findViewById(R.id.filter_list)).getChildAt(filter.ordinal()).isSelected());
        assertEquals(View.VISIBLE, a.filterPanel.getVisibility());
        assertEquals(View.VISIBLE, a.compareButton.getVisibility());
        assertTrue(a.filterButton.isSelected());
    }

    @Test
    public void premiumFilterRollOpensPrimeSplashForUserWithoutPrime() {
        setPrime(false);
        // The roll is random, so up to 300 taps are tried until one starts an activity;
        // getNextStartedActivity removes the intent it returns, so each pass sees only its own
        // tap's start.
        for (int roll = 0; roll < 300; roll++) {
            FilterType before = a.filterManager.getFilter();
            tap(a.findViewById(R.id.dice));
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null) {
                assertEquals(SplashOSCamActivity.class.getName(), next.getComponent().getClassName());
                assertEquals("enter_from_camera", next.getStringExtra("enter_from"));
                // A premium roll must leave the current filter unchanged.
                assertEquals(before, a.filterManager.getFilter());
                return;
            }
        }
        fail("no premium filter in 300 rolls");
    }

    @Test
    public void closingPanelOrRowKeepsCompareOnlyWithFilterOrHdr() {
        a.filterButton.performClick();
        assertEquals(View.VISIBLE, a.filterRow.getVisibility());
        // With no filter chosen and HDR off, closing the row also hides the compare button.
        tap(a.findViewById(R.id.filter_row_close));
        assertEquals(View.INVISIBLE, a.filterRow.getVisibility());
        assertEquals(View.INVISIBLE, a.compareButton.getVisibility());

        // HDR alone is enough to keep compare visible after the row closes.
        a.isHdrActive = true;
        tap(a.findViewById(R.id.filter_row_close));
        assertEquals(View.VISIBLE, a.compareButton.getVisibility());
        a.isHdrActive = false;

        setPrime(true);
        // After a dice roll a filter is active, so closing the panel keeps compare visible,
        // selects the first thumbnail and clears filterPending.
        tap(a.findViewById(R.id.dice));
        tap(a.findViewById(R.id.filter_panel_close));
        assertEquals(View.INVISIBLE, a.filterPanel.getVisibility());
        assertEquals(View.VISIBLE, a.compareButton.getVisibility());
        assertTrue(((LinearLayout) a.findViewById(R.id.thumbnail_list)).getChildAt(0).isSelected());
        assertFalse(a.filterPending);
    }

    @Test
    public void guardDropsSecondClickWithinHalfASecond() {
        setPrime(true);
        tap(a.findViewById(R.id.dice));
        // Hiding the panel by hand makes a second accepted dice click detectable, since a roll
        // shows the panel again.
        a.filterPanel.setVisibility(View.INVISIBLE);
        // Only 100 ms pass here instead of tap's 600, so this click falls inside the 500 ms guard
        // and is dropped.
        idle(100);
        a.findViewById(R.id.dice).performClick();
        assertEquals(View.INVISIBLE, a.filterPanel.getVisibility());
    }

    @Test
    public void compareHoldShowsUnfilteredPreview() {
        a.filterManager.setFilter(FilterType.SAKURA);
        // Holding compare shows the unfiltered ORIGINAL preview and the pressed icon; releasing
        // restores the chosen filter.
        touch(a.compareButton, MotionEvent.ACTION_DOWN, 1f);
        assertEquals(FilterType.ORIGINAL, a.cameraController.glRender.filter);
        assertEquals(R.drawable.ic_compare_pressed, resId(a.compareButton));
        touch(a.compareButton, MotionEvent.ACTION_UP, 1f);
        assertEquals(FilterType.SAKURA, a.cameraController.glRender.filter);
        assertEquals(R.drawable.ic_compare, resId(a.compareButton));
    }

    @Test
    public void floatingCameraToggles() {
        View button = a.findViewById(R.id.floating_camera_button);
        button.performClick();
        assertEquals(View.VISIBLE, a.floatingView.getVisibility());
        button.performClick();
        assertEquals(View.GONE, a.floatingView.getVisibility());
    }

    @Test
    public void exposureLockLocksThenUnlocks() {
        // Focus lock is preset so the test shows that locking exposure also releases it.
        a.cameraController.focusLocked = true;
        a.exposureLockButton.performClick();
        assertTrue(a.exposureLockButton.isSelected());
        assertEquals(R.drawable.exposure_locked, resId(a.exposureLockButton));
        assertEquals(a.getString(R.string.exposure_lock), a.messageView.getText().toString());
        assertEquals(View.INVISIBLE, a.exposureBar.getVisibility());
        assertEquals(View.INVISIBLE, a.whiteBalanceBar.getVisibility());
        assertTrue(a.cameraController.exposureLocked);
        assertFalse(a.cameraController.focusLocked);

        a.exposureLockButton.performClick();
        assertFalse(a.exposureLockButton.isSelected());
        assertEquals(R.drawable.exposure_unlocked, resId(a.exposureLockButton));
        assertFalse(a.cameraController.exposureLocked);
    }

    @Test
    public void morePanelOpensRestoringTheScreenAndHoldsLongPressOption() {
        // Blocker, lock and night-mode overlays are all set up first; opening the more panel must
        // undo each of them. Index 12 of settingsList holds the night setting as this test uses
        // it.
        a.isBlocked = true;
        a.blockerView.setVisibility(View.VISIBLE);
        a.isLocked = true;
        a.shutterButton.setVisibility(View.INVISIBLE);
        a.settingsList.set(12, "night_on");
        a.nightModeView.setVisibility(View.VISIBLE);
        a.moreButton.performClick();
        View more = a.findViewById(R.id.rl_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        assertTrue(a.moreButton.isSelected());
        assertEquals(View.GONE, a.blockerView.getVisibility());
        assertEquals(View.VISIBLE, a.shutterButton.getVisibility());
        assertEquals(View.GONE, a.nightModeView.getVisibility());

        // The long-press option writes the static CameraApplication.longPressRecord, which
        // camera() resets before the next test.
        a.findViewById(R.id.long_press_record).performClick();
        assertTrue(CameraApplication.longPressRecord);
        a.moreButton.performClick();
        assertEquals(View.GONE, more.getVisibility());
    }

    @Test
    public void blockerSwallowsEveryTouch() {
        // A one-element array, because the lambda may only capture effectively final locals.
        boolean[] clicked = {false};
        a.blockerView.setVisibility(View.VISIBLE);
        a.blockerView.setOnClickListener(v -> clicked[0] = true);
        // Both events report consumed, yet the listener never runs, so the blocker handles the
        // touch itself ahead of View's click detection.
        assertTrue(touch(a.blockerView, MotionEvent.ACTION_DOWN, 5f));
        assertTrue(touch(a.blockerView, MotionEvent.ACTION_UP, 5f));
        assertFalse(clicked[0]);
    }
}
