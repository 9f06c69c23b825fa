package com.android.billingclient.api;

/** Stand-in for Google Play's billing client (see BillingClient): one bought product. */
public class Purchase {
}
