/*
 * Stand-in for Google Mobile Ads (see MobileAds): loads one native ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader extends AdListener {
    private final Context context;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;

    AdLoader(Context context, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener) {
        this.context = context;
        this.nativeListener = nativeListener;
    }

    public void loadAd(AdRequest request) {
        request.load(context, this);
    }

    @Override
    public void onAdLoaded() {
        nativeListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd());
    }

    public static class Builder {
        private final Context context;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;

        /**
         * adUnitId is ignored in this stub, whereas the real builder uses it for every load.
         */
        public Builder(Context context, String adUnitId) {
            this.context = context;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(context, nativeListener);
        }
    }
}
