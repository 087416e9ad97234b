/*
 * Stand-in for Google Mobile Ads (see MobileAds): one ad request, answered on the main thread,
 * filled while the device has a network and failed with a network error without one.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class AdRequest implements Runnable {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    private Context context;
    private AdListener listener;

    void load(Context context, AdListener listener) {
        this.context = context;
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(this);
    }

    @Override
    public void run() {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // Any connected network fills the request here; the real SDK asks the ad server, which may
        // still return no fill.
        if (network != null && network.isConnected()) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
        }
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
