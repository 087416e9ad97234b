/*
 * Builds the encoded query string for the theme-list request from the package name, the default
 * locale's language code and the SDK level.
 */
package theme.typany.com.themepkg.Utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import java.util.Locale;

/**
 * Tells the theme-list server which app, language and system asks.
 */
public final class RequestParams {
    private final Context context;

    public RequestParams(Context context) {
        this.context = context;
    }

    public String build() {
        // The builder has no scheme or path, so getEncodedQuery yields only the query part, for
        // example pkg=a.b&lang=en&sdk=28, with values percent-encoded.
        return new Uri.Builder()
                .appendQueryParameter("pkg", context.getPackageName())
                .appendQueryParameter("lang", Locale.getDefault().getLanguage())
                .appendQueryParameter("sdk", String.valueOf(Build.VERSION.SDK_INT))
                .build().getEncodedQuery();
    }
}
