package com.ginkgo.mix;

import android.app.Activity;
import android.view.ViewGroup;

import com.ixnotix.inapp.InterstitialAds;

/**
 * Stand-in for the maker's ad SDK (not served): no ad is loaded, so the show calls show nothing.
 */
public class MixAds {

    public static void showBanner(Activity activity, ViewGroup container) {
    }

    public static void showAd(Activity activity) {
    }

    public static void showInterstitial(Activity activity, String placement, InterstitialAds.AdCallback callback) {
    }
}
