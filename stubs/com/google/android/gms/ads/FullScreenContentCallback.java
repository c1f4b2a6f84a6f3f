/*
 * Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback, which Maven Central does
 * not serve: what a full-screen ad reports while it is shown.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
