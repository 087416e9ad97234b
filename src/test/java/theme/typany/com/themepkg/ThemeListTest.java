/*
 * Tests the theme grid's fill from the server, its offline panel and retry, and two helpers that
 * need no activity. The grid tests build MainActivity and wait through idleUntil for the adapter
 * to reach five rows. The offline test switches the shadow network and then the http.proxyPort
 * property so that one request fails before the next succeeds.
 */
package theme.typany.com.themepkg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import silver.glitter.sparkle.black.best.b8000000852.R;
import theme.typany.com.themepkg.Utils.HandlerHolder;
import theme.typany.com.themepkg.Utils.ThemeUtils;

@RunWith(RobolectricTestRunner.class)
public class ThemeListTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.serve();
    }

    /**
     * Counts the header row together with the theme rows.
     */
    private static int rows(MainActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    @Test
    public void suggestedThemesFillGridAndOpenStore() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The server's five themes but this one, under the header.
        TestSupport.idleUntil(() -> rows(activity) == 5);
        assertEquals(View.GONE, activity.mLoading.getVisibility());

        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // Scrolling makes the RecyclerView bind row 1, the first theme, so that it has a view
        // holder to click.
        grid.scrollToPosition(1);
        TestSupport.idleUntil(() -> grid.findViewHolderForAdapterPosition(1) != null);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Tapping a suggested theme records its id in HandlerHolder and opens its store page with
        // referrer tapk_suggest.
        assertEquals("8000000853", HandlerHolder.themeId);
        assertEquals("https://play.google.com/store/apps/details?id=purple.night.best.b8000000853&referrer=tapk_suggest",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void offlinePanelRetriesOnceNetworkIsBack() throws Exception {
        TestSupport.setOnline(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.mNoNetworkLayout.getVisibility());

        TestSupport.setOnline(true);
        // Saved so the finally block can put the real proxy port back.
        String proxyPort = System.getProperty("http.proxyPort");
        // A port that nothing serves makes the request fail.
        System.setProperty("http.proxyPort", "1");
        try {
            activity.findViewById(R.id.tryagian).performClick();
            // The retry hides the panel and shows loading at once; the failed request then brings
            // the panel back and hides loading.
            assertEquals(View.GONE, activity.mNoNetworkLayout.getVisibility());
            assertEquals(View.VISIBLE, activity.mLoading.getVisibility());
            TestSupport.idleUntil(() -> activity.mNoNetworkLayout.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, activity.mLoading.getVisibility());
        } finally {
            System.setProperty("http.proxyPort", proxyPort);
        }
        // With the proxy port restored, a second retry reaches the server and fills the grid.
        activity.findViewById(R.id.tryagian).performClick();
        TestSupport.idleUntil(() -> rows(activity) == 5);
        assertEquals(View.GONE, activity.mNoNetworkLayout.getVisibility());
    }

    @Test
    public void headerSpansGridAndStoreLinksNameTheirPackage() {
        // Built with null. Position 0, the header, spans two columns and position 1, a theme,
        // spans one.
        GridSpanSizeListener spans = new GridSpanSizeListener(null);
        assertEquals(2, spans.getSpanSize(0));
        assertEquals(1, spans.getSpanSize(1));
        // The id is taken only when a referrer parameter follows it; the same link without
        // &referrer gives an empty string.
        assertEquals("a.b", ThemeUtils.extractThemeId("https://x/details?id=a.b&referrer=tapk_suggest"));
        assertEquals("", ThemeUtils.extractThemeId("https://x/details?id=a.b"));
    }
}
