package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for Google Mobile Ads' rewarded video ad (an ad service): a load serves no ad and
 * reports the failure to the listener on the main thread, a moment later as a failed request
 * would, so the screen that asked has been drawn by then.
 */
public class RewardedVideoAd {

    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // 3 is the SDK's ERROR_CODE_NO_FILL: no ad was served.
                    listener.onRewardedVideoAdFailedToLoad(3);
                }
            }
        }, 500);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void resume(Context context) {
    }

    public void pause(Context context) {
    }

    /** After this the listener hears nothing more, so a pending failure reaches no closed screen. */
    public void destroy(Context context) {
        listener = null;
    }
}
