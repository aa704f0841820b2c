/*
 * Every method synchronizes on the instance, so a thumbnail written on one thread is visible to
 * getNewestThumbnail on another.
 */
package com.torlefen.icamerahd.function.main.ui;

import android.graphics.Bitmap;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The gallery's files, newest last, and the newest thumbnail. Filled from the camera thread.
 */
public class ThumbnailStore {
    final List<File> files = new ArrayList<File>();
    private Bitmap newestThumbnail;

    public synchronized void addFile(File file) {
        files.add(file);
    }

    public synchronized void addThumbnail(String path, Bitmap thumbnail) {
        // path is ignored, and each call replaces the previous thumbnail.
        newestThumbnail = thumbnail;
    }

    public synchronized Bitmap getNewestThumbnail() {
        return newestThumbnail;
    }
}
