/*
 * Process-wide holder of the launch interstitial. init replaces the instance; load creates a fresh
 * InterstitialAd with this object as its listener; the ad's events are then passed on to
 * interstitialListener.
 */
package theme.typany.com.themepkg.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import theme.typany.com.themepkg.ads.callback.AdsLoaderCallback;

/**
 * The launch screen's interstitial ad. A loaded ad is shown only while shouldShow holds, and its
 * events reach the screen only while interstitialListener is set.
 */
public final class AdsManager extends AdListener {
    private static AdsManager instance;
    private final Context context;
    private InterstitialAd interstitialAd;
    public AdsLoaderCallback loaderCallback;
    public AdsLoaderCallback interstitialListener;
    public boolean shouldShow = true;

    private AdsManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        instance = new AdsManager(context);
    }

    public static AdsManager getInstance() {
        return instance;
    }

    public void load(String adUnitId) {
        // load copies loaderCallback into interstitialListener, so loaderCallback must be set
        // before load, and a screen that later clears interstitialListener stops hearing this
        // load's answers.
        interstitialListener = loaderCallback;
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onAdLoaded() {
        // Both conditions must hold. If shouldShow is false or no listener is set, the ad stays
        // loaded but is not shown. The listener hears onAdLoaded before show is called.
        if (shouldShow && interstitialListener != null) {
            interstitialListener.onAdLoaded();
            interstitialAd.show();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Failure and close reach the listener whatever shouldShow is.
        if (interstitialListener != null) {
            interstitialListener.onAdFailed();
        }
    }

    @Override
    public void onAdClosed() {
        if (interstitialListener != null) {
            interstitialListener.onAdClosed();
        }
    }
}
