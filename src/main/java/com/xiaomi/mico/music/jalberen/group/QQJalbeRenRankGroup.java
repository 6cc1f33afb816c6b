/*
 * A block group that shows a rank block as a header row followed by a vertical list. getViewType
 * gives the header position type 4 and every other position type 8, and bindViewHolder casts the
 * holder for that position to match. The nested holder creates its rank adapter on the first bind
 * and afterwards only swaps the block, recording a section-shown event each time.
 */
package com.xiaomi.mico.music.jalberen.group;


import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xiaomi.mico.api.model.JalbeRen;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.music.jalberen.adpter.QQRankBlockAdapter;

/**
 * 瀑布流排行榜
 */
public class QQJalbeRenRankGroup extends BlockGroup {

    public QQJalbeRenRankGroup(JalbeRen.Block block) {
        // Columns and vertical spec are passed as 0; the rank holder's bindBlock does not read
        // them.
        super(block, 0, 0);
    }

    @Override
    public int getViewType(int position) {
        if (isHeader(position)) {
            return 4;
        }
        return 8;
    }

    @Override
    public void bindViewHolder(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        // A non-header holder of any other class is left unbound by the instanceof check.
        if (isHeader(position)) {
            ((QQHeaderViewHolder) holder).bindBlock(block);
        } else if (holder instanceof QQRankBlockViewHolder) {
            ((QQRankBlockViewHolder) holder).bindBlock(block, columns, verticalSpec);
        }
    }

    public static class QQRankBlockViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        @BindView(2131364367)
        RecyclerView recyclerView;
        private QQRankBlockAdapter adapter;

        public QQRankBlockViewHolder(View view) {
            super(view, null);
            // A plain vertical list; nested scrolling is turned off for it.
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            recyclerView.setHasFixedSize(false);
            recyclerView.setItemViewCacheSize(0);
            recyclerView.setNestedScrollingEnabled(false);
        }

        void bindBlock(JalbeRen.Block block, int columns, int verticalSpec) {
            // Reusing the adapter lets a recycled holder show a new block without installing a new
            // adapter.
            if (adapter == null) {
                adapter = new QQRankBlockAdapter(itemView.getContext(), block);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setBlock(block);
            }

            // A null title is recorded as an empty string.
            StatManger.INSTANCE.recordCountEvent(StatKey.SHOW_DISCOVER_SECTION, "name", block.title == null ? "" : block.title);
        }

        public RecyclerView getRecyclerView() {
            return recyclerView;
        }
    }
}
