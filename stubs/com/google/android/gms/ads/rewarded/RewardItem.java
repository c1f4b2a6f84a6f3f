/*
 * Stand-in for the Google Mobile Ads SDK's RewardItem, which Maven Central does not serve: the
 * reward a rewarded ad grants.
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
