/*
 * Holds a nested RecyclerView that shows one content block through a BlockLayoutManager. The
 * constructor sets up the nested list once and can share a recycled view pool and an item
 * decoration supplied by the caller. bindBlock reconfigures the layout from the block's UI type.
 * It then creates the adapter on the first bind or updates the existing one, and records a
 * section-shown count event.
 */
package com.xiaomi.mico.music.jalberen.group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xiaomi.mico.api.model.JalbeRen;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.music.jalberen.adpter.BlockLayoutManager;
import com.xiaomi.mico.music.jalberen.adpter.QQBlockAdapter;

public class QQBlockViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    @BindView(2131364367)
    RecyclerView recyclerView;
    private QQBlockAdapter adapter;
    /**
     * One layout manager per holder; each bind reconfigures it instead of replacing it.
     */
    private BlockLayoutManager layoutManager = new BlockLayoutManager();

    public QQBlockViewHolder(View view, RecyclerView.RecycledViewPool recycle, RecyclerView.ItemDecoration decoration) {
        super(view, null);
        recyclerView.setLayoutManager(layoutManager);
        // A shared pool lets several nested lists reuse item views; passing null keeps this list's
        // own pool.
        if (recycle != null) {
            recyclerView.setRecycledViewPool(recycle);
        }
        recyclerView.setHasFixedSize(false);
        // No off-screen views are cached, so items that scroll out go straight back to the pool.
        recyclerView.setItemViewCacheSize(0);
        recyclerView.setNestedScrollingEnabled(false);
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
    }

    public void bindBlock(JalbeRen.Block block, int columns, int verticalSpec) {
        boolean isCircle = "block_grid_circle".equals(block.blockUiType.name);
        boolean isGrid = "block_grid".equals(block.blockUiType.name);
        // Both grid UI types keep a fixed item ratio; for example "block_grid_circle" gives
        // isCircle and isFixedRatio true and isGrid false.
        boolean isFixedRatio = "block_grid".equals(block.blockUiType.name)
            || "block_grid_circle".equals(block.blockUiType.name);
        // The block's own column count and the caller's columns both go to configure; verticalSpec
        // is passed only for fixed-ratio types, otherwise 0.
        layoutManager.configure(block.blockUiType.columns, columns, block.blockUiType.ratio, isFixedRatio ? verticalSpec : 0);
        if (adapter == null) {
            adapter = new QQBlockAdapter(itemView.getContext(), isCircle, isGrid, isFixedRatio, block);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.update(isCircle, isGrid, isFixedRatio, block);
        }
        // A null title is recorded as an empty string.
        StatManger.INSTANCE.recordCountEvent(StatKey.SHOW_DISCOVER_SECTION, "name", block.title == null ? "" : block.title);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
