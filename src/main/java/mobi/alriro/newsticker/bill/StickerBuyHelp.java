package mobi.alriro.newsticker.bill;

import android.app.Activity;

import com.android.billingclient.api.Purchase;

import java.util.List;

import beshield.github.com.base_libs.Utils.UtilsShared;

/**
 * Records a finished purchase: the app's one in-app product removes the ads.
 */
public class StickerBuyHelp {

    public static void ishidead(List<Purchase> purchases, Activity activity) {
        if (purchases != null && !purchases.isEmpty()) {
            UtilsShared.putBoolean(activity, UtilsShared.SettingField.ISBUY_AD, true);
        }
    }
}
