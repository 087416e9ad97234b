/*
 * RecyclerView adapter that shows a fixed header view at position 0, followed by one row per
 * ThemeInfo, so every content position is one higher than its index in themes. Rows load their
 * icon through Universal Image Loader and share one SkinClickListener. That listener reads the
 * row's SkinViewHolder from the view tag and opens the store page through contextRef.
 */
package theme.typany.com.themepkg.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.lang.ref.WeakReference;
import java.util.List;

import silver.glitter.sparkle.black.best.b8000000852.R;
import theme.typany.com.themepkg.info.ThemeInfo;

public final class SkinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Content rows; null is treated as empty, which leaves only the header.
     */
    public List<ThemeInfo> themes;

    /**
     * Held weakly, and the click listener does nothing once it has been cleared.
     */
    public WeakReference<Context> contextRef;
    private final DisplayImageOptions imageOptions;
    private View.OnClickListener itemClickListener;

    /**
     * Must be set before the first layout, since view type 0 wraps it directly in a holder.
     */
    public View headerView;

    public SkinAdapter() {
        // Icons are cached on disk but not in memory, and the default skin drawable shows while
        // loading and on failure.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheOnDisk(true);
        builder.cacheInMemory(false);
        builder.showImageOnFail(R.drawable.skin_default);
        builder.showImageOnLoading(R.drawable.skin_default);
        builder.bitmapConfig(Bitmap.Config.ARGB_8888);
        imageOptions = builder.build();

        itemClickListener = new SkinClickListener(this);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        boolean isHeader = viewType == 0;

        SkinViewHolder holder = null;
        if (isHeader) {
            holder = new SkinViewHolder(headerView);
        } else {
            View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_skin, parent, false);
            holder = new SkinViewHolder(contentView);
            holder.itemView.setOnClickListener(itemClickListener);
        }

        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SkinViewHolder holder = (SkinViewHolder) viewHolder;

        // The header at position 0 is not bound; position 1 maps to themes index 0.
        boolean isContent = position == 0 ? false : true;
        if (isContent) {
            ThemeInfo theme = themes.get(position - 1);

            Log.i("ThemeApk", "get theme. " + theme.title + " url: " + theme.iconUrl);

            holder.itemView.setTag(holder);
            holder.themeId = theme.key;
            holder.storeUri = theme.storeUri;

            String imageUrl = theme.iconUrl;
            if (!imageUrl.startsWith("http") && !imageUrl.startsWith("file")) {
                imageUrl = "file://" + imageUrl;
            }
            ImageLoader.getInstance().displayImage(imageUrl, new ImageViewAware(holder.previewImage), imageOptions);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        boolean isHeader = position == 0;
        return isHeader ? 0 : 1;
    }

    @Override
    public final int getItemCount() {
        return themes == null ? 1 : themes.size() + 1;
    }
}
