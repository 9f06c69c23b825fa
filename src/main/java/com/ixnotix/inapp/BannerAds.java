/*
 * Picks an ad format per screen by testing the activity's toString() text for class-name
 * substrings, so any activity whose description contains the substring matches.
 */
package com.ixnotix.inapp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ginkgo.mix.MixAds;
import com.ginkgo.utils.ResourceUtils;

public class BannerAds {

    public static void showBannerAd(Activity activity) {
        if (activity.toString().contains("ShareActivity")) {
            View adcontainer = activity.findViewById(ResourceUtils.getId(activity, "ad_view"));
            // A null result means the current layout has no ad_view, and then no banner is shown.
            if (adcontainer != null) MixAds.showBanner(activity, (ViewGroup) adcontainer);
        } else if (activity.toString().contains("TemplateSquareActivity")) {
            MixAds.showAd(activity);
        }
    }

    public static void showShareAd(Activity activity) {
        if (activity.toString().contains("ShareActivity")) {
            MixAds.showAd(activity);
        }
    }
}
