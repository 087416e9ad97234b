/*
 * Builds the AdMob native-ad view: inflates the shared layout with the ad's headline, body and
 * call to action, then wraps it in a new UnifiedNativeAdView.
 */
package theme.typany.com.themepkg.ads.viewbuilder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import theme.typany.com.themepkg.ads.loader.AdsData;

/**
 * AdMob takes its native ads only inside its own ad view, so the ad layout goes in one.
 */
public final class AdMobViewBuilder extends AdViewBuilder {
    public AdMobViewBuilder(Context context, RelativeLayout container) {
        super(context, container);
    }

    @Override
    public View build(AdsData data) {
        UnifiedNativeAd ad = (UnifiedNativeAd) data.ad;
        // The ad is not attached here; NativeAdsLoadedListener.onViewReady later calls setNativeAd
        // on this wrapper.
        UnifiedNativeAdView adView = new UnifiedNativeAdView(context);
        adView.addView(inflate(ad.getHeadline(), ad.getBody(), ad.getCallToAction()));
        return adView;
    }
}
