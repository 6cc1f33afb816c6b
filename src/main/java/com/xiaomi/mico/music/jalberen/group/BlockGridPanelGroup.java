/*
 * Shows one content block as a single rounded poster image that opens the block's first item when
 * tapped. The section has no header, takes its id from the block id, and adds one footer row only
 * when the first item has a poster URL. bindViewHolder hands the block to the holder, which loads
 * that URL with Glide, and registers the section as the click listener. onItemClick then routes
 * the first item's target schema, with a device id appended using sourcePath, and records a click
 * stat under the block title.
 */
package com.xiaomi.mico.music.jalberen.group;

import app.jalberen.DeviceUrlUtil;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.xiaomi.mico.api.model.JalbeRen;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.recyclerview.adapter.SectionedAdapter;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.DensityUtils;

import mico.schema.SchemaRouter;

public class BlockGridPanelGroup extends SectionedAdapter.Section implements BaseRecyclerAdapter.OnItemClickListener {
    protected JalbeRen.Block block;
    private final String title;
    private final String sourcePath;

    public BlockGridPanelGroup(JalbeRen.Block block, String title, String sourcePath) {
        this.block = block;
        this.title = title;
        this.sourcePath = sourcePath;
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public String getId() {
        return String.valueOf(block.id);
    }

    @Override
    public int getFooterCount() {
        // Reads only the first item, so the block must have at least one item with images.poster
        // set; an empty URL yields no row.
        return TextUtils.isEmpty(block.items.get(0).images.poster.url) ? 0 : 1;
    }

    @Override
    public int getViewType(int position) {
        return 11;
    }

    @Override
    public void bindViewHolder(BaseRecyclerAdapter.BaseViewHolder holder, int pos) {
        BlockGridPanelViewHolder viewHolder = (BlockGridPanelViewHolder) holder;
        viewHolder.bindBlock(block);
        holder.setClickListener(this);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        String schema = block.items.get(0).target;
        schema = DeviceUrlUtil.appendDeviceId(schema, sourcePath);
        SchemaRouter.handleSchema(((BlockGridPanelViewHolder) holder).imageView.getContext(), schema);
        StatManger.INSTANCE.recordCountEvent(StatKey.CLICK_DISCOVER_SECTION,
                "name", TextUtils.isEmpty(block.title) ? "" : block.title);
    }

    public static class BlockGridPanelViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        @BindView(2131364368)
        ImageView imageView;

        private int cornerRadius;

        public BlockGridPanelViewHolder(final View itemView) {
            super(itemView, null);
            // The radius is fixed per holder at construction and reused by every bindBlock call.
            cornerRadius = DensityUtils.dip2px(itemView.getContext(), 8);
            // Poster height is 40% of the screen width minus 20dp of margins
            double height = (DensityUtils.getScreenWidth(imageView.getContext()) - DensityUtils.dip2px(itemView.getContext(), 20)) * 0.4d;
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.height = (int) height;
            imageView.setLayoutParams(params);
        }

        void bindBlock(JalbeRen.Block block) {
            String url = block.items.get(0).images.poster.url;
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(cornerRadius));
            Glide.with(imageView.getContext())
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }
    }
}
