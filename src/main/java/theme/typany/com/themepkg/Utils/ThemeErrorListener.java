/*
 * On a failed request, sends the VolleyError as msg.obj with what 0 to the handler if it is still
 * alive; OnlineThemeHandler treats any obj that is not a List as a failure.
 */
package theme.typany.com.themepkg.Utils;

import android.os.Handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Hands a failed theme-list request to the holder's handler.
 */
public final class ThemeErrorListener implements Response.ErrorListener {
    private final HandlerHolder holder;

    public ThemeErrorListener(HandlerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Handler handler = holder.handler.get();
        if (handler != null) {
            handler.obtainMessage(0, error).sendToTarget();
        }
    }
}
