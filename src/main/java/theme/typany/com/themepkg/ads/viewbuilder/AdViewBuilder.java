/*
 * Base for the per-network builders: each subclass takes three texts from its ad object and calls
 * inflate, which fills the shared native_ad layout.
 */
package theme.typany.com.themepkg.ads.viewbuilder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import silver.glitter.sparkle.black.best.b8000000852.R;
import theme.typany.com.themepkg.ads.loader.AdsData;

/**
 * Builds the view of a loaded native ad for the header's ad container.
 */
public abstract class AdViewBuilder {
    final Context context;
    final RelativeLayout container;

    AdViewBuilder(Context context, RelativeLayout container) {
        this.context = context;
        this.container = container;
    }

    public abstract View build(AdsData data);

    final View inflate(CharSequence title, CharSequence body, CharSequence action) {
        // Passing the container with attachToRoot false gives the view that container's layout
        // params without adding it, so the caller decides where the view goes.
        View view = LayoutInflater.from(context).inflate(R.layout.native_ad, container, false);
        ((TextView) view.findViewById(R.id.ad_title)).setText(title);
        ((TextView) view.findViewById(R.id.ad_body)).setText(body);
        ((TextView) view.findViewById(R.id.ad_action)).setText(action);
        return view;
    }
}
