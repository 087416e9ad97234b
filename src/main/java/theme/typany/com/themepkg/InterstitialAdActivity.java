/*
 * Shows a full-screen loading animation while ads load, then hands over to MainActivity. onCreate
 * always starts native ad loading on a background thread. When the network is up it also requests
 * an interstitial through AdsManager and starts AdTimeoutTimer; without a network it posts
 * NextPageRunnable after 1500 ms. Every exit goes through goToNextPage. That method stops the
 * animation, sets the flags on both ad singletons, cancels the timer, finishes this activity and
 * opens MainActivity. The back key clears the interstitial listener first and then takes the same
 * exit.
 */
package theme.typany.com.themepkg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import silver.glitter.sparkle.black.best.b8000000852.R;
import theme.typany.com.themepkg.Utils.EventTracker;
import theme.typany.com.themepkg.Utils.ThemeUtils;
import theme.typany.com.themepkg.ads.AdsManager;
import theme.typany.com.themepkg.ads.NativeAdsLoadedListener;
import theme.typany.com.themepkg.ads.NativeAdsManager;
import theme.typany.com.themepkg.ads.callback.AdsLoaderCallback;
import theme.typany.com.themepkg.ads.loader.AdsLoadRunnable;
import theme.typany.com.themepkg.ads.loader.AdsLoader;

public class InterstitialAdActivity extends Activity {

    static final String TAG = InterstitialAdActivity.class.getSimpleName();
    private Context mContext;
    static final int countdownTime = 10000;
    /**
     * goToNextPage sets this to true on the way out.
     */
    boolean isAdsShowing = false;
    ImageView imageView;
    private CountDownTimer mTimer;
    /**
     * Handed to AdsManager in requestIntersAds so load results come back to this activity.
     */
    private AdsLoaderCallback adsLoaderCallBack = new AdsCallbackImpl(this);

    /**
     * Cancels the timer only if requestIntersAds created one. On the no-network path mTimer stays
     * null, and this does nothing.
     */
    final void releaseTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * AdsManager must be initialised before getInstance is used. The callback is set before load
     * so that it is in place for the result. The timer starts only after the request is issued.
     */
    private void requestIntersAds() {
        AdsManager.init(getApplicationContext());
        AdsManager.getInstance().loaderCallback = adsLoaderCallBack;
        AdsManager.getInstance().load("ca-app-pub-0000000000000000/0000000000");
        mTimer = new AdTimeoutTimer(this);
        mTimer.start();
    }

    /**
     * The loaded listener is attached before the thread starts, so it is already set when
     * AdsLoadRunnable begins loading.
     */
    private void requestNativeAds() {
        NativeAdsManager.init(this);
        NativeAdsManager nativeAdsManager = NativeAdsManager.getInstance();
        AdsLoader adsLoader = new AdsLoader(nativeAdsManager.context);
        adsLoader.setLoadedListener(new NativeAdsLoadedListener(nativeAdsManager, adsLoader));
        new Thread(new AdsLoadRunnable(adsLoader)).start();
    }

    @Override
    public void onBackPressed() {
        // The interstitial listener is detached before leaving, so the AdsManager singleton no
        // longer holds it while this activity finishes.
        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().interstitialListener = null;
        }
        Log.i(TAG, "back pressed before goto next page.");
        goToNextPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        EventTracker.initialize(getApplicationContext());
        mContext = this;
        // Native ads are requested on every launch, whether or not a network is present; only the
        // interstitial depends on the check below.
        requestNativeAds();
        imageView = (ImageView) findViewById(R.id.imagegif);
        // The cast requires image_loading to be an animation-list drawable; any other drawable
        // type throws ClassCastException here.
        AnimationDrawable imageAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.image_loading);
        imageView.setImageDrawable(imageAnimation);
        AnimationDrawable loadingAnimation = (AnimationDrawable) imageView.getDrawable();
        loadingAnimation.start();
        boolean networkAvailable = ThemeUtils.isNetworkAvailable(this);
        if (!networkAvailable) {
            Log.i(TAG, "no network go to next page directly.");
            // With no network, the Handler waits 1500 ms on the main thread and then runs
            // NextPageRunnable.
            new Handler().postDelayed(new NextPageRunnable(this), 1500);
        } else {
            Log.i(TAG, "start request inters ads.");
            requestIntersAds();
        }
    }

    /**
     * The drawable is stopped only when the view and its drawable exist, because this can be
     * reached from several paths.
     */
    public void goToNextPage() {
        if (imageView != null) {
            if (imageView.getDrawable() != null) {
                AnimationDrawable loadingAnimation = (AnimationDrawable) imageView.getDrawable();
                loadingAnimation.stop();
            }
        }
        Log.i(TAG, "go to next page.");
        // Any exception from the ad singletons or the timer is printed and skipped. finish and
        // startActivity below therefore still run, and the user always reaches MainActivity.
        try {
            NativeAdsManager.getInstance().nextPageReached = true;
            AdsManager.getInstance().shouldShow = false;
            releaseTimer();
            isAdsShowing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // finish only schedules teardown, so startActivity on the next line still launches
        // MainActivity from this context.
        finish();
        startActivity(new Intent(this, MainActivity.class));
    }
}
