/*
 * Implemented by AdsCallbackImpl; AdsManager calls these on the interstitial's load, failure and
 * close.
 */
package theme.typany.com.themepkg.ads.callback;

/**
 * What the launch screen hears of its interstitial ad.
 */
public interface AdsLoaderCallback {
    void onAdLoaded();

    void onAdFailed();

    void onAdClosed();
}
