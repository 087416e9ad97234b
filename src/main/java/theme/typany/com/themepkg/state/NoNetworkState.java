/*
 * Installs the apk from downloadDir under the same file name that NotInstalledState writes, so it
 * needs that file to be there already.
 */
package theme.typany.com.themepkg.state;

import java.io.File;

import silver.glitter.sparkle.black.best.b8000000852.R;
import theme.typany.com.themepkg.Utils.ThemeUtils;

/**
 * The host app's apk is already downloaded: the click installs it, no network needed.
 */
public final class NoNetworkState extends ButtonState {
    public NoNetworkState() {
        super(R.string.install_keyboard);
    }

    @Override
    void onClick(ActionButton button) {
        ThemeUtils.installApk(new File(ThemeUtils.downloadDir, "typany_input.apk").getPath(), button.context);
    }
}
