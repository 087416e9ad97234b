/*
 * Stand-in for the Facebook SDK (see com.facebook.x): the answer to an ad load.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);
}
