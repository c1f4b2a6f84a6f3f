/*
 * Defines the ad operations the game can request: it can show, hide and query a top banner and a
 * bottom banner. Interstitials and reward videos are loaded and shown through listeners that
 * receive their callbacks.
 */
package net.selneren.isoball2d.mAds;

public interface mAdsController {

    public void showBottomBanner();

    public void hideBottomBanner();

    public boolean isBottomBannerIsShowing();

    public void showTopBanner();

    public void hideTopBanner();

    public boolean isTopBannerIsShowing();

    public void loadInterstitial(mInterstitialAdListener listener);

    public void loadRewardVideo(mRewardVideoAdListener listener);

    public void showInterstitial(mInterstitialAdListener listener);

    public void showRewardVideo(mRewardVideoAdListener listener);

    public boolean adCanLoad();
}
