/*
 * A GET StringRequest whose cancellation also follows the holder: isCanceled turns true as soon as
 * the weak handler is cleared, so Volley skips the work or the delivery without anyone calling
 * cancel.
 */
package theme.typany.com.themepkg.Utils;

import com.android.volley.toolbox.StringRequest;

/**
 * Theme-list request; it counts as cancelled once the handler that waits for it is gone.
 */
public final class ThemeRequest extends StringRequest {
    private final HandlerHolder holder;

    public ThemeRequest(HandlerHolder holder, String url, ThemeResponseListener listener,
            ThemeErrorListener errorListener) {
        super(Method.GET, url, listener, errorListener);
        this.holder = holder;
    }

    @Override
    public boolean isCanceled() {
        return holder.handler.get() == null || super.isCanceled();
    }
}
