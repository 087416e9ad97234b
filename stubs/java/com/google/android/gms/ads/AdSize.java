/*
 * Stand-in for Google Mobile Ads (see MobileAds): a banner's size; the stand-in's banner uses its
 * height in dp.
 */
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Only the height is kept here; the real BANNER is 320 by 50 dp.
     */
    public static final AdSize BANNER = new AdSize(50);
    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
