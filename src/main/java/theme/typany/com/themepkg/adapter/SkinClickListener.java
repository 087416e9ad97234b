/*
 * Click handler shared by every SkinAdapter content row. It records the clicked theme, tracks a
 * click event and sends the user to the Play Store page of the package named in the row's store
 * URI.
 */
package theme.typany.com.themepkg.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import theme.typany.com.themepkg.Utils.EventTracker;
import theme.typany.com.themepkg.Utils.HandlerHolder;
import theme.typany.com.themepkg.Utils.ThemeUtils;
import theme.typany.com.themepkg.Utils.TrackingEvent;

final class SkinClickListener implements View.OnClickListener {
    final SkinAdapter adapter;

    SkinClickListener(SkinAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // onBindViewHolder stores the holder as the view tag, and the holder carries the row's
        // theme key and store URI.
        String themeId = ((SkinViewHolder) v.getTag()).themeId;
        HandlerHolder.themeId = themeId; // 记录是被哪个专题点击了。
        Log.i("ThemeApk", "get click themeId " + themeId);

        EventTracker.getInstance().track(TrackingEvent.CLICK_THEME);

        Context context = adapter.contextRef.get();
        if (context != null) {
            String storeUri = ((SkinViewHolder) v.getTag()).storeUri;
            // extractThemeId returns the id= value of the URI, used here as a package name.
            // hasTheme false gives the tapk_suggest referrer and skips copying a theme.
            String packageName = ThemeUtils.extractThemeId(storeUri);
            Log.i("ThemeApk", "get package name from uri " + packageName);
            ThemeUtils.goToMarket(context, packageName, false);
        }
    }
}
