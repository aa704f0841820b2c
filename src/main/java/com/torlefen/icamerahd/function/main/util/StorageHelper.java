/*
 * Wraps a Context to create new empty files in its app-specific external pictures directory.
 */
package com.torlefen.icamerahd.function.main.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Creates the app's picture and video files in its pictures folder.
 */
public class StorageHelper {
    private final Context context;

    public StorageHelper(Context context) {
        this.context = context;
    }

    public File createFile(String name) throws IOException {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        // createNewFile returns false when the name already exists. That becomes an IOException,
        // so an existing file is never reused or overwritten.
        if (!file.createNewFile()) {
            throw new IOException(name + " exists");
        }
        return file;
    }
}
