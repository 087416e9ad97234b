/*
 * Stand-in for Google Mobile Ads (see MobileAds): the texts of a native ad and where it leads.
 */
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {
    final String link = "https://ads.example/admob";

    /**
     * The getters return fixed text, not the loaded ad's content as in the SDK.
     */
    public String getHeadline() {
        return "AdMob test ad";
    }

    public String getBody() {
        return "A native ad from the AdMob stand-in.";
    }

    public String getCallToAction() {
        return "Open";
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
