/*
 * Stand-in for the Google Mobile Ads SDK's RewardedAd, which Maven Central does not serve. An ad
 * service is not rebuilt here: it shows no real ad.
 */
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAd {
}
