/*
 * Builds the Facebook native-ad view straight from the shared layout, with the advertiser name as
 * title; no wrapper is needed, as onViewReady registers the returned view for interaction.
 */
package theme.typany.com.themepkg.ads.viewbuilder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAd;

import theme.typany.com.themepkg.ads.loader.AdsData;

public final class FacebookViewBuilder extends AdViewBuilder {
    public FacebookViewBuilder(Context context, RelativeLayout container) {
        super(context, container);
    }

    @Override
    public View build(AdsData data) {
        NativeAd ad = (NativeAd) data.ad;
        return inflate(ad.getAdvertiserName(), ad.getAdBodyText(), ad.getAdCallToAction());
    }
}
