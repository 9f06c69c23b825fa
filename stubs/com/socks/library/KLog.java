package com.socks.library;

import android.util.Log;

/**
 * Replacement for the KLog logging library (not served): writes to android.util.Log.
 */
public class KLog {

    private static final String TAG = "KLog";

    public static void e() {
        Log.e(TAG, "execute");
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
