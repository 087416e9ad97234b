/*
 * Robolectric tests of MainActivity's header and action button, the app's SDK start-up, config
 * loading and the files written for the host keyboard. Each test shapes the host through
 * TestSupport, builds the activity with start, acts on it, then reads back started intents,
 * toasts, logs or files. ThemeUtils keeps its settings in static fields shared across tests, so
 * the tests that change the key or the loaded config restore them in finally blocks.
 */
package theme.typany.com.themepkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.google.android.gms.ads.MobileAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import silver.glitter.sparkle.black.best.b8000000852.R;
import theme.typany.com.themepkg.Utils.ThemeUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    /**
     * Set by start and read by the helpers below, so start must run before actionButton or
     * clickAndGetStarted.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.serve();
        // Set before any activity is built, so whatever the activity checks at start sees mounted
        // storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Builds MainActivity through create, start and resume and keeps it in activity; idleUntil
     * fails the test if the header views or the banner never appear.
     */
    private MainActivity start() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The header is in the grid: its posted agreement and banner set-up run once it is laid out.
        TestSupport.idleUntil(() -> activity.findViewById(R.id.themename) != null && activity.adView != null);
        return activity;
    }

    private Button actionButton() {
        return activity.findViewById(R.id.active);
    }

    /**
     * Returns the intent the click started, or null if none was started; each call takes one
     * intent off the shadow's queue, so successive clicks read their own intents.
     */
    private Intent clickAndGetStarted() {
        actionButton().performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void headerShowsThemeFromConfigAndLibFiles() throws Exception {
        TestSupport.installLibFiles();
        start();
        // The name, intro and 160-pixel preview width come from the app's config and the copied
        // lib files, so installLibFiles must run before start.
        assertEquals("Silver Glitter Sparkle", ((TextView) activity.findViewById(R.id.themename)).getText().toString());
        assertEquals("Black keys under silver glitter.", ((TextView) activity.findViewById(R.id.themeintro)).getText().toString());
        BitmapDrawable preview = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.preview)).getDrawable();
        assertEquals(160, preview.getBitmap().getWidth());
    }

    @Test
    public void emptyConfigValueKeepsLaterSettings() throws Exception {
        // Writes a one-entry apk whose assets/config has an empty themename line before the
        // themeid line; themeId still reading 42 shows the empty value did not stop parsing.
        File apk = File.createTempFile("config", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/config"));
            zip.write("themename=\nthemeid=42\n".getBytes("UTF-8"));
        }
        // AssetManager's no-argument constructor and addAssetPath are hidden API, reached through
        // reflection so that the assets come only from the temporary apk.
        AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
        try {
            // A wrapper around the application that overrides only getAssets makes loadConfig read
            // the temporary apk instead of the app's own assets.
            ThemeUtils.loadConfig(new ContextWrapper(TestSupport.app()) {
                @Override
                public AssetManager getAssets() {
                    return assets;
                }
            });
            assertEquals("", ThemeUtils.themeName);
            assertEquals("42", ThemeUtils.themeId);
        } finally {
            // Reloads the app's own config so the static themeName and themeId seen by later tests
            // are back even if an assertion failed.
            ThemeUtils.loadConfig(TestSupport.app());
        }
    }

    @Test
    public void applicationStartInitialisesSdks() {
        // No activity is needed: Robolectric creates the manifest's application before each test,
        // so its onCreate has already run.
        assertTrue(TestSupport.app() instanceof MyApplication);
        assertTrue(FacebookSdk.isInitialized());
        assertTrue(MobileAds.isInitialized());
    }

    @Test
    public void permissionAnswerPreparesBridgeOrTurnsAutoCheckOff() throws Exception {
        start();
        // The request code and permission list are dummies, and only the first grant result
        // carries the answer; denial before grant shows autoCheck moving both ways.
        activity.onRequestPermissionsResult(0, new String[0], new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(ThemeUtils.autoCheck);
        activity.onRequestPermissionsResult(0, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(ThemeUtils.autoCheck);
        assertTrue(new File(ThemeUtils.bridgeDir).isDirectory());
    }

    @Test
    public void relaunchedHomeStillSeesHostAfterOldOneIsDestroyed() throws Exception {
        TestSupport.installHost(true);
        // A second MainActivity is alive while the tested one starts; destroying the older one
        // afterwards checks that the newer one still reads the host's state.
        ActivityController<MainActivity> old = Robolectric.buildActivity(MainActivity.class).setup();
        start();
        old.pause().stop().destroy();
        // Re-reads the host state into the button now that the old activity is gone.
        activity.initializeStateButton();
        assertEquals("Apply", actionButton().getText().toString());
    }

    @Test
    public void installedHostAppliesTheme() throws Exception {
        // A host that resolves the theme intent gives Apply. The click sends that intent to
        // com.typany.ime with theme id 8000000852 and leaves skin.ssf, preview.png and an id@name
        // .info file in bridgeDir.
        TestSupport.installLibFiles();
        TestSupport.installHost(true);
        start();
        assertEquals("Apply", actionButton().getText().toString());
        Intent started = clickAndGetStarted();
        assertEquals("com.typany.ime", started.getPackage());
        assertEquals("8000000852", started.getStringExtra("theme_id"));
        assertTrue(new File(ThemeUtils.bridgeDir, "skin.ssf").exists());
        assertTrue(new File(ThemeUtils.bridgeDir, "preview.png").exists());
        assertEquals("8000000852@Silver Glitter Sparkle",
                new String(Files.readAllBytes(Paths.get(ThemeUtils.bridgeDir, ".info")), "UTF-8"));
    }

    @Test
    public void oldHostOrMissingHostWithStoreOpensStore() throws Exception {
        // A host that is installed but does not resolve the theme intent counts as old, so the
        // button reads Update keyboard. Both this case and a missing host open the same store
        // page, whose referrer tapk_8000000852 carries the theme id.
        TestSupport.installStore();
        TestSupport.installHost(false);
        start();
        assertEquals("Update keyboard", actionButton().getText().toString());
        String store = "https://play.google.com/store/apps/details?id=com.typany.ime&referrer=tapk_8000000852";
        assertEquals(store, clickAndGetStarted().getDataString());

        // Nothing else tells the activity that the package is gone, so initializeStateButton is
        // called to refresh the label.
        shadowOf(activity.getPackageManager()).removePackage("com.typany.ime");
        activity.initializeStateButton();
        assertEquals("Get keyboard", actionButton().getText().toString());
        assertEquals(store, clickAndGetStarted().getDataString());
    }

    @Test
    public void noHostNoStoreDownloadsThenInstallsHost() throws Exception {
        // With neither host nor store installed, the button offers the download.
        start();
        assertEquals("Download keyboard", actionButton().getText().toString());
        actionButton().performClick();
        // The download runs off the main thread, and idleUntil keeps stepping the looper until its
        // result relabels the button.
        TestSupport.idleUntil(() -> "Install keyboard".equals(actionButton().getText().toString()));
        File apk = new File(ThemeUtils.downloadDir, "typany_input.apk");
        assertTrue(apk.length() > 0);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("file://" + apk.getPath(), install.getDataString());

        // The downloaded apk installs again without the network.
        assertEquals(install.getDataString(), clickAndGetStarted().getDataString());
    }

    @Test
    public void failedDownloadComesBackWithItsMessage() throws Exception {
        start();
        // Points downloads at a directory that does not exist, so saving the apk fails; set after
        // start so that the button is already in place.
        ThemeUtils.downloadDir = new File(activity.getCacheDir(), "missing").getPath();
        actionButton().performClick();
        // The failure comes back to the main thread only after the download thread gives up, hence
        // the wait for a toast.
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        assertEquals("Download keyboard", actionButton().getText().toString());
    }

    @Test
    public void shareSendsStoreLinkOnceUntilResume() throws Exception {
        start();
        // One tap starts a chooser around a send intent with this app's own store link and
        // referrer tapk_share, and disables the button until the activity resumes.
        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "details?id=silver.glitter.sparkle.black.best.b8000000852&referrer=tapk_share"));
        assertFalse(activity.findViewById(R.id.share).isEnabled());
        activity.onPause();
        activity.onResume();
        assertTrue(activity.findViewById(R.id.share).isEnabled());
    }

    @Test
    public void agreementLinkOpensPrivacyPage() throws Exception {
        start();
        TextView agreement = activity.findViewById(R.id.wizard_user_agreement);
        Spanned text = (Spanned) agreement.getText();
        // Clicks the first ClickableSpan of the agreement text, as a tap on the link would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(agreement);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(activity.getString(R.string.privacy_url), view.getDataString());
    }

    @Test
    public void startEventsReachAnalytics() throws Exception {
        start();
        // The tag's log lines are joined into one string, which doubles as the failure message so
        // the logged events show when the check fails.
        String events = ShadowLog.getLogsForTag("FacebookSDK.AppEvents").toString();
        assertTrue(events, events.contains("offline_show") && events.contains("not_installed_show"));
    }

    @Test
    public void keyedThemeGoesToBridgeV1() throws Exception {
        // Adds a v1 skin next to the copied lib files and reloads the config before saving.
        File lib = TestSupport.installLibFiles();
        Files.write(new File(lib, "lib8000000852_v1.so").toPath(), "v1 skin".getBytes("UTF-8"));
        ThemeUtils.loadConfig(TestSupport.app());
        // A non-empty key sends the skin to bridgeV1Dir and appends the key to .info. It is
        // static, so it is reset in finally for the other tests, which expect it empty.
        ThemeUtils.key = "k1";
        try {
            assertTrue(ThemeUtils.saveThemeToLocal(TestSupport.app()));
        } finally {
            ThemeUtils.key = "";
        }
        assertEquals("v1 skin", new String(Files.readAllBytes(Paths.get(ThemeUtils.bridgeV1Dir, "skin.ssf")), "UTF-8"));
        assertEquals("8000000852@Silver Glitter Sparkle@k1",
                new String(Files.readAllBytes(Paths.get(ThemeUtils.bridgeV1Dir, ".info")), "UTF-8"));
    }
}
