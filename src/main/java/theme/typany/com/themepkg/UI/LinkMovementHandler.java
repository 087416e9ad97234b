package theme.typany.com.themepkg.UI;

import android.text.method.LinkMovementMethod;

/**
 * Routes taps on the agreement text to its clickable spans.
 */
public final class LinkMovementHandler extends LinkMovementMethod {
}
