/*
 * Stand-in for Google Mobile Ads (see MobileAds): the events of one ad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Only three events exist here; the real AdListener also has onAdOpened and
     * onAdLeftApplication, among others.
     */
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
