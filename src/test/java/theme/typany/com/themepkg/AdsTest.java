/*
 * Robolectric tests of the ad flows. Every way off the launch screen (interstitial, offline delay,
 * back press, timer) must start the home screen exactly once. The native ad must pick its network
 * and reach the home header, and the banner must appear and then hide. Time moves by idling the
 * main looper, and setUp calls TestSupport.serve before each test.
 */
package theme.typany.com.themepkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import silver.glitter.sparkle.black.best.b8000000852.R;
import theme.typany.com.themepkg.ads.AdsManager;
import theme.typany.com.themepkg.ads.NativeAdsManager;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.serve();
    }

    private static void assertWentHome(InterstitialAdActivity launch) {
        // Reading the next started activity removes it, so the final null check proves
        // MainActivity was started once, not by both the timer and an ad callback.
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());
        assertNull(shadowOf(launch).getNextStartedActivity());
    }

    @Test
    public void onlineLaunchShowsInterstitialThenGoesHome() {
        InterstitialAdActivity launch = Robolectric.buildActivity(InterstitialAdActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // One log entry under this tag is what the test takes as the interstitial having been
        // shown.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        assertWentHome(launch);
    }

    @Test
    public void offlineLaunchGoesHomeAfterDelayWithoutAd() {
        TestSupport.setOnline(false);
        AdsManager before = AdsManager.getInstance();
        InterstitialAdActivity launch = Robolectric.buildActivity(InterstitialAdActivity.class).setup().get();
        // Nothing has started yet, because the offline path waits on a delayed post.
        assertNull(shadowOf(launch).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertWentHome(launch);
        // The offline launch leaves AdsManager's instance as it was.
        assertSame(before, AdsManager.getInstance());
    }

    @Test
    public void backPressGoesHomeAtOnceAndAdNoLongerReachesLaunch() {
        // The activity is only created, never started or resumed, before it is backed out.
        InterstitialAdActivity launch = Robolectric.buildActivity(InterstitialAdActivity.class).create().get();
        launch.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertWentHome(launch);
        // No interstitial shows for a screen that has already left.
        assertEquals(0, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void timerGoesHomeWhenNoAdAnswers() {
        ActivityController<InterstitialAdActivity> controller = Robolectric.buildActivity(InterstitialAdActivity.class).create();
        // Cleared between create and start so that no ad answer reaches the screen and only the
        // timer can move it on.
        AdsManager.getInstance().interstitialListener = null;
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9000));
        // 9 s of idling is not enough and 10 s is, which places the countdown's end between the
        // two.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertWentHome(controller.get());
    }

    /** The launch screen loads the native ad; the home screen shows it when the theme can be applied. */
    private static RelativeLayout nativeAdContainer(boolean adLoads) throws Exception {
        Robolectric.buildActivity(InterstitialAdActivity.class).create();
        if (adLoads) {
            // loadedListener is set by NativeAdsLoadedListener.onLoaded, so this waits until the
            // ad sits in the manager.
            TestSupport.idleUntil(() -> NativeAdsManager.getInstance().loadedListener != null);
        }
        TestSupport.installHost(true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleUntil(() -> home.findViewById(R.id.ads_container) != null);
        return home.findViewById(R.id.ads_container);
    }

    private static Intent click(View adView) {
        adView.performClick();
        // The ad's click target is read from the next activity recorded by the application's
        // shadow.
        return shadowOf(TestSupport.app()).getNextStartedActivity();
    }

    @Test
    public void nativeAdComesFromAdMobByDefault() throws Exception {
        RelativeLayout container = nativeAdContainer(true);
        // Without Facebook's app installed, Facebook yields no ad here, so AdsLoader falls back to
        // AdMob, whose view comes wrapped.
        assertTrue(container.getChildAt(0) instanceof UnifiedNativeAdView);
        assertEquals("https://ads.example/admob", click(container.getChildAt(0)).getDataString());
    }

    @Test
    public void nativeAdComesFromFacebookWhereItsAppIsInstalled() throws Exception {
        TestSupport.install("com.facebook.katana");
        View adView = nativeAdContainer(true).getChildAt(0);
        // The Facebook view is the inflated layout itself, titled with the advertiser name.
        assertEquals("Facebook test ad", ((TextView) adView.findViewById(R.id.ad_title)).getText().toString());
        assertEquals("https://ads.example/facebook", click(adView).getDataString());
    }

    @Test
    public void noNativeAdHidesContainer() throws Exception {
        TestSupport.setOnline(false);
        // Offline, no native ad loads, so the launch step does not wait for one and the home
        // header hides the empty container.
        assertEquals(View.GONE, nativeAdContainer(false).getVisibility());
    }

    @Test
    public void bannerShowsUnderGridUntilClosed() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for AdMobBannerListener to add the banner and show its container.
        TestSupport.idleUntil(() -> home.adView != null && home.adView.getVisibility() == View.VISIBLE);
        LinearLayout banner = home.findViewById(R.id.adView);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // Called directly to drive the close relay through AdMobClosedListener.
        home.mAdMobMgr.onAdClosed();
        assertEquals(View.GONE, banner.getVisibility());
    }
}
