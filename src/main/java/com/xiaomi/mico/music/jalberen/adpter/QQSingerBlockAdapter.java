/*
 * Shows up to six items of a content block as tiles with a cover and a title. The constructor
 * stores the block and its items through setBlock and computes a tile width from the screen width.
 * bindItem hands the block, item and position to each ItemViewHolder, which loads the cover and
 * keeps those values for its own click handler. A click through the list callback or through the
 * holder's play button opens the item's target with SchemaRouter and reports stats with a 1-based
 * position.
 */
package com.xiaomi.mico.music.jalberen.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.JalbeRen;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter.BaseViewHolder;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter.OnItemClickListener;
import com.xiaomi.mico.common.recyclerview.adapter.PlayableSongAdapter;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.DensityUtils;
import com.xiaomi.mico.music.MusicHelper;

import app.stats2.StatsReporter;

import kotlin.Pair;

import mico.schema.SchemaRouter;

public class QQSingerBlockAdapter extends PlayableSongAdapter implements OnItemClickListener {

    /**
     * Kept alongside the item list so holders and click stats can report which block an item
     * belongs to.
     */
    private JalbeRen.Block block;
    private int itemWidth;
    private final Context context;

    public QQSingerBlockAdapter(Context context, JalbeRen.Block block) {
        this.context = context;
        setBlock(block);
        // The screen width minus 54dp is split into three. For example, on a 1080px screen where
        // dpToPx gives 162, this is (1080 - 162) / 3 = 306px.
        itemWidth = (DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, 54.0f)) / 3;
    }

    @Override
    public void bindItem(BaseViewHolder viewHolder, int position) {
        super.bindItem(viewHolder, position);
        // The cast assumes every entry passed to setData from block.items is a JalbeRen.Item.
        JalbeRen.Item item = (JalbeRen.Item) getItem(position);
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        holder.bind(block, item, position);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131559645, parent, false);
        // The computed width goes into the holder, which uses it as the image height.
        return new ItemViewHolder(view,  itemWidth);
    }

    public JalbeRen.Block getBlock() {
        return block;
    }

    /**
     * The block must not be null, because its items are read right away; the constructor also
     * routes through here.
     */
    public void setBlock(JalbeRen.Block block) {
        this.block = block;
        setData(block.items);
    }

    @Override
    public int getItemCount() {
        // Show at most six items.
        int count = getDataCount();
        // Longer lists are cut off: 10 items show 6, while 4 items show 4.
        if (count > 6) {
            return 6;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onItemClick(BaseViewHolder holder, int position) {
        // Opens the item's target, then reports the click with a 1-based position, so position 0
        // is reported as 1.
        SchemaRouter.handleSchema(context, ((JalbeRen.Item) getItem(position)).target);
        StatsReporter.clickBlockItemWithKey(block, getItem(position), position + 1, "", "");
    }

    static class ItemViewHolder extends BaseViewHolder {
        @BindView(R.id.image) ImageView image;
        @BindView(R.id.text) TextView text;
        private JalbeRen.Item item;
        private JalbeRen.Block block;
        private int position;

        ItemViewHolder(View itemView, int width) {
            super(itemView, null);
            // The cast requires the image's parent to be a RelativeLayout; any other parent throws
            // ClassCastException here.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.image.getLayoutParams();
            // Only the height is set to the column width; the image width still comes from the
            // layout.
            layoutParams.height = width;
            this.image.setLayoutParams(layoutParams);
        }

        @OnClick
        public void onClick() {
            // bind must have run first, because item and block are only set there.
            SchemaRouter.handleSchema(itemView.getContext(), item.target);
            // An empty or null block title is recorded as an empty string.
            StatManger.INSTANCE.recordCountEvent(StatKey.PLAY_DISCOVER_SECTION, "name", TextUtils.isEmpty(block.title) ? "" : block.title);
            // This report uses the 0-based position paired with the item, while the next report
            // uses position + 1.
            StatsReporter.clickAlbumInBlock(block, new Pair(new Long((long) position), item));
            StatsReporter.clickBlockItemWithKey(block, item, position + 1, "", "");
        }

        void bind(JalbeRen.Block block, JalbeRen.Item item, int position) {
            this.item = item;
            this.block = block;
            MusicHelper.loadCover(item.images.poster.url, this.image, 2131231345);
            this.text.setText(item.title);
            this.item = item;
            this.position = position;
        }
    }
}
