/*
 * A process-wide store that its users read and write directly: NativeAdsLoadedListener fills
 * adsData and loadedListener, and init replaces the whole instance, dropping any ad it held.
 */
package theme.typany.com.themepkg.ads;

import android.content.Context;

import theme.typany.com.themepkg.ads.loader.AdsData;

/**
 * Holds the native ad loaded during the launch screen until the home screen shows it.
 */
public final class NativeAdsManager {
    private static NativeAdsManager instance;
    public final Context context;
    public boolean nextPageReached;
    public NativeAdsLoadedListener loadedListener;
    /**
     * Null until an ad has loaded.
     */
    public AdsData adsData;

    private NativeAdsManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        // The application context, as the manager outlives the screen that starts it.
        instance = new NativeAdsManager(context.getApplicationContext());
    }

    public static NativeAdsManager getInstance() {
        return instance;
    }
}
