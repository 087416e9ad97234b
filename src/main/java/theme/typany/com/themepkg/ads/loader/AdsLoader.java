/*
 * Requests one Facebook native ad and, only if that request errors, builds an AdMob loader for a
 * unified native ad with this object as its callback. Whichever ad arrives is wrapped in AdsData,
 * tagged with its network, and handed to the current loadedListener.
 */
package theme.typany.com.themepkg.ads.loader;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import theme.typany.com.themepkg.ads.NativeAdsLoadedListener;

/**
 * Loads one native ad: Facebook's first, AdMob's when Facebook has none.
 */
public final class AdsLoader implements AdListener, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    private final Context context;
    private NativeAdsLoadedListener loadedListener;

    public AdsLoader(Context context) {
        this.context = context;
    }

    public void setLoadedListener(NativeAdsLoadedListener loadedListener) {
        this.loadedListener = loadedListener;
    }

    void load() {
        NativeAd nativeAd = new NativeAd(context, "000000000000000_0000000000000000");
        // This one object takes both networks' callbacks: onAdLoaded and onError come from
        // Facebook, onUnifiedNativeAdLoaded from AdMob.
        nativeAd.setAdListener(this);
        nativeAd.loadAd();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        deliver(new AdsData("FACEBOOK", ad));
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // A fresh AdMob loader is built for each Facebook error.
        new AdLoader.Builder(context, "ca-app-pub-0000000000000000/0000000002")
                .forUnifiedNativeAd(this)
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        deliver(new AdsData("ADMOB", ad));
    }

    private void deliver(AdsData data) {
        // With a null listener, as after release, the ad is dropped without notice.
        if (loadedListener != null) {
            loadedListener.onLoaded(data);
        }
    }
}
