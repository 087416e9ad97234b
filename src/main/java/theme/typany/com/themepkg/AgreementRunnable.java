/*
 * Posted by MainActivity to its share button; runs three setup steps in order: agreement text,
 * ThemeUtils.initDownloadDir, then banner ad listeners.
 */
package theme.typany.com.themepkg;

import theme.typany.com.themepkg.Utils.ThemeUtils;

final class AgreementRunnable implements Runnable {
  final MainActivity activity;
  
  AgreementRunnable(MainActivity mainActivity) {
    this.activity = mainActivity;
  }
  
  @Override
  public final void run() {
    this.activity.initUserAgreement();
    ThemeUtils.initDownloadDir();
    this.activity.loadAdMobBannerAds();
  }
}
