/*
 * Callbacks for the load, display, failure, click and close events of an interstitial ad.
 */
package net.selneren.isoball2d.mAds;

public interface mInterstitialAdListener {

    void onLoaded();

    void onShowed();

    void onLoadFailed();

    void onClicked();

    void onClosed();
}
