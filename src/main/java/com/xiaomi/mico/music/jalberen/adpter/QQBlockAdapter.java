/*
 * Extends BlockAdapter with a circle mode for QQ Music blocks. The constructor and update both
 * pass isGrid || isCircle as the title flag, so circle blocks show titles like grid blocks, and
 * remember isCircle for bindItem. bindItem lets the parent bind first, then loads circle blocks'
 * posters again with a circle crop.
 */
package com.xiaomi.mico.music.jalberen.adpter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.xiaomi.mico.api.model.JalbeRen;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;

/**
 * A QQ Music block on the block grid: grid blocks show titles, fixed-ratio blocks load compact
 * posters, and circle blocks crop their posters round.
 */
public class QQBlockAdapter extends BlockAdapter {
    private boolean isCircle;

    public QQBlockAdapter(Context context, boolean isCircle, boolean isGrid, boolean isFixedRatio, JalbeRen.Block block) {
        // A circle block that is not a grid still shows titles, since the flag is the OR of both.
        super(context, isFixedRatio, isGrid || isCircle, block);
        this.isCircle = isCircle;
    }

    /**
     * Reconfigures a reused adapter for another block and rebinds every item.
     */
    public void update(boolean isCircle, boolean isGrid, boolean isFixedRatio, JalbeRen.Block block) {
        this.isCircle = isCircle;
        updateBlock(isFixedRatio, isGrid || isCircle, block);
        notifyDataSetChanged();
    }

    @Override
    public void bindItem(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        // The parent binds first; for circle blocks the poster is then loaded again over it with a
        // circle crop.
        super.bindItem(holder, position);
        if (isCircle) {
            JalbeRen.Item item = (JalbeRen.Item) getItem(position);
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            Glide.with(itemHolder.image).load(item.images.poster.url)
                    .apply(RequestOptions.circleCropTransform()).into(itemHolder.image);
        }
    }
}
