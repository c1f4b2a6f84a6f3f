/*
 * Robolectric tests of the Android activity that hosts the game. Each test builds the launcher
 * with a shadow for the graphics classes and reads its private appInterface by reflection. The
 * test then drives the calls the game makes on the platform: banners, interstitials, toasts,
 * rating and exit. Calls that post work to the main thread take effect only after idle() drains
 * the looper, so every assertion on them follows an idle.
 */
package net.selneren.isoball2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.ApplicationAdapter;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import net.selneren.isoball2d.mAds.mInterstitialAdListener;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class AndroidLauncherTest {
    private AndroidLauncher activity;
    private ApplicationInterface appInterface;

    /**
     * setup() takes the activity through create, start and resume, so the layout and appInterface
     * already exist. The field is read with setAccessible because the test has no accessor for it.
     */
    @Before
    public void startActivity() throws Exception {
        activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        Field field = AndroidLauncher.class.getDeclaredField("appInterface");
        field.setAccessible(true);
        appInterface = (ApplicationInterface) field.get(activity);
    }

    /**
     * Runs every task queued on the main looper. Banner visibility, interstitial callbacks and
     * toasts are posted there and would not be seen without it.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsWithTheManifestsApplicationAndTheGameViewUnderTwoBanners() {
        assertTrue(activity.getApplication() instanceof ISOBall2D);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The activity's root layout holds the game's GLSurfaceView first, then two AdViews. Both
        // banners start invisible until a show call makes them visible.
        RelativeLayout layout = (RelativeLayout) content.getChildAt(0);
        assertEquals(3, layout.getChildCount());
        assertTrue(layout.getChildAt(0) instanceof GLSurfaceView);
        assertTrue(layout.getChildAt(1) instanceof AdView);
        assertTrue(layout.getChildAt(2) instanceof AdView);
        assertEquals(View.INVISIBLE, layout.getChildAt(1).getVisibility());
        assertEquals(View.INVISIBLE, layout.getChildAt(2).getVisibility());
    }

    @Test
    public void theAdsControllerShowsBannersAndReportsAnInterstitial() {
        // The activity itself serves as the ads controller, so the banner and interstitial calls
        // below go straight to it.
        assertSame(activity, appInterface.getAdsController());
        activity.showTopBanner();
        activity.showBottomBanner();
        idle();
        assertTrue(activity.isTopBannerIsShowing() && activity.isBottomBannerIsShowing());
        activity.hideBottomBanner();
        idle();
        // Hiding the bottom banner leaves the top one showing: the two are tracked separately.
        assertTrue(activity.isTopBannerIsShowing() && !activity.isBottomBannerIsShowing());

        // Collects the callbacks in order. onLoaded shows the interstitial with the same listener,
        // so a load that succeeds yields loaded, showed, closed, with no failed or clicked.
        List<String> events = new ArrayList<>();
        activity.loadInterstitial(new mInterstitialAdListener() {
            public void onLoaded() {
                events.add("loaded");
                activity.showInterstitial(this);
            }

            public void onShowed() {
                events.add("showed");
            }

            public void onLoadFailed() {
                events.add("failed");
            }

            public void onClicked() {
                events.add("clicked");
            }

            public void onClosed() {
                events.add("closed");
            }
        });
        idle();
        assertEquals(List.of("loaded", "showed", "closed"), events);
        // After the interstitial has closed, adCanLoad is true again, so another one may be
        // requested.
        assertTrue(activity.adCanLoad());
    }

    @Test
    public void aMessageFromTheGameShowsAsAToast() {
        appInterface.getToastHandler().showToast("No Life Remaining!");
        idle();
        assertEquals("No Life Remaining!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateAppOpensTheMarketOrToastsWhenNoAppTakesIt() {
        appInterface.rateApp();
        idle();
        // Robolectric records the started intent instead of launching it, and the test reads back
        // its data string.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=net.selneren.isoball2d", intent.getDataString());

        // checkActivities(true) makes startActivity fail when no activity resolves the intent. The
        // second rateApp therefore takes the toast path.
        shadowOf(activity.getApplication()).checkActivities(true);
        appInterface.rateApp();
        idle();
        assertEquals("Unable to find market App!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGameHearsOfAResumeOnlyFromItsOwnThread() throws Exception {
        // The controller stops after create and start, so the test can swap the game before
        // driving resume by hand.
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).create().start();
        List<String> calls = new ArrayList<>();
        Field game = AndroidLauncher.class.getDeclaredField("game");
        game.setAccessible(true);
        // Replaces the private game with an adapter that only records resume calls, so any
        // forwarded resume would appear in calls.
        game.set(controller.get(), new ApplicationAdapter() {
            @Override
            public void resume() {
                calls.add("resume");
            }
        });
        // The first resume comes before the render thread has created the game.
        controller.resume();
        assertEquals(List.of(), calls);
    }

    @Test
    public void destroyFinishesTheActivity() {
        // destroy on the game's interface ends in finish on the activity, which isFinishing
        // reports.
        appInterface.destroy();
        assertTrue(activity.isFinishing());
    }
}
