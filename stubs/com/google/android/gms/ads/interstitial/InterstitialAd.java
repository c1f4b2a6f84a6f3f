/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd, which Maven Central does not serve. An
 * ad service is not rebuilt here: it shows no real ad.
 */
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAd {
}
