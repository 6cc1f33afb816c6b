/*
 * Holds a Banner view inside a recycler list and shows a list of banner items in it. The
 * constructor installs an image loader that loads each item's image URL, or a fixed drawable when
 * the URL is empty. setImages updates the banner only when the list differs from the last one
 * given. It then starts or stops auto-play according to the owning adapter's AutoPlayProvider
 * setting.
 */
package com.xiaomi.mico.music.section;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xiaomi.mico.R;

import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.GlideUtils;
import com.xiaomi.mico.common.widget.RatioBanner;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class BannerViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    /**
     * The last list passed to setImages. It lets repeated binds with an equal list skip the banner
     * update.
     */
    private List images;
    private final RecyclerView.Adapter adapter;

    @BindView(R.id.banner)
    Banner banner;

    public BannerViewHolder(View itemView, RecyclerView.Adapter adapter, OnBannerListener listener) {
        super(itemView, null);
        this.adapter = adapter;
        // banner is used right after super returns, so the view binding must already have filled
        // it by then.
        banner.setImageLoader(new ImageLoader() {
            private static final long serialVersionUID = 8322466637168971285L;

            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Every element handed to the banner must be a Banner.Item. Any other type fails
                // this cast.
                String url = ((com.xiaomi.mico.api.model.Banner.Item) path).data.image;
                if (!TextUtils.isEmpty(url)) {
                    // The same drawable resource id serves as the placeholder here and as the
                    // fallback image below.
                    GlideUtils.loadWithPlaceholder(url, imageView, 2131232061);
                } else {
                    GlideUtils.loadResource(context, 2131232061, imageView);
                }
            }
        }).setOnBannerListener(listener);
    }

    public void setImages(List images) {
        if (!ContainerUtil.isEqual(this.images, images)) {
            this.images = images;
            banner.update(images);
            // Auto-play runs only if the adapter implements AutoPlayProvider and reports it as
            // enabled. Any other adapter, or a disabled flag, stops auto-play.
            if (adapter instanceof RatioBanner.AutoPlayProvider) {
                if (((RatioBanner.AutoPlayProvider) adapter).isAutoPlayEnabled()) {
                    banner.startAutoPlay();
                    return;
                }
            }
            banner.stopAutoPlay();
        }
    }
}
