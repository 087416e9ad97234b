/*
 * A process-wide holder for one app-events logger. initialize replaces the instance and
 * getInstance returns whatever was last set. track logs an event name and flushes at once when
 * MainActivity.mImmediatlySendPingBack is set.
 */
package theme.typany.com.themepkg.Utils;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;

import theme.typany.com.themepkg.MainActivity;

/**
 * Hands usage events to Facebook's app-events logger. Each screen initializes it with the
 * application context.
 */
public final class EventTracker {
    private static EventTracker instance;
    private final AppEventsLogger logger;

    private EventTracker(Context context) {
        logger = AppEventsLogger.newLogger(context);
    }

    public static void initialize(Context context) {
        instance = new EventTracker(context);
    }

    public static EventTracker getInstance() {
        return instance;
    }

    public void track(String event) {
        logger.logEvent(event);
        // Otherwise the event waits for the logger's own batched sending.
        if (MainActivity.mImmediatlySendPingBack) {
            flush();
        }
    }

    public void flush() {
        logger.flush();
    }
}
