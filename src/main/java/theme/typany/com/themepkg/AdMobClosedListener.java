/*
 * Hides the home banner's container when AdMobManager relays the close, and clears the activity's
 * isAdsShow flag.
 */
package theme.typany.com.themepkg;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Hides the banner once it is closed.
 */
final class AdMobClosedListener extends AdListener {
    final MainActivity activity;

    AdMobClosedListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onAdClosed() {
        activity.adView.setVisibility(View.GONE);
        activity.isAdsShow = false;
    }
}
