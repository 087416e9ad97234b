/*
 * Span sizes for the two-column home grid: position 0 fills a whole row and every later position
 * takes one column, so items pair up beneath it.
 */
package theme.typany.com.themepkg;

import android.support.v7.widget.GridLayoutManager;

/**
 * The header row spans both columns of the home grid; each theme takes one.
 */
final class GridSpanSizeListener extends GridLayoutManager.SpanSizeLookup {
    GridSpanSizeListener(MainActivity mainActivity) {
    }

    @Override
    public final int getSpanSize(int position) {
        return position == 0 ? 2 : 1;
    }
}
