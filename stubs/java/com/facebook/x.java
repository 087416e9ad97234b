/*
 * Stand-in for the Facebook SDK, which no open registry serves under the names this app calls:
 * x is the SDK's entry point, ax its logging behaviours, a.r its app-events logger and
 * com.facebook.ads its native ads. This class records the SDK's initialisation.
 */
package com.facebook;

import android.content.Context;

public final class x {
    private static Context applicationContext;

    /** Initializes the SDK. */
    public static void a(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /** Turns on the SDK's debug logging, which this stand-in does not have. */
    public static void c() {
    }

    /** Adds a behaviour that debug logging covers. */
    public static void a(ax behavior) {
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }
}
