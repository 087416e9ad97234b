/*
 * Carries the result of a finished button state back to the activity: an optional failure toast,
 * then initializeStateButton to choose the state anew.
 */
package theme.typany.com.themepkg;

import android.text.TextUtils;
import android.widget.Toast;

/**
 * Posted by MainActivity.reset: shows the message, if any, and picks the button state again.
 */
final class ButtonResetRunnable implements Runnable {
    final MainActivity activity;
    final String msg;

    ButtonResetRunnable(MainActivity mainActivity, String msg) {
        this.activity = mainActivity;
        this.msg = msg;
    }

    @Override
    public final void run() {
        // A null msg, which NotInstalledState sends on success, shows no toast.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
        activity.initializeStateButton();
    }
}
