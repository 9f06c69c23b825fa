/*
 * Exercises GoogleBillingUtil's listener chain under Robolectric. One listener of each kind is set
 * through chained setters, and every callback appends to an events list whose final text pins the
 * order. Calls made before build report errors at once. build starts setup, whose success callback
 * starts a purchase, and idling the main looper delivers the setup, the purchase failure and the
 * later query. StickerBuyHelp.ishidead is the step that writes ISBUY_AD to UtilsShared, and the
 * flag is checked both before and after it runs.
 */
package mobi.alriro.newsticker.bill;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import beshield.github.com.base_libs.Utils.UtilsShared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GoogleBillingUtilTest {

    /** The ad removal bought as the collage editor's payforad does it: setup, purchase, query. */
    @Test
    public void purchaseThroughTheStandInEndsUnpaid() {
        final Activity activity = Robolectric.setupActivity(Activity.class);
        final List<String> events = new ArrayList<>();
        final GoogleBillingUtil util = GoogleBillingUtil.getInstance();
        util.setOnPurchaseFinishedListener(new GoogleBillingUtil.OnPurchaseFinishedListener() {
            public void onPurchaseSuccess(List<Purchase> list) {
                // Only the success path records the ad removal; the fail and error paths just log.
                StickerBuyHelp.ishidead(list, activity);
                events.add("success");
            }

            public void onPurchaseFail(int responseCode) {
                events.add("fail " + responseCode);
            }

            public void onPurchaseError() {
                events.add("error");
            }
        }).setOnStartSetupFinishedListener(new GoogleBillingUtil.OnStartSetupFinishedListener() {
            public void onSetupSuccess() {
                events.add("setup");
                // The purchase starts only once setup has succeeded, so its result, fail 1,
                // follows setup in the events.
                util.purchaseInApp(activity, "remove_ads");
            }

            public void onSetupFail(int responseCode) {
                events.add("setup fail");
            }

            public void onSetupError() {
                events.add("setup error");
            }
        }).setOnQueryFinishedListener(new GoogleBillingUtil.OnQueryFinishedListener() {
            public void onQuerySuccess(String skuType, List<SkuDetails> list) {
                events.add("query " + list.size());
            }

            // Left empty: a query failure adds nothing, so it would show only as a missing query
            // entry in the expected text.
            public void onQueryFail(int responseCode) {
            }

            public void onQueryError() {
                events.add("query error");
            }
        });
        // Not connected yet: a purchase and a query report errors at once.
        util.purchaseInApp(activity, "remove_ads");
        util.queryInventoryInApp();
        // Connects with the activity; the setup listener's purchase runs from here, after the two
        // early errors are already logged.
        util.build(activity);
        // Runs the posted callbacks so setup and the purchase result are in the list before the
        // second query is made.
        ShadowLooper.idleMainLooper();
        util.queryInventoryInApp();
        ShadowLooper.idleMainLooper();

        // The two early calls give error and query error; after setup the purchase fails with code
        // 1 and the connected query returns an empty list.
        assertEquals("[error, query error, setup, fail 1, query 0]", events.toString());
        // The failed purchase leaves the flag at its default of false.
        assertFalse(UtilsShared.getBoolean(activity, UtilsShared.SettingField.ISBUY_AD, false));

        // A finished purchase (made here, in the test) records the ad removal.
        StickerBuyHelp.ishidead(Collections.singletonList(new Purchase()), activity);
        assertTrue(UtilsShared.getBoolean(activity, UtilsShared.SettingField.ISBUY_AD, false));
    }
}
