/*
 * Takes the message sent by ThemeResponseListener or ThemeErrorListener and always hides the
 * loading view. It then either stores the list in mList and shows it, or shows the no-network
 * layout.
 */
package theme.typany.com.themepkg;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import theme.typany.com.themepkg.info.ThemeInfo;

/**
 * Receives the theme-list answer: a list fills the grid, anything else is a failure that shows
 * the no-network panel with its retry button.
 */
final class OnlineThemeHandler extends Handler {
    final MainActivity activity;

    OnlineThemeHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void handleMessage(Message msg) {
        activity.mLoading.setVisibility(View.GONE);
        // Only a parsed result is a List; a VolleyError or JSONException carried in obj falls to
        // the else branch.
        if (msg.obj instanceof List) {
            activity.mList = (List<ThemeInfo>) msg.obj;
            activity.notifyToShowData(activity.mList);
        } else {
            activity.mNoNetworkLayout.setVisibility(View.VISIBLE);
        }
    }
}
