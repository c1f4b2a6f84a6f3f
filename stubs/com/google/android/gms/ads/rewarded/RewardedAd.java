/*
 * Stand-in for the Google Mobile Ads SDK's RewardedAd, which Maven Central does not serve. An ad
 * service is not rebuilt here: it shows no real ad. A load succeeds, and a shown ad reports that
 * it was shown, then its reward, then that it was dismissed.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        loadCallback.onAdLoaded(new RewardedAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
        rewardListener.onUserEarnedReward(null);
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
