/*
 * A ClickableSpan holding one URL; a tap starts an ACTION_VIEW intent for it from the tapped
 * view's context, and the system picks the app that opens it.
 */
package theme.typany.com.themepkg.UI;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The agreement link: a tap opens its page in the browser.
 */
public final class PrivacyLinkSpan extends ClickableSpan {
    private final String url;

    public PrivacyLinkSpan(String url) {
        this.url = url;
    }

    @Override
    public final void onClick(View widget) {
        widget.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
