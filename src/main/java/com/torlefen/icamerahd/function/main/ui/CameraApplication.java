/*
 * Stores the application as a static context when it starts, and keeps capture-mode flags as
 * static fields that any screen can read or set. getContext returns null until onCreate has run.
 */
package com.torlefen.icamerahd.function.main.ui;

import android.app.Application;
import android.content.Context;

/**
 * The app, and the camera state that its screens share.
 */
public class CameraApplication extends Application {
    public static boolean longPressRecord = false;
    public static boolean isBurstShooting = false;
    public static boolean isVideoRecording = false;
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }

    public static Context getContext() {
        return appContext;
    }
}
