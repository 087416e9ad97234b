/*
 * Opens the host app's store page through ThemeUtils.goToMarket; the constructor that takes a
 * label lets LoginRequiredState reuse this click with its own text.
 */
package theme.typany.com.themepkg.state;

import silver.glitter.sparkle.black.best.b8000000852.R;
import theme.typany.com.themepkg.Utils.ThemeUtils;

/**
 * The host app is too old for the theme intent: the click opens it in the store.
 */
public class DownloadState extends ButtonState {
    public DownloadState() {
        this(R.string.update_keyboard);
    }

    DownloadState(int label) {
        super(label);
    }

    @Override
    final void onClick(ActionButton button) {
        ThemeUtils.goToMarket(button.context, "com.typany.ime", true);
    }
}
