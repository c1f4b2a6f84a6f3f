package net.selneren.isoball2d;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import net.selneren.isoball2d.Screens.Menu;
import net.selneren.isoball2d.Util.ToastHandler;

/**
 * Hosts the libGDX game view under two banner ads and receives toast requests from the game side.
 */
public class AndroidLauncher extends AndroidApplication  implements ToastHandler {

	AdView topBannerAd,bottomBannerAd;
	InterstitialAd interstitialAd;
	RewardedAd rewardedVideoAd;
	private ApplicationInterface appInterface;
	private ISOBall2D application;
	private ApplicationListener game;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before initView, which adds both banner views to the layout.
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

			@Override
			public void rateApp() {
				// The base rateApp does nothing. Callers may not be on the UI thread, so the
				// market launch and its fallback Toast are posted there.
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
		// Toast requests from the game are routed back to this activity's showToast.
		appInterface.setToastHandler(this);
		game = new Game(appInterface);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		View gameView = initializeForView(game, config);

		initView(gameView);

	}

	@Override
	public void showToast(final String message) {
		// Runs on the UI thread. The message only reaches the screen through Menu.showToastInMenu.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (game instanceof Menu) {
					((Menu) game).showToastInMenu(message);
				}
			}
		});
	}

	private void initAds() {
		/*
		 * Init TOP Banner
		 */
		topBannerAd = new AdView(this);
		// INVISIBLE rather than GONE, so the banner keeps its layout space while hidden.
		topBannerAd.setVisibility(View.INVISIBLE);
		topBannerAd.setAdSize(AdSize.BANNER);

		/*
		 *Init bottom Banner
		 */
		bottomBannerAd = new AdView(this);
		bottomBannerAd.setVisibility(View.INVISIBLE);
		bottomBannerAd.setAdSize(AdSize.BANNER);

	}

	private void initView(View gameView) {
		final RelativeLayout layout = new RelativeLayout(this);
		// Added first so it is drawn beneath the banners, which are later children of the same
		// RelativeLayout.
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

		// The game pauses before the activity does. On resume the order is reversed, so the game
		// resumes only after the activity.
		game.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();
		game.resume();
	}


	@Override
	protected void onDestroy() {
		game = null;
		super.onDestroy();
	}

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
