/*
 * Fixtures that shape the host the app runs in, through Robolectric shadows and the file system.
 * serve keeps one ThemeListServer for the JVM. install and resolve register packages and intent
 * answers with the shadow package manager, and installHost and installStore combine them.
 * idleUntil steps the main looper while worker threads finish their work.
 */
package theme.typany.com.themepkg;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import theme.typany.com.themepkg.Utils.ThemeUtils;
import themeserver.ThemeListServer;

/** What the tests set up in the host: the server stand-in, network, installed apps and lib files. */
final class TestSupport {
    /**
     * Static, so one server serves every test class in the JVM; the synchronized null check keeps
     * it from starting twice.
     */
    private static ThemeListServer server;

    /** The theme-list server stand-in, started once for all tests. */
    static synchronized void serve() throws IOException {
        if (server == null) {
            server = ThemeListServer.start();
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, a frame at a time, until done holds, while other threads answer. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 16 ms looper time plus 10 ms real sleep, about 8 s of looper time
        // and at least 5 s of wall time. The condition is then checked once more, and the test
        // fails with "timed out" if it still does not hold.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline; online is a connected Wi-Fi network.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Registers a bare PackageInfo, enough for the package to be found by name; it resolves no
     * intents.
     */
    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /** The host keyboard app; a current one also takes the theme intent. */
    static void installHost(boolean takesThemes) {
        install("com.typany.ime");
        if (takesThemes) {
            // Resolving the theme intent is what separates a current host from an older one;
            // without it the app offers an update.
            resolve(ThemeUtils.buildThemeIntent(), "com.typany.ime");
        }
    }

    static void installStore() {
        resolve(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app().getPackageName())),
                "com.android.vending");
    }

    /**
     * The answer names the activity packageName + ".Main" and sets the package both on the
     * activity and on its application info.
     */
    private static void resolve(Intent intent, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = packageName + ".Main";
        info.activityInfo.packageName = packageName;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        ShadowPackageManager packageManager = shadowOf(app().getPackageManager());
        packageManager.addResolveInfoForIntent(intent, info);
    }

    /** The installer's part: the theme's lib files in the app's lib directory. */
    static File installLibFiles() throws IOException {
        // The lib directory sits beside files in the app's data directory. The source path is
        // relative, so the tests must run from the project root, and the copy overwrites files
        // already there.
        File lib = new File(app().getFilesDir().getParent(), "lib");
        lib.mkdirs();
        for (File file : new File("src/main/jniLibs/armeabi-v7a").listFiles()) {
            Files.copy(file.toPath(), new File(lib, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return lib;
    }
}
