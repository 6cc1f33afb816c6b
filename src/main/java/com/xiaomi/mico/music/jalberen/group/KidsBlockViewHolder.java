/*
 * Shows a block as a nested grid filled by a KidsBlockAdapter, which carries the channel id and
 * name given at construction. The first bindBlock builds the layout manager, spacing decoration
 * and adapter from the block's column count. Later binds only update the span count when it
 * changes. Every bind then hands the block to the adapter and records a show stat named by the
 * block title, or an empty name when the title is null.
 */
package com.xiaomi.mico.music.jalberen.group;

import com.xiaomi.mico.provisioning.view.GridSpacingItemDecoration;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xiaomi.mico.api.model.JalbeRen;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.DensityUtils;
import com.xiaomi.mico.music.jalberen.adpter.KidsBlockAdapter;

public class KidsBlockViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    @BindView(2131364367)
    RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private KidsBlockAdapter adapter;
    private int columns;
    private GridSpacingItemDecoration itemDecoration;
    /**
     * Fixed per holder; only the adapter created on the first bind receives them.
     */
    private final String channelId;
    private final String channelName;

    public KidsBlockViewHolder(View itemView, String channelId, String channelName) {
        super(itemView, null);
        this.channelId = channelId;
        this.channelName = channelName;
    }

    public void bindBlock(JalbeRen.Block block) {
        if (adapter == null) {
            // The column count is read from block.blockUiType, so every block passed here needs a
            // non-null blockUiType.
            columns = block.blockUiType.columns;
            layoutManager = new GridLayoutManager(itemView.getContext(), columns);
            itemDecoration = new GridSpacingItemDecoration(
                    columns,
                    DensityUtils.dip2px(itemView.getContext(), 6),
                    DensityUtils.dip2px(itemView.getContext(), 10),
                    false);
            adapter = new KidsBlockAdapter(itemView.getContext(), "", channelId, channelName);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setItemViewCacheSize(0);
            recyclerView.setHasFixedSize(false);
            recyclerView.setAdapter(adapter);
        } else {
            if (columns != block.blockUiType.columns) {
                columns = block.blockUiType.columns;
                layoutManager.setSpanCount(columns);
                itemDecoration.setSpanCount(columns);
                // Re-adding the decoration forces item offsets to be recomputed. For example, when
                // moving from 2 to 4 columns, both the layout manager and the decoration are
                // updated before the next layout.
                recyclerView.removeItemDecoration(itemDecoration);
                recyclerView.addItemDecoration(itemDecoration);
            }
        }
        adapter.setBlock(block);
        StatManger.INSTANCE.recordCountEvent(StatKey.SHOW_DISCOVER_SECTION,
                "name", block.title != null ? block.title : "");
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
