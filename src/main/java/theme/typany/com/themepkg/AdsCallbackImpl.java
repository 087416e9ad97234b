/*
 * Turns the interstitial events that AdsManager passes to interstitialListener into the launch
 * screen's navigation. Failure and close share one path whose isFinishing check stops the screen
 * from leaving twice.
 */
package theme.typany.com.themepkg;

import theme.typany.com.themepkg.ads.callback.AdsLoaderCallback;

/**
 * Interstitial answers for the launch screen: a loaded ad stops the timer, as its close moves on;
 * a failure moves on at once.
 */
final class AdsCallbackImpl implements AdsLoaderCallback {
    final InterstitialAdActivity activity;

    AdsCallbackImpl(InterstitialAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded() {
        activity.releaseTimer();
    }

    @Override
    public final void onAdFailed() {
        // A failed load has nothing to close, so it takes the close path and leaves at once.
        onAdClosed();
    }

    @Override
    public final void onAdClosed() {
        // The timer may have moved on already.
        if (!activity.isFinishing()) {
            activity.goToNextPage();
        }
    }
}
