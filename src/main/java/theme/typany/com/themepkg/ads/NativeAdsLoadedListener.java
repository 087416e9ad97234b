/*
 * Links AdsLoader, NativeAdsManager and the home screen's ad view. AdsLoader calls onLoaded, which
 * parks the ad and this listener in the manager. The home screen later calls onViewReady with the
 * view it built, and release when it goes away.
 */
package theme.typany.com.themepkg.ads;

import android.view.View;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import theme.typany.com.themepkg.ads.loader.AdsData;
import theme.typany.com.themepkg.ads.loader.AdsLoader;

/**
 * Stores the loaded native ad in the manager and registers the view that shows it.
 */
public final class NativeAdsLoadedListener {
    final NativeAdsManager manager;
    final AdsLoader loader;

    public NativeAdsLoadedListener(NativeAdsManager manager, AdsLoader loader) {
        this.manager = manager;
        this.loader = loader;
    }

    public void onLoaded(AdsData data) {
        manager.adsData = data;
        // A non-null loadedListener in the manager is what marks an ad as ready.
        manager.loadedListener = this;
    }

    /**
     * Lets the ad network count the impression and take the clicks of the attached view.
     */
    public void onViewReady(View view) {
        Object ad = manager.adsData.ad;
        // Any ad that is not a Facebook NativeAd is treated as AdMob's, and the view must then be
        // the UnifiedNativeAdView that AdMobViewBuilder builds.
        if (ad instanceof NativeAd) {
            ((NativeAd) ad).registerViewForInteraction(view);
        } else {
            ((UnifiedNativeAdView) view).setNativeAd((UnifiedNativeAd) ad);
        }
    }

    /**
     * Drops the home screen's view and any later load.
     */
    public void release() {
        // With the loader's listener cleared, a later load no longer replaces adsData.
        loader.setLoadedListener(null);
        if (manager.adsData != null && manager.adsData.ad instanceof NativeAd) {
            ((NativeAd) manager.adsData.ad).unregisterView();
        }
    }
}
