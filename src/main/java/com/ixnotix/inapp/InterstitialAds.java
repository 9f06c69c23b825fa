/*
 * Shows interstitial ads per screen, with showInterstitialAd polling AdStore until the "int" ad is
 * loaded and then handing it to MixAds. Each retry goes through showInterstitial, which calls
 * straight back into showInterstitialAd, so the loop continues until the ad appears or the
 * activity is gone.
 */
package com.ixnotix.inapp;

import android.app.Activity;
import android.os.Build;

import com.ginkgo.mix.AdStore;
import com.ginkgo.mix.MixAds;
import com.ginkgo.utils.ThreadUtils;

public class InterstitialAds {

    public static void showInterstitial(Activity activity) {
        showInterstitialAd(activity);
    }

    public static void showForScreen(Activity activity) {
        // Only the home screen waits for the ad; the other matching screens call MixAds at once,
        // whether or not an ad is loaded yet.
        if (activity.toString().contains("HomeActivity")) {
            showInterstitialAd(activity);
        } else if (activity.toString().contains("TemplateSquareActivity")
                || activity.toString().contains("ShareActivity")
                || activity.toString().contains("StickerForBrush")
                || activity.toString().contains("AddStickerActivity")) {
            MixAds.showInterstitial(activity, "int", null);
        }
    }

    public static void showInterstitialAd(final Activity activity) {
        // Ends the retry loop once the activity is destroyed; isDestroyed exists only from API 17,
        // so older devices skip that check and stop only on null or a loaded ad.
        if (activity == null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            return;
        }

        // Retry every 500 ms until the interstitial is available.
        if (AdStore.getInstance().getAd("int") == null) {
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showInterstitial(activity);
                }
            }, 500);
        } else {
            MixAds.showInterstitial(activity, "int", null);
        }
    }

    /**
     * The calls here pass null.
     */
    public interface AdCallback {
        void onResult(boolean result);
    }
}
