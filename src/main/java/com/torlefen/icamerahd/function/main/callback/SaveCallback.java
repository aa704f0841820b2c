/*
 * Lets a saver report the result of writing a picture back to the code that started the save.
 */
package com.torlefen.icamerahd.function.main.callback;

/**
 * Called once a picture is written: exception is null on success.
 */
public interface SaveCallback {
    void onSaved(Exception exception);
}
