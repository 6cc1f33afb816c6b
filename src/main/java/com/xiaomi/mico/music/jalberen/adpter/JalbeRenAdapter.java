/*
 * Extends the plain wall adapter with three extra block kinds. createGroup chooses the group by
 * the block's UI type name, and onCreateViewHolder builds the matching holders for the three extra
 * view types, passing the rest to the parent. Header and plain content holders are replaced too,
 * the content holders sharing one item view pool.
 */
package com.xiaomi.mico.music.jalberen.adpter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.JalbeRen;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.recyclerview.adapter.SectionedAdapter;
import com.xiaomi.mico.music.jalberen.group.QQBlockViewHolder;
import com.xiaomi.mico.music.jalberen.group.QQHeaderViewHolder;
import com.xiaomi.mico.music.jalberen.group.QQJalbeRenRankGroup;
import com.xiaomi.mico.music.jalberen.group.QQJalbeRenSingerGroup;
import com.xiaomi.mico.music.jalberen.group.QQJalbeRenStationGroup;

/**
 * The wall of a music service (QQ Music, Kugou): besides plain blocks it shows rank lists, singer
 * grids (round posters in a row) and station categories (stations grouped under tabs). The
 * blocks' item lists share one pool of item views.
 */
public class JalbeRenAdapter extends PatchWallAdapter {
    /**
     * Kept apart from the parent's 4, 5, 11 and 19, so the switch below can hand any other type to
     * the parent.
     */
    static final int TYPE_STATION = 6;
    static final int TYPE_RANK = 8;
    static final int TYPE_SINGER = 9;

    /**
     * One pool for all block content holders this adapter creates, so item views move between
     * blocks instead of being inflated per block.
     */
    private final RecyclerView.RecycledViewPool itemViewPool = new RecyclerView.RecycledViewPool();

    public JalbeRenAdapter(Context context, String blockType) {
        super(context, blockType);
    }

    @Override
    protected SectionedAdapter.Section createGroup(JalbeRen.Block block) {
        // blockUiType is non-null here because updateBlocks skips blocks without it.
        String name = block.blockUiType.name;
        if (JalbeRen.BLOCK_GRID_HAS_DETAILS.equals(name)) {
            return new QQJalbeRenRankGroup(block);
        } else if (JalbeRen.BLOCK_GRID_CIRCLE_HR.equals(name)) {
            // Only the singer grid takes the block's column count and the shared row spacing.
            return new QQJalbeRenSingerGroup(block, block.blockUiType.columns, rowSpacing);
        } else if (JalbeRen.BLOCK_GRID_CIRCLE_HAS_GROUP_HR.equals(name)) {
            return new QQJalbeRenStationGroup(block);
        }
        // Any other name, the grid panel included, gets the parent's choice: a panel group or a
        // row group.
        return super.createGroup(block);
    }

    @Override
    protected BaseRecyclerAdapter.BaseViewHolder createHeaderViewHolder(ViewGroup parent) {
        return new QQHeaderViewHolder(inflate(parent, R.layout.item_patch_wall_header), blockType);
    }

    @Override
    protected BaseRecyclerAdapter.BaseViewHolder createBlockViewHolder(ViewGroup parent) {
        // Each holder gets the adapter's shared item pool.
        return new QQBlockViewHolder(inflate(parent, R.layout.item_patch_wall_block), itemViewPool, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_STATION:
                return new QQJalbeRenStationGroup.QQStationViewHolder(inflate(parent, R.layout.item_patch_wall_station));
            case TYPE_RANK:
                return new QQJalbeRenRankGroup.QQRankBlockViewHolder(inflate(parent, R.layout.item_patch_wall_block));
            case TYPE_SINGER:
                return new QQJalbeRenSingerGroup.QQSingerBlockViewHolder(inflate(parent, R.layout.item_patch_wall_block));
            default:
                // Header, block, grid panel and op bar go to the parent, which throws on anything
                // else.
                return super.onCreateViewHolder(parent, viewType);
        }
    }
}
