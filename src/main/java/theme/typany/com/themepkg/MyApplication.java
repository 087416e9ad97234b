/*
 * Initialises the Google Mobile Ads SDK with the app ID when the process starts, then the Facebook
 * SDK with debug logging and app-event logging enabled.
 */
package theme.typany.com.themepkg;

import android.app.Application;
import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.MobileAds;

public class MyApplication extends Application {
    private static boolean sFacebookInited = false;

    /**
     * The static flag makes repeat calls do nothing; it is set before the SDK calls run.
     */
    public void initFacebook(Context ctx) {
        if (!sFacebookInited) {
            sFacebookInited = true;
            FacebookSdk.sdkInitialize(ctx);
            FacebookSdk.setIsDebugEnabled(true);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
            AppEventsLogger.activateApp(ctx);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initAdmobAds();
        initFacebook(this);
    }

    private void initAdmobAds() {
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
    }
}
