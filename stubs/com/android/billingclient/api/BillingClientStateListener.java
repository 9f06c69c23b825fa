package com.android.billingclient.api;

/** Stand-in for Google Play's billing client (see BillingClient): the connection's result. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);
}
