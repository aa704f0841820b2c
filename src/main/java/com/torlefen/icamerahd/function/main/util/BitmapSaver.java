/*
 * Compresses the bitmap at quality 95 into the file at path. The callback is called exactly once,
 * with the IOException on failure or with null on success.
 */
package com.torlefen.icamerahd.function.main.util;

import android.graphics.Bitmap;

import com.torlefen.icamerahd.function.main.callback.SaveCallback;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap as JPEG and reports the result on the calling thread.
 */
public final class BitmapSaver {

    private BitmapSaver() {
    }

    public static void save(Bitmap bitmap, String path, SaveCallback callback) {
        // try-with-resources closes the stream, and a failure while closing also reaches the
        // catch.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            callback.onSaved(e);
            return;
        }
        callback.onSaved(null);
    }
}
