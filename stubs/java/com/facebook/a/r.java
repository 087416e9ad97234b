/*
 * Stand-in for the Facebook SDK (see com.facebook.x): the app-events logger. Events wait until
 * flush, which sends them; this stand-in writes them to the log under the tag "AppEvents".
 */
package com.facebook.a;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class r {
    private final String appPackage;
    private final List<String> pending = new ArrayList<String>();

    private r(Context context) {
        appPackage = context.getPackageName();
    }

    /** Marks the app as activated. */
    public static void a(Context context) {
        r logger = newLogger(context);
        logger.logEvent("activate_app");
        logger.flush();
    }

    public static r newLogger(Context context) {
        return new r(context);
    }

    public synchronized void logEvent(String event) {
        pending.add(event);
    }

    public synchronized void flush() {
        for (String event : pending) {
            Log.i("AppEvents", appPackage + ": " + event);
        }
        pending.clear();
    }
}
