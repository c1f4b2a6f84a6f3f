/*
 * Hosts the libGDX game inside an Android activity and acts as its bridge to the platform.
 * onCreate builds the banner views and wires an ApplicationInterface whose toast handler and ads
 * controller are this activity. It then creates Game with that interface and stacks the game's
 * view under top and bottom banners. Game-side calls that touch views or the ads SDK are posted
 * with runOnUiThread. Interstitial and rewarded ads follow a load-then-show order: a successful
 * load stores the ad in a field, show uses it, and dismissal clears it.
 */
package net.selneren.isoball2d;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import net.selneren.isoball2d.Util.ToastHandler;
import net.selneren.isoball2d.mAds.mAdsController;
import net.selneren.isoball2d.mAds.mInterstitialAdListener;
import net.selneren.isoball2d.mAds.mRewardVideoAdListener;

public class AndroidLauncher extends AndroidApplication  implements ToastHandler, mAdsController {

	// The ads SDK's sample ad unit ids; the stand-in in stubs/ shows no real ad.
	private static final String INTERSTITIAL_AD_ID = "ca-app-pub-3940256099942544/1033173712";
	private static final String REWARDED_AD_ID = "ca-app-pub-3940256099942544/5224354917";

	/**
	 * Both banners start INVISIBLE in initAds and are only shown or hidden by changing visibility;
	 * they must exist before initView adds them to the layout.
	 */
	AdView topBannerAd,bottomBannerAd;
	/**
	 * Holds the last successfully loaded interstitial; it is null after a failed load or once a
	 * shown ad is dismissed, so each show needs a new load first. rewardedVideoAd below follows
	 * the same rule.
	 */
	InterstitialAd interstitialAd;
	RewardedAd rewardedVideoAd;
	private ApplicationInterface appInterface;
	private ISOBall2D application;
	private ApplicationListener game;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before initView, which adds both banner fields to the layout.
		initAds();

		appInterface = new ApplicationInterface() {
			@Override
			public void showToast(String message) {
			}

			@Override
			public void sendAnalytics(String str) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
					}
				});
			}

			@Override
			public void destroy() {
				finish();// quit the application
			}

			// Keeps the base behaviour, then opens the store page on the UI thread because
			// launchMarket starts an activity and may show a Toast.
			@Override
			public void rateApp() {
				super.rateApp();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						launchMarket();
					}
				});
			}

		};
		application = (ISOBall2D) getApplication();
		// Both setters receive this activity, so the game reaches showToast and every ad method
		// below through appInterface's getters.
		appInterface.setToastHandler(this);
		appInterface.setAdsController(this);
		game = new Game(appInterface);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// The returned GL view is wrapped by initView instead of being set as the content view, so
		// the banners can overlay it.
		View gameView = initializeForView(game, config);

		initView(gameView);

	}

	@Override
	public void showToast(final String message) {
		// Screens call this from the render thread; a Toast must be shown on the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(AndroidLauncher.this, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Posts the change because views may only be changed on the UI thread; the change runs later,
	 * not before this method returns.
	 */
	private void setBannerVisible(final AdView banner, final boolean visible) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				banner.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
			}
		});
	}

	@Override
	public void showBottomBanner() {
		setBannerVisible(bottomBannerAd, true);
	}

	@Override
	public void hideBottomBanner() {
		setBannerVisible(bottomBannerAd, false);
	}

	/**
	 * Reads visibility without posting, so right after a show or hide from another thread it can
	 * still report the old state until the posted change has run.
	 */
	@Override
	public boolean isBottomBannerIsShowing() {
		return bottomBannerAd.getVisibility() == View.VISIBLE;
	}

	@Override
	public void showTopBanner() {
		setBannerVisible(topBannerAd, true);
	}

	@Override
	public void hideTopBanner() {
		setBannerVisible(topBannerAd, false);
	}

	@Override
	public boolean isTopBannerIsShowing() {
		return topBannerAd.getVisibility() == View.VISIBLE;
	}

	@Override
	public void loadInterstitial(final mInterstitialAdListener listener) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A failed load also drops any ad kept from an earlier load, so a show after a
				// failure has no stored ad to use.
				InterstitialAd.load(AndroidLauncher.this, INTERSTITIAL_AD_ID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(InterstitialAd ad) {
						interstitialAd = ad;
						listener.onLoaded();
					}

					@Override
					public void onAdFailedToLoad(LoadAdError error) {
						interstitialAd = null;
						listener.onLoadFailed();
					}
				});
			}
		});
	}

	/**
	 * Call only after loadInterstitial has reported onLoaded and before that ad is dismissed,
	 * since this uses the stored field. The callback is set before show() so the listener hears
	 * the showed event.
	 */
	@Override
	public void showInterstitial(final mInterstitialAdListener listener) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdShowedFullScreenContent() {
						listener.onShowed();
					}

					@Override
					public void onAdClicked() {
						listener.onClicked();
					}

					@Override
					public void onAdDismissedFullScreenContent() {
						interstitialAd = null;
						listener.onClosed();
					}
				});
				interstitialAd.show(AndroidLauncher.this);
			}
		});
	}

	@Override
	public void loadRewardVideo(final mRewardVideoAdListener listener) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RewardedAd.load(AndroidLauncher.this, REWARDED_AD_ID, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
					@Override
					public void onAdLoaded(RewardedAd ad) {
						rewardedVideoAd = ad;
						listener.onLoaded();
					}

					@Override
					public void onAdFailedToLoad(LoadAdError error) {
						rewardedVideoAd = null;
						listener.onLoadFailed();
					}
				});
			}
		});
	}

	/**
	 * Same order as showInterstitial. Dismissal and reward are reported separately: onClosed comes
	 * from the content callback and onRewarded from the listener given to show().
	 */
	@Override
	public void showRewardVideo(final mRewardVideoAdListener listener) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				rewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdShowedFullScreenContent() {
						listener.onOpened();
					}

					@Override
					public void onAdDismissedFullScreenContent() {
						rewardedVideoAd = null;
						listener.onClosed();
					}
				});
				rewardedVideoAd.show(AndroidLauncher.this, new OnUserEarnedRewardListener() {
					@Override
					public void onUserEarnedReward(RewardItem rewardItem) {
						listener.onRewarded();
					}
				});
			}
		});
	}

	/**
	 * Returns true only when an active network exists and reports connected; no active network
	 * gives false.
	 */
	@Override
	public boolean adCanLoad() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	private void initAds() {
		/*
		 * Init TOP Banner
		 */
		topBannerAd = new AdView(this);
		topBannerAd.setVisibility(View.INVISIBLE);
		topBannerAd.setAdSize(AdSize.BANNER);

		/*
		 *Init bottom Banner
		 */
		bottomBannerAd = new AdView(this);
		bottomBannerAd.setVisibility(View.INVISIBLE);
		bottomBannerAd.setAdSize(AdSize.BANNER);

	}

	/**
	 * The game view fills the screen, then each banner is pinned full width and content-tall to
	 * the top or bottom edge; views added later draw over earlier ones, so the banners overlay the
	 * game.
	 */
	private void initView(View gameView) {
		final RelativeLayout layout = new RelativeLayout(this);
		layout.addView(gameView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		RelativeLayout.LayoutParams topBannerParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		topBannerParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layout.addView(topBannerAd, topBannerParam);

		RelativeLayout.LayoutParams bottomBannerParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		bottomBannerParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(bottomBannerAd, bottomBannerParam);

		setContentView(layout);

	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onPause() {

		// AndroidApplication hands the pause and the resume on to the game on its render thread,
		// after create.
		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}


	@Override
	protected void onDestroy() {
		game = null;
		super.onDestroy();
	}

	/**
	 * Opens this package's store page through the market: scheme; if no app handles it,
	 * startActivity throws ActivityNotFoundException and a long Toast is shown instead.
	 */
	private void launchMarket() {
		Uri uri = Uri.parse("market://details?id=net.selneren.isoball2d");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "Unable to find market App!", Toast.LENGTH_LONG).show();
		}
	}

}
