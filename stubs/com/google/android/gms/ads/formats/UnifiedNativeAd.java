package com.google.android.gms.ads.formats;

/**
 * Stand-in for Google Mobile Ads' native ad (an ad service): no native ad is ever loaded.
 */
public abstract class UnifiedNativeAd {
}
