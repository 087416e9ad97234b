package theme.typany.com.themepkg.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.b.a.b.f_2;

import java.lang.ref.WeakReference;
import java.util.List;

import silver.glitter.sparkle.black.best.b8000000852.R;
import theme.typany.com.themepkg.info.ThemeInfo;

/**
 * Position 0 is always the header; theme i is shown at position i + 1.
 */
public final class SkinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<ThemeInfo> themes;

    /**
     * Must be set before rows are clicked; once the context is collected, clicks only track and
     * log.
     */
    public WeakReference<Context> contextRef;
    /**
     * Built once in the constructor and shared by every row's image load.
     */
    private final d_2 imageOptions;
    private View.OnClickListener itemClickListener;

    public View headerView;

    public SkinAdapter() {
        e_2 builder = new e_2();
        builder.i = true;
        builder.h = false;
        builder.c = R.drawable.skin_default;
        builder.a = R.drawable.skin_default;
        Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        if (bitmapConfig == null) {
            throw new IllegalArgumentException("bitmapConfig can't be null");
        }
        builder.k.inPreferredConfig = bitmapConfig;
        imageOptions = builder.a();

        itemClickListener = new SkinClickListener(this);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        boolean isHeader = viewType == 0;

        SkinViewHolder holder = null;
        if (isHeader) {
            // headerView must be set before the first layout. The header gets no click listener,
            // so only theme rows open the store.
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

        boolean isContent = position == 0 ? false : true;
        if (isContent) {
            ThemeInfo theme = themes.get(position - 1);

            Log.i("ThemeApk", "get theme. " + theme.name + " url: " + theme.imageUrl);

            // The click listener reads themeId and storeUri back from this tag.
            holder.itemView.setTag(holder);
            holder.themeId = theme.themeId;
            holder.storeUri = theme.storeUri;

            String imageUrl = theme.imageUrl;
            if (!imageUrl.startsWith("http") && !imageUrl.startsWith("file")) {
                imageUrl = "file://" + imageUrl;
            }
            f_2.a().a(imageUrl, new com.b.a.b.e.b(holder.previewImage), imageOptions);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        boolean isHeader = position == 0;
        return isHeader ? 0 : 1;
    }

    @Override
    public final int getItemCount() {
        // Always at least 1 because of the header, even when themes is null.
        return themes == null ? 1 : themes.size() + 1;
    }
}
