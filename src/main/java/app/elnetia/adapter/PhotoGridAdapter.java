/*
 * Shows a list of upload objects as a grid of square thumbnails, each cell sized from the
 * imageSize given to the constructor. onBindViewHolder passes each row to bindItem, which sizes
 * the cell, loads the thumbnail through Glide using an UploadCacheKey built from the item, and
 * sets the live-photo marker. Tapping a thumbnail opens ImageViewPagerActivity over the whole list
 * at that position, but the click listener is attached only once Glide reports the image ready.
 */
package app.elnetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.LocalAlbum;
import com.xiaomi.mico.module.elnetia.ImageViewPagerActivity;
import com.xiaomi.mico.module.utils.LivePhotoKtxKt;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import uploadcache.UploadCacheKey;

public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder> {

    private final Context context;
    /**
     * Raw list: every element must be a LocalAlbum.UploadObjectDef or bindItem fails with a
     * ClassCastException, and the same list is handed to the preview activity.
     */
    private final ArrayList items;
    private final int imageSize;

    public PhotoGridAdapter(Context context, ArrayList items, int imageSize) {
        this.context = context;
        this.items = items;
        this.imageSize = imageSize;
    }

    public void bindItem(PhotoViewHolder holder, final int position) {
        LocalAlbum.UploadObjectDef item = (LocalAlbum.UploadObjectDef) items.get(position);
        ImageView thumbnail = holder.thumbnail;

        int size = imageSize;

        // Layout params the item view already has are kept; a size-by-size MarginLayoutParams is
        // created only when it has none.
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(size, size);
        }

        holder.itemView.setLayoutParams(params);
        // FrameLayout params assume the thumbnail's parent in item_grid_image is a FrameLayout,
        // making the image exactly size by size pixels.
        ViewGroup.LayoutParams thumbnailLayoutParams = new FrameLayout.LayoutParams(size, size);
        thumbnail.setLayoutParams(thumbnailLayoutParams);
        // Holders are recycled, so the previous item's listener is cleared first; otherwise a tap
        // during loading, or after a failed load, would open the old position.
        thumbnail.setOnClickListener(null);

        Glide.with(context)
                .load(UploadCacheKey.of(item))
                .apply(new RequestOptions().placeholder(com.xiaomi.mico.R.drawable.bg_loading))
                .listener(new RequestListener() {
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // the preview only opens once the thumbnail has loaded
                        thumbnail.setOnClickListener(((view -> {
                            openPreview(position, view);
                        })));
                        // Returning false lets Glide go on and put the resource into the ImageView
                        // itself.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        // False here likewise leaves failure handling to Glide, and no click
                        // listener is attached, so the cell stays untappable.
                        return false;
                    }

                    private void openPreview(int position, View view) {
                        ImageViewPagerActivity.Companion.start(context, items, position);
                    }
                })
                .into(thumbnail);

        LivePhotoKtxKt.setIsLivePhoto(holder.livePhotoIcon, item);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so nothing is bound.
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        bindItem(holder, position);
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public ImageView livePhotoIcon;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            livePhotoIcon = itemView.findViewById(R.id.live_photo_icon);
        }
    }

}
