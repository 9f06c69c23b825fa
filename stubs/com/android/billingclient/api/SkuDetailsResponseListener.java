package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Google Play's billing client (see BillingClient): the products' details. */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList);
}
