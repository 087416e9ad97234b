/*
 * Builds a standard-size banner AdView, registers itself as the ad's listener and starts the load
 * inside the constructor. It relays load and close events to bannerListener and closedListener,
 * and drops an event while its listener is null.
 */
package theme.typany.com.themepkg.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Loads the home screen's banner. Its listeners are set after construction, which is before
 * the load can answer.
 */
public final class AdMobManager extends AdListener {
    public final AdView banner;
    public AdListener bannerListener;
    public AdListener closedListener;

    public AdMobManager(Context context) {
        banner = new AdView(context);
        banner.setAdSize(AdSize.BANNER);
        banner.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
        banner.setAdListener(this);
        banner.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onAdLoaded() {
        // A load that arrives before bannerListener is set is not replayed later.
        if (bannerListener != null) {
            bannerListener.onAdLoaded();
        }
    }

    @Override
    public void onAdClosed() {
        if (closedListener != null) {
            closedListener.onAdClosed();
        }
    }
}
