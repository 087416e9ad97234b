/*
 * Drives the app from its launch intent to its home screen under Robolectric and records what that
 * screen shows. start prepares the server and lib files. launch then builds each activity the
 * previous one started, until an intent names no component. The last activity's grid is waited
 * for, printTexts walks its view tree, and the decor view is drawn into a bitmap saved as PNG.
 */
package theme.typany.com.themepkg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import silver.glitter.sparkle.black.best.b8000000852.R;

/**
 * Starts the app in its host as the launcher does, with the theme-list server stand-in up: the
 * launcher activity, then each activity it starts, to the home screen. Prints the texts on screen
 * and writes target/screen.png. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class AppStart {
    /**
     * Resolves the intent's component class by name and runs it through create, start and resume.
     * It then idles until the activity either finishes, handing off to the next one, or is
     * MainActivity. The intent must name a component, which start's loop guarantees for every
     * intent after the first.
     */
    private static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        TestSupport.idleUntil(() -> activity.isFinishing() || activity instanceof MainActivity);
        return activity;
    }

    /**
     * Depth-first walk that skips a hidden view together with its whole subtree, since children of
     * a view that is not VISIBLE are not on screen either. Only non-empty texts are printed,
     * prefixed by the widget's simple class name, for example "Button: Apply".
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void start() throws Exception {
        TestSupport.serve();
        TestSupport.installLibFiles();
        // The same intent the launcher sends; its component is the manifest's launcher activity.
        Intent intent = TestSupport.app().getPackageManager().getLaunchIntentForPackage(TestSupport.app().getPackageName());
        Activity activity = launch(intent);
        // The home screen's permission request goes to the system, not to an activity of the app.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null && intent.getComponent() != null) {
            activity = launch(intent);
        }
        // Assumes the final activity holds the grid; more than one row means themes have arrived
        // beyond the header row.
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        TestSupport.idleUntil(() -> grid.getAdapter().getItemCount() > 1);
        // The grid's images come from the server on the image loader's threads.
        Thread.sleep(1000);
        // Lets the main looper run 100 ms of posted work, so the image results handed back during
        // the sleep reach their views before drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        // The decor view is already laid out by setup, so its width and height follow the
        // w360dp-h740dp qualifier at the configured density; PNG ignores the quality argument 100.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, as FileOutputStream does not create missing
        // directories.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen of " + activity.getClass().getSimpleName() + " written to target/screen.png");
    }
}
