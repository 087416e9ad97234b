/*
 * Shared by a ThemeRequest and its two listeners; once the weakly held handler is collected, the
 * request counts as cancelled and answers are dropped.
 */
package theme.typany.com.themepkg.Utils;

import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * Carries the handler that receives a theme-list answer.
 */
public final class HandlerHolder {
    /**
     * The suggested theme that was tapped last.
     */
    public static String themeId;
    public WeakReference<Handler> handler;
}
