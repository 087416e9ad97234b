/*
 * A one-shot countdown that moves the launch screen on when the interstitial is slow. Its length
 * and its tick interval are both InterstitialAdActivity.countdownTime, so onTick has no work and
 * only onFinish, which calls goToNextPage, matters.
 */
package theme.typany.com.themepkg;

import android.os.CountDownTimer;

/**
 * Leaves the launch screen when the interstitial has not answered in time.
 */
final class AdTimeoutTimer extends CountDownTimer {
    final InterstitialAdActivity activity;

    AdTimeoutTimer(InterstitialAdActivity activity) {
        super(InterstitialAdActivity.countdownTime, InterstitialAdActivity.countdownTime);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        activity.goToNextPage();
    }
}
