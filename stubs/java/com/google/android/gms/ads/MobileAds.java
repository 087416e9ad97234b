/*
 * Stand-in for Google Mobile Ads, which no open registry serves: a plain ad service that fills
 * while the device has a network. This class only records its initialisation.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static String appId;

    public static void initialize(Context context, String applicationId) {
        // Only stores the id, unlike the SDK, which starts its services here.
        appId = applicationId;
    }

    public static boolean isInitialized() {
        return appId != null;
    }
}
