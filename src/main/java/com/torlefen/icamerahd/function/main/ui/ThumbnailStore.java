package com.torlefen.icamerahd.function.main.ui;

import android.graphics.Bitmap;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The gallery's files, newest last, and their thumbnails by path. Filled from the camera thread.
 */
public class ThumbnailStore {
    final List<File> files = new ArrayList<File>();
    private final Map<String, Bitmap> thumbnails = new HashMap<String, Bitmap>();
    private Bitmap newestThumbnail;

    public synchronized void addFile(File file) {
        files.add(file);
    }

    public synchronized void addThumbnail(String path, Bitmap thumbnail) {
        thumbnails.put(path, thumbnail);
        newestThumbnail = thumbnail;
    }

    public synchronized Bitmap getNewestThumbnail() {
        return newestThumbnail;
    }
}
