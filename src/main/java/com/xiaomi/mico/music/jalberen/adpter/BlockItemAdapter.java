/*
 * Binds a block's items into poster-and-title cells and handles their taps. setBlock stores the
 * block and hands its items to the base adapter; bindItem reads them back by position, and
 * onItemClick routes the item's target through SchemaRouter and reports the click with the block
 * plus the subclass's card title and source. Because the click report reads the stored block,
 * setBlock must have been called before any click.
 */
package com.xiaomi.mico.music.jalberen.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.JalbeRen;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.recyclerview.adapter.PlayableSongAdapter;
import com.xiaomi.mico.music.MusicHelper;

import app.stats2.StatsReporter;

import mico.schema.SchemaRouter;

/**
 * The items of one wall block, each a poster with its title; a tap opens the item's target and is
 * reported with its 1-based position.
 */
abstract class BlockItemAdapter extends PlayableSongAdapter implements BaseRecyclerAdapter.OnItemClickListener {
    protected final Context context;
    /**
     * Null until setBlock; getBlock and the click report both read it.
     */
    private JalbeRen.Block block;

    BlockItemAdapter(Context context) {
        this.context = context;
    }

    public JalbeRen.Block getBlock() {
        return block;
    }

    /**
     * Dereferences block.items, so the block must be non-null.
     */
    public void setBlock(JalbeRen.Block block) {
        this.block = block;
        setData(block.items);
        notifyDataSetChanged();
    }

    /** The card title and source the click is reported with. */
    protected abstract String getCardTitle();

    /**
     * Passed as the last argument of the click report.
     */
    protected abstract String getFromSource();

    @Override
    protected BaseRecyclerAdapter.BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_patch_wall_block_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    protected void bindItem(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        super.bindItem(holder, position);
        // Set on every bind, so a recycled holder reports taps to the adapter now using it.
        holder.setClickListener(this);
        JalbeRen.Item item = (JalbeRen.Item) getItem(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.text.setText(item.title);
        // A missing images or poster gives a null URL, which falls back to the default cover.
        MusicHelper.loadCover(item.images == null || item.images.poster == null ? null : item.images.poster.url,
                itemHolder.image, R.drawable.img_cover_default_rectangle);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        JalbeRen.Item item = (JalbeRen.Item) getItem(position);
        SchemaRouter.handleSchema(context, item.target);
        // Reports a 1-based position: the third item (position 2) is reported as 3.
        StatsReporter.clickBlockItemWithKey(block, item, position + 1, getCardTitle(), getFromSource());
    }

    static class ItemViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        final ImageView image;
        final TextView text;

        ItemViewHolder(View itemView) {
            // No listener here; bindItem sets it each time the holder is bound.
            super(itemView, null);
            image = itemView.findViewById(R.id.image);
            text = itemView.findViewById(R.id.text);
        }
    }
}
