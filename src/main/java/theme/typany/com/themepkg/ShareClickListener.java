/*
 * Forwards taps on the share button to MainActivity.ShareTheme, passing ThemeUtils.themeId.
 */
package theme.typany.com.themepkg;

import android.view.View;

import theme.typany.com.themepkg.Utils.ThemeUtils;

final class ShareClickListener implements View.OnClickListener {
  final MainActivity activity;
  
  ShareClickListener(MainActivity mainActivity) {
    this.activity = mainActivity;
  }
  
  @Override
  public final void onClick(View view) {
    this.activity.ShareTheme(ThemeUtils.themeId);
  }
}
