/*
 * Stand-in for Facebook's Audience Network ads: the answer to an ad load.
 */
package com.facebook.ads;

/**
 * Only these two events exist here; Audience Network's AdListener also declares onAdClicked and
 * onLoggingImpression.
 */
public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);
}
