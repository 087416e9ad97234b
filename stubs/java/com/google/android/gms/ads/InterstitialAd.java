/*
 * Stand-in for Google Mobile Ads (see MobileAds): a full-screen ad that closes as soon as it is
 * shown, which it logs under the tag "InterstitialAd".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private final Context context;
    private AdListener listener;
    private String adUnitId;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit ID must be set before loadAd is called.");
        }
        request.load(context, listener);
    }

    /**
     * Nothing checks that an ad was loaded here; the real interstitial shows only a loaded ad.
     */
    public void show() {
        Log.i("InterstitialAd", "shown: " + adUnitId);
        listener.onAdClosed();
    }
}
