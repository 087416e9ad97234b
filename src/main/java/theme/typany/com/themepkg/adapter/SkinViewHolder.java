/*
 * Row holder for SkinAdapter that caches the preview ImageView, along with the theme key and store
 * URI that the click listener reads back from the view tag.
 */
package theme.typany.com.themepkg.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import silver.glitter.sparkle.black.best.b8000000852.R;

public final class SkinViewHolder extends RecyclerView.ViewHolder {
    public String storeUri;
    public ImageView previewImage;
    public String themeId;

    public SkinViewHolder(View itemView) {
        super(itemView);
        previewImage = (ImageView) itemView.findViewById(R.id.iv_skin);
    }
}
