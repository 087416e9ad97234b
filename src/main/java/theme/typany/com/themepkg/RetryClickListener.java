/*
 * Handles the retry button on the no-network panel: with a network, it hides the panel, starts the
 * loading animation and requests the theme list again.
 */
package theme.typany.com.themepkg;

import android.view.View;

import theme.typany.com.themepkg.Utils.ThemeUtils;

/**
 * "Try again" asks for the theme list once the network is back.
 */
final class RetryClickListener implements View.OnClickListener {
    final MainActivity activity;

    RetryClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        // When offline, the tap does nothing and the panel stays.
        if (ThemeUtils.isNetworkAvailable(activity)) {
            activity.mNoNetworkLayout.setVisibility(View.GONE);
            activity.showLoadingAnim();
            activity.requestOnlineTheme();
        }
    }
}
