/*
 * Stand-in for Facebook's Audience Network ads: a native ad. As that network does, it fills
 * only where the Facebook app is installed, and needs a network; the answer comes on the main
 * thread. A registered view opens the ad's page when tapped.
 */
package com.facebook.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class NativeAd implements Ad, Runnable, View.OnClickListener {
    private final Context context;
    private AdListener listener;
    private View registeredView;

    /**
     * placementId is ignored in this stub, whereas Audience Network uses it to choose which ad to
     * load.
     */
    public NativeAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(this);
    }

    @Override
    public void run() {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            listener.onError(this, new AdError("Network Error"));
            return;
        }
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            listener.onAdLoaded(this);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(this, new AdError("No Fill"));
        }
    }

    /**
     * Fixed texts in this stub; the real getters return the loaded ad's content.
     */
    public String getAdvertiserName() {
        return "Facebook test ad";
    }

    public String getAdBodyText() {
        return "A native ad from the Facebook stand-in.";
    }

    public String getAdCallToAction() {
        return "Learn more";
    }

    public void registerViewForInteraction(View view) {
        unregisterView();
        registeredView = view;
        view.setOnClickListener(this);
    }

    public void unregisterView() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Opens a fixed page, whereas a real native ad opens the advertiser's own link.
        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://ads.example/facebook")));
    }
}
