/*
 * Holds no state: each static call hands its message straight to android.util.Log with the one
 * fixed tag, and the private constructor stops anyone making an instance.
 */
package com.jalreza.common;

/** Writes the adapters' debug and error lines to Android's log under one tag. */
public final class Log {
    private static final String TAG = "JalrezaNativeAd";

    private Log() {
    }

    public static void d(String message) {
        android.util.Log.d(TAG, message);
    }

    public static void e(String message) {
        android.util.Log.e(TAG, message);
    }
}
