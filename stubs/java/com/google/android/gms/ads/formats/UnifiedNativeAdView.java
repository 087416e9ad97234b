/*
 * Stand-in for Google Mobile Ads (see MobileAds): the view that holds a native ad; once the ad
 * is set, a tap opens the ad's page.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout implements View.OnClickListener {
    private UnifiedNativeAd ad;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    /**
     * Any tap on the whole view opens the fixed link, rather than going through the SDK's own
     * click handling.
     */
    public void setNativeAd(UnifiedNativeAd ad) {
        this.ad = ad;
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.link)));
    }
}
