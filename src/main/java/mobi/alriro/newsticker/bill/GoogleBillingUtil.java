/*
 * A single shared instance wraps one BillingClient: callers set listeners through the chainable
 * setters, call build to create and connect the client, and then buy or query. Each listener is
 * read when its result arrives, so setting a new one replaces the old one for every screen, and a
 * null listener drops the result. Products bought through purchaseInApp are remembered, and
 * queryInventoryInApp looks up details only for those.
 */
package mobi.alriro.newsticker.bill;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Google Play in-app billing: one client, connected by build(), which hands the setup, purchase
 * and product query results to the listeners that are set.
 */
public class GoogleBillingUtil {

    /**
     * Created with the class, so every caller shares the client and the listeners.
     */
    private static final GoogleBillingUtil instance = new GoogleBillingUtil();

    private BillingClient billingClient;
    private OnQueryFinishedListener onQueryFinishedListener;
    private OnPurchaseFinishedListener onPurchaseFinishedListener;
    private OnStartSetupFinishedListener onStartSetupFinishedListener;
    // The in-app products asked for so far, whose details queryInventoryInApp looks up.
    private final List<String> inAppSkus = new ArrayList<>();

    public static GoogleBillingUtil getInstance() {
        return instance;
    }

    public GoogleBillingUtil setOnQueryFinishedListener(OnQueryFinishedListener listener) {
        onQueryFinishedListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnPurchaseFinishedListener(OnPurchaseFinishedListener listener) {
        onPurchaseFinishedListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnStartSetupFinishedListener(OnStartSetupFinishedListener listener) {
        onStartSetupFinishedListener = listener;
        return this;
    }

    /** Creates the client once and connects it when it isn't ready. */
    public GoogleBillingUtil build(Activity activity) {
        // The client is made with the first activity passed in and then kept; later calls only
        // reconnect it.
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(activity).setListener(new PurchasesUpdatedListener() {
                @Override
                public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
                    if (onPurchaseFinishedListener == null) {
                        return;
                    }
                    // An OK code with no purchase list is reported as a failure that carries the
                    // OK code.
                    if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
                        onPurchaseFinishedListener.onPurchaseSuccess(purchases);
                    } else {
                        onPurchaseFinishedListener.onPurchaseFail(responseCode);
                    }
                }
            }).build();
        }
        // A connection is started only when the client isn't ready; when it is ready, the setup
        // listener hears nothing from this call.
        if (!billingClient.isReady()) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(int responseCode) {
                    if (onStartSetupFinishedListener == null) {
                        return;
                    }
                    if (responseCode == BillingClient.BillingResponse.OK) {
                        onStartSetupFinishedListener.onSetupSuccess();
                    } else {
                        onStartSetupFinishedListener.onSetupFail(responseCode);
                    }
                }
            });
        }
        return this;
    }

    /**
     * False until build has made the client and its connection is up.
     */
    public boolean isReady() {
        return billingClient != null && billingClient.isReady();
    }

    public void purchaseInApp(Activity activity, String sku) {
        // Before setup succeeds, the flow isn't launched and the product isn't remembered; the
        // purchase listener gets onPurchaseError at once.
        if (!isReady()) {
            if (onPurchaseFinishedListener != null) {
                onPurchaseFinishedListener.onPurchaseError();
            }
            return;
        }
        // Products are kept without duplicates, in the order they were first bought.
        if (!inAppSkus.contains(sku)) {
            inAppSkus.add(sku);
        }
        billingClient.launchBillingFlow(activity, sku, BillingClient.SkuType.INAPP);
    }

    public void queryInventoryInApp() {
        if (!isReady()) {
            if (onQueryFinishedListener != null) {
                onQueryFinishedListener.onQueryError();
            }
            return;
        }
        // The list is handed over as it stands; when no purchase has been attempted yet, it is
        // empty.
        billingClient.querySkuDetailsAsync(BillingClient.SkuType.INAPP, inAppSkus, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                if (onQueryFinishedListener == null) {
                    return;
                }
                if (responseCode == BillingClient.BillingResponse.OK) {
                    onQueryFinishedListener.onQuerySuccess(BillingClient.SkuType.INAPP, skuDetailsList);
                } else {
                    onQueryFinishedListener.onQueryFail(responseCode);
                }
            }
        });
    }

    /**
     * onQueryError means the client wasn't ready and nothing was sent; onQueryFail carries the
     * code of a query that was sent.
     */
    public interface OnQueryFinishedListener {
        void onQuerySuccess(String skuType, List<SkuDetails> list);

        void onQueryFail(int responseCode);

        void onQueryError();
    }

    /**
     * onPurchaseError means the flow wasn't launched; onPurchaseFail carries the code from the
     * purchase update.
     */
    public interface OnPurchaseFinishedListener {
        void onPurchaseSuccess(List<Purchase> list);

        void onPurchaseFail(int responseCode);

        void onPurchaseError();
    }

    public interface OnStartSetupFinishedListener {
        void onSetupSuccess();

        void onSetupFail(int responseCode);

        void onSetupError();
    }
}
