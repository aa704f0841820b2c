/*
 * Robolectric tests of collage mode: a full shutter run that saves a square collage and shows it
 * for review, and per-mode checks that feed solid-colour frames to the collage composer and sample
 * the saved file where each tile should be. The composer's output lands in the gallery panel's
 * store list, which the tests read back.
 */
package com.torlefen.icamerahd.function.main.ui;

import static com.torlefen.icamerahd.function.main.ui.CameraTesting.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import com.torlefen.icamerahd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollageTest {
    private static final int FRAME = 90;
    /**
     * Nine colours, one per frame of the largest mode, the 3 by 3 one.
     */
    private static final int[] COLOURS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN,
            Color.MAGENTA, Color.WHITE, Color.BLACK, Color.GRAY};
    /** Per mode: the collage's side in frames, then each frame's tile centre in sixths of it. */
    private static final double[][] TILES = {
            {1, 1.5, 3, 4.5, 3},
            {1, 3, 1.5, 3, 4.5},
            {2, 1.5, 1.5, 4.5, 1.5, 1.5, 4.5, 4.5, 4.5},
            {1, 1, 3, 3, 3, 5, 3},
            {1, 3, 1, 3, 3, 3, 5},
            {3, 1, 1, 3, 1, 5, 1, 1, 3, 3, 3, 5, 3, 1, 5, 3, 5, 5, 5}};

    private final MainCamActivity a = camera();
    private final List<File> gallery = a.galleryPanel.thumbnailStore.files;

    @Test
    public void shutterInCollageModeTakesFramesAndShowsTheSavedCollage() throws Exception {
        a.findViewById(R.id.collage_button).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.collage_indicator).getVisibility());
        a.shutterButton.performClick();
        // Waits up to 10 s of real time, in 100 ms sleeps each followed by idle(0), for the review
        // view to appear.
        for (int wait = 0; wait < 100 && a.reviewView.getVisibility() != View.VISIBLE; wait++) {
            Thread.sleep(100);
            idle(0);
        }
        assertEquals(View.VISIBLE, a.reviewView.getVisibility());
        assertEquals(View.INVISIBLE, a.shutterButton.getVisibility());
        Bitmap collage = BitmapFactory.decodeFile(gallery.get(0).getPath());
        assertEquals(1080, collage.getWidth());
        assertEquals(1080, collage.getHeight());
        assertNotNull(a.galleryButton.getDrawable());

        a.reviewView.performClick();
        assertEquals(View.GONE, a.reviewView.getVisibility());
        assertEquals(View.VISIBLE, a.shutterButton.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.indicator_layout).getVisibility());
    }

    @Test
    public void eachModeComposesItsFramesInItsLayout() {
        for (int mode = 1; mode <= 6; mode++) {
            double[] tiles = TILES[mode - 1];
            a.collageComposer.setCollageMode(mode);
            // tiles.length / 2 drops the side entry: mode 3's row of 9 gives 4 frames, and mode
            // 6's row of 19 gives 9.
            for (int frame = 0; frame < tiles.length / 2; frame++) {
                Bitmap picture = Bitmap.createBitmap(FRAME, FRAME, Bitmap.Config.ARGB_8888);
                picture.eraseColor(COLOURS[frame]);
                a.collageComposer.addBitmap(picture);
            }
            // The file is read right after the last addBitmap with no idling, so the collage must
            // already exist when that call returns.
            Bitmap collage = BitmapFactory.decodeFile(gallery.get(gallery.size() - 1).getPath());
            int side = (int) tiles[0] * FRAME;
            assertEquals("mode " + mode, side, collage.getWidth());
            assertEquals("mode " + mode, side, collage.getHeight());
            for (int frame = 0; frame < tiles.length / 2; frame++) {
                // Centres are in sixths of the side: in mode 3 the side is 2 × 90 = 180, so frame
                // 0 is sampled at 1.5 × 180 / 6 = 45, 45, the middle of the top-left tile, and
                // frame 3 at 135, 135.
                int pixel = collage.getPixel((int) (tiles[1 + 2 * frame] * side / 6), (int) (tiles[2 + 2 * frame] * side / 6));
                assertColour("mode " + mode + " frame " + frame, COLOURS[frame], pixel);
            }
        }
    }

    private static void assertColour(String what, int expected, int actual) {
        // Shifts 0, 8 and 16 compare the blue, green and red bytes and skip alpha, allowing 32 per
        // channel; an expected red byte of 0xff still passes down to 223.
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(what, Math.abs((expected >> shift & 0xff) - (actual >> shift & 0xff)) <= 32);
        }
    }

    @Test
    public void changingModeDropsFramesTaken() {
        // Switching modes discards frames already collected.
        a.collageComposer.setCollageMode(3);
        a.collageComposer.addBitmap(Bitmap.createBitmap(FRAME, FRAME, Bitmap.Config.ARGB_8888));
        a.collageComposer.setCollageMode(1);
        assertTrue(a.collageComposer.bitmaps.isEmpty());
    }
}
