/*
 * Receives the banner's load event as relayed by AdMobManager, adds the banner to the activity's
 * adView container if needed, and shows the container.
 */
package theme.typany.com.themepkg;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

/**
 * Puts the loaded banner under the grid and shows it. A refreshed banner is already there.
 */
final class AdMobBannerListener extends AdListener {
    final MainActivity activity;

    AdMobBannerListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onAdLoaded() {
        AdView banner = activity.mAdMobMgr.banner;
        // A refreshed banner reloads into the same AdView, which by then already has this parent,
        // and adding a view that has a parent throws.
        if (banner.getParent() == null) {
            activity.adView.addView(banner);
        }
        activity.adView.setVisibility(View.VISIBLE);
    }
}
