/*
 * Callbacks for the load, open, failure, reward and close events of a reward video.
 */
package net.selneren.isoball2d.mAds;

public interface mRewardVideoAdListener {

    void onLoaded();

    void onOpened();

    void onLoadFailed();

    void onRewarded();

    void onClosed();
}
