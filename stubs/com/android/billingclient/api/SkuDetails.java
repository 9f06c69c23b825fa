package com.android.billingclient.api;

/** Stand-in for Google Play's billing client (see BillingClient): a product's details; none is served. */
public class SkuDetails {
}
