/*
 * Builds one grid cell per item of a block. Each bind copies the item's x, y, w and h from
 * itemUiType.pos into BlockLayoutManager.LayoutParams, then loads the poster and sets the sale
 * badge, title and tags. The compactImages and showTitle flags come from updateBlock, which the
 * constructor also calls, so both the flags and the data are set before any bind. A click opens
 * the item's target with the block title and a track key added to it, then records two stats
 * events.
 */
package com.xiaomi.mico.music.jalberen.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.xiaomi.mico.api.model.JalbeRen;
import com.xiaomi.mico.common.ConfigConstants;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.recyclerview.adapter.PlayableSongAdapter;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.DensityUtils;
import com.xiaomi.mico.common.widget.HorizontalTagView;
import com.xiaomi.mico.music.MusicHelper;

import app.stats2.StatsReporter;

import mico.schema.SchemaRouter;

/**
 * Shows the items of one JalbeRen.Block. Each item's cell and span come from item.itemUiType.pos,
 * and a click opens the item's target.
 */
public class BlockAdapter extends PlayableSongAdapter implements BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Used by SchemaRouter when an item is clicked.
     */
    private final Context context;

    static class ItemViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        @BindView(2131364376)
        ImageView image;
        @BindView(2131364381)
        TextView text;
        @BindView(2131365141)
        ImageView tagRich;
        @BindView(2131365127)
        HorizontalTagView tagView;

        ItemViewHolder(View itemView) {
            super(itemView, null);
        }

        void bind(JalbeRen.Item item, boolean compactImages, boolean showTitle) {
            // Compact cells load the poster without a size. Other cells pass itemSpacing, so all
            // adapters share one spacing value.
            if (compactImages) {
                MusicHelper.loadPoster(item.images.poster.url, image, 2131232067);
            } else {
                MusicHelper.loadPosterWithSize(item.images.poster.url,
                        image, 2131232069,
                        2131232067, itemSpacing);
            }
            // The tagRich badge shows only for a saleType above 0.
            tagRich.setVisibility(item.saleType > 0 ? View.VISIBLE : View.GONE);

            if (showTitle) {
                text.setVisibility(View.VISIBLE);
                text.setText(item.title);
            } else {
                text.setVisibility(View.GONE);
            }
            if (ContainerUtil.isNotEmpty(item.getTags())) {
                tagView.setVisibility(View.VISIBLE);
                tagView.setTags(item.getTags());
            } else {
                tagView.setVisibility(View.GONE);
            }
        }
    }

    private boolean compactImages;
    private boolean showTitle;

    private JalbeRen.Block block;

    /**
     * Static, so every instance shares it; each constructor sets it again from its own context.
     */
    private static int itemSpacing;

    public BlockAdapter(Context context, boolean compactImages, boolean showTitle,
                        JalbeRen.Block block) {
        super();
        this.context = context;
        updateBlock(compactImages, showTitle, block);
        // 8 dp converted for the given context, so 24 px on a display with a density of 3.
        itemSpacing = DensityUtils.dp(context, 8f);
    }

    @Override
    public void bindItem(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        super.bindItem(holder, position);
        // The click listener is set on every bind, so recycled holders also report clicks to this
        // adapter.
        holder.setClickListener(this);

        View itemView = holder.itemView;
        JalbeRen.Item item = (JalbeRen.Item) getItem(position);
        JalbeRen.Pos pos = item.itemUiType.pos;
        // The cast only works if the item view's layout params are
        // BlockLayoutManager.LayoutParams.
        BlockLayoutManager.LayoutParams params = (BlockLayoutManager.LayoutParams) itemView.getLayoutParams();
        // setLayoutParams runs only when the cell changes. A recycled holder already at x=1, y=0,
        // w=2, h=1 that gets the same item is left alone and does not ask for a new layout.
        if (params.columnIndex != pos.x || params.rowIndex != pos.y ||
                params.columnSpan != pos.w ||
                params.rowSpan != pos.h) {
            params.columnIndex = pos.x;
            params.rowIndex = pos.y;
            params.columnSpan = pos.w;
            params.rowSpan = pos.h;
            itemView.setLayoutParams(params);
        }
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.bind(item, compactImages, showTitle);
    }


    @Override
    public BaseRecyclerAdapter.BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext())
                .inflate(2131559640, parent, false);
        return new ItemViewHolder(item);
    }

    public JalbeRen.Block getBlock() {
        return block;
    }

    /**
     * block must not be null, since block.items is read right away; this call replaces both the
     * flags and the data.
     */
    public void updateBlock(boolean compactImages, boolean showTitle, JalbeRen.Block block) {
        this.compactImages = compactImages;
        this.showTitle = showTitle;
        this.block = block;
        setData(block.items);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter.BaseViewHolder vh, int position) {
        String type = block.title;
        String track = ConfigConstants.PageStartCategory.Flow.getTrackKey();
        String target = ((JalbeRen.Item) getItem(position)).target;
        // target is used as it is, with two query pairs added. For a block titled "Hot", the URL
        // ends with "&page_start_flag=Hot&page_start_flag_track_key=" followed by the track key.
        String url = target + "&page_start_flag=" + type
                + "&page_start_flag_track_key=" + track;
        SchemaRouter.handleSchema(context, url);

        // A null or empty block title is recorded as "".
        StatManger.INSTANCE.recordCountEvent(StatKey.CLICK_DISCOVER_SECTION, "name",
                TextUtils.isEmpty(block.title) ? "" : block.title);

        // The position is reported from 1, so the first item is sent as 1.
        StatsReporter.clickBlockItemWithKey(block, getItem(position), position + 1, "", "");
    }

}
