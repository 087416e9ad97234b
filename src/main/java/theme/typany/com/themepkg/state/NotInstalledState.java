/*
 * Downloads the host app's apk into downloadDir on a new thread, updates the progress bar in
 * percent, then installs the apk and reports to the listener. release sets a volatile flag that
 * the loop checks before each read; after a release, the partial file is deleted and nothing is
 * reported.
 */
package theme.typany.com.themepkg.state;

import android.view.View;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import silver.glitter.sparkle.black.best.b8000000852.R;
import theme.typany.com.themepkg.Utils.ThemeUtils;

/**
 * Neither the host app nor the store is there: the click downloads the host's apk, with its
 * progress in the header, then installs it. It runs on its own thread.
 */
public final class NotInstalledState extends ButtonState implements Runnable {
    static final String APK_URL = "http://api.themes.example/apk/typany_input.apk";
    private ActionButton button;
    private volatile boolean released;

    public NotInstalledState() {
        super(R.string.download_keyboard);
    }

    @Override
    void onClick(ActionButton button) {
        // Kept for the download thread, which reaches the views, the context and the listener
        // through it.
        this.button = button;
        button.button.setVisibility(View.GONE);
        button.progress.setVisibility(View.VISIBLE);
        new Thread(this).start();
    }

    @Override
    void release() {
        released = true;
    }

    @Override
    public void run() {
        File apk = new File(ThemeUtils.downloadDir, "typany_input.apk");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(APK_URL).openConnection();
            // This is -1 when the server sends no length, and progress is then never updated.
            int length = connection.getContentLength();
            try (InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                int total = 0;
                int read;
                // The flag is checked before each read, so a release stops the copy before the
                // next read; a read that is already blocked still has to return first.
                while (!released && (read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                    total += read;
                    // The value is the percentage of bytes read so far; for example, 4096 of 16384
                    // bytes gives 25.
                    if (length > 0) {
                        // ProgressBar posts the update to the UI thread itself.
                        ((ProgressBar) button.progress).setProgress(total * 100 / length);
                    }
                }
            }
            // The streams are closed by now, so the file can be deleted.
            if (released) {
                apk.delete();
                return;
            }
            ThemeUtils.installApk(apk.getPath(), button.context);
            // A null message means success, so the state is chosen again without a toast.
            button.listener.reset(null);
        } catch (Exception e) {
            // A partial apk would pass as downloaded.
            apk.delete();
            // After a release no screen is waiting for the result, so the failure is not reported.
            if (!released) {
                button.listener.reset(button.context.getString(R.string.download_failed));
            }
        }
    }
}
