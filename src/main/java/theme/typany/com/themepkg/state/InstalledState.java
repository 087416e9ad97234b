/*
 * Applies the theme in two steps: the host's theme intent starts only if saveThemeToLocal reports
 * success, so a failed copy leaves the click with no visible effect.
 */
package theme.typany.com.themepkg.state;

import silver.glitter.sparkle.black.best.b8000000852.R;
import theme.typany.com.themepkg.Utils.ThemeUtils;

/**
 * The host app takes themes: the click copies this one to the bridge directory and applies it.
 */
public final class InstalledState extends ButtonState {
    public InstalledState() {
        super(R.string.apply);
    }

    @Override
    void onClick(ActionButton button) {
        if (ThemeUtils.saveThemeToLocal(button.context)) {
            button.context.startActivity(ThemeUtils.buildThemeIntent());
        }
    }
}
