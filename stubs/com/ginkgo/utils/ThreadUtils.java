package com.ginkgo.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Replacement for the maker's ad SDK utility (not served): runs work on the main thread.
 */
public class ThreadUtils {

    public static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
