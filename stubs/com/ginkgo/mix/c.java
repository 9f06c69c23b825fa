package com.ginkgo.mix;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ginkgo.bean.b;
import com.ginkgo.utils.ThreadUtils;

/**
 * Stand-in for the maker's ad SDK (not served): it loads no ad. The splash ad request answers
 * on the main thread that it failed; the native and dismiss ads show nothing.
 */
public class c {

    public interface k {
        void onAdFailedToLoad();

        void onAdLoaded(b bean, Object obj, String message);
    }

    /** Requests the splash ad; none can be had, so the listener hears of the failure. */
    public static void a(Activity activity, final k listener) {
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad();
            }
        }, 0);
    }

    /** The ad taken when the exit dialog is dismissed without exiting: none. */
    public static void a(Context context) {
    }

    /** The native ad for the container: none, so the container stays empty. */
    public static void a(Context context, ViewGroup container) {
    }
}
