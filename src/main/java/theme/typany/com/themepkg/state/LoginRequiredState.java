/*
 * The same store click as DownloadState, shown under the get_keyboard label instead of
 * update_keyboard.
 */
package theme.typany.com.themepkg.state;

import silver.glitter.sparkle.black.best.b8000000852.R;

/**
 * The host app is missing and the store is there: the click gets it from the store.
 */
public final class LoginRequiredState extends DownloadState {
    public LoginRequiredState() {
        super(R.string.get_keyboard);
    }
}
