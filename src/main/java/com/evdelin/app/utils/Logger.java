package com.evdelin.app.utils;

import android.util.Log;

/**
 * Writes every message under the one tag "dweller-app" at debug, info or warn level.
 */
public class Logger {
    private static final String TAG = "dweller-app";

    public static void debug(String message) {
        try {
            Log.d(TAG, message);
        } catch (Exception exception) {
            Log.d(TAG, exception.getMessage());
        }
    }

    public static void info(String message) {
        try {
            Log.i(TAG, message);
        } catch (Exception exception) {
            Log.i(TAG, exception.getMessage());
        }
    }

    public static void warn(String message) {
        try {
            Log.w(TAG, message);
        } catch (Exception exception) {
            Log.w(TAG, exception.getMessage());
        }
    }
}
