package com.google.android.gms.ads.reward;

/**
 * Stand-in for Google Mobile Ads' reward (an ad service): no ad is shown, so none is given.
 */
public interface RewardItem {
}
