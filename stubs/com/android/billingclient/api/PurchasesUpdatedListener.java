package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Google Play's billing client (see BillingClient): a purchase's result. */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
