package com.xiaomi.mico.music.jalberen.group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.api.model.JalbeRen;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.music.jalberen.adpter.BlockAdapter;
import com.xiaomi.mico.music.jalberen.adpter.BlockLayoutManager;

/**
 * Content row of a plain block: its items on the block's own grid (each item's cell comes from
 * its position in the block). One adapter per holder, handed the new block on each bind.
 */
public class BlockViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    RecyclerView recyclerView;
    private final BlockLayoutManager layoutManager = new BlockLayoutManager();
    private BlockAdapter adapter;

    public BlockViewHolder(View view) {
        super(view, null);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemViewCacheSize(0);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Grid blocks show their titles under the posters; other blocks show posters alone, which
     * load in the compact form when the block has more than one column.
     */
    public void bindBlock(JalbeRen.Block block, int columns, int verticalSpec) {
        JalbeRen.BlockUIType uiType = block.blockUiType;
        boolean showTitle = JalbeRen.BLOCK_GRID.equals(uiType.name) || JalbeRen.BLOCK_GRID_CIRCLE.equals(uiType.name);
        boolean compactImages = uiType.columns > 1;
        layoutManager.configure(uiType.columns, columns, uiType.ratio, verticalSpec);
        if (adapter == null) {
            adapter = new BlockAdapter(itemView.getContext(), compactImages, showTitle, block);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateBlock(compactImages, showTitle, block);
            adapter.notifyDataSetChanged();
        }
        StatManger.INSTANCE.recordCountEvent(StatKey.SHOW_DISCOVER_SECTION, "name", block.title == null ? "" : block.title);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
