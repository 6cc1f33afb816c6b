/*
 * A block group that shows a singer block as a header row followed by a three-column grid. The
 * header position gets view type 4 and any other position gets 9. bindViewHolder binds the header
 * with the block, and binds the grid holder with the block, columns and vertical spec. The grid
 * holder sets up a three-column GridLayoutManager with 17dp spacing once in its constructor, then
 * creates or updates its adapter on each bind.
 */
package com.xiaomi.mico.music.jalberen.group;


import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xiaomi.mico.api.model.JalbeRen;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.DensityUtils;
import com.xiaomi.mico.music.jalberen.adpter.QQSingerBlockAdapter;

import ui.decoration.EdgeSpacingDecoration;

public class QQJalbeRenSingerGroup extends BlockGroup {

    public QQJalbeRenSingerGroup(JalbeRen.Block block, int columns, int verticalSpec) {
        // Unlike the rank and station groups, this group keeps the caller's columns and
        // verticalSpec, although the grid holder's bindBlock does not read them.
        super(block, columns, verticalSpec);
    }

    @Override
    public int getViewType(int position) {
        if (isHeader(position)) {
            return 4;
        }
        return 9;
    }

    @Override
    public void bindViewHolder(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        // Other holder classes at non-header positions are skipped by the instanceof check.
        if (isHeader(position)) {
            ((QQHeaderViewHolder) holder).bindBlock(block);
        } else if (holder instanceof QQSingerBlockViewHolder) {
            ((QQSingerBlockViewHolder) holder).bindBlock(block, columns, verticalSpec);
        }
    }

    public static class QQSingerBlockViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        @BindView(2131364367)
        RecyclerView recyclerView;
        private QQSingerBlockAdapter adapter;

        private int itemSpacing;

        public QQSingerBlockViewHolder(View view) {
            super(view, null);
            // Spacing is converted once from 17dp to pixels for this device.
            itemSpacing = DensityUtils.dpToPx(view.getContext(), 17.0F);
            // The span count is fixed at 3 whatever columns value later reaches bindBlock.
            recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 3, LinearLayoutManager.VERTICAL, false));
            recyclerView.setHasFixedSize(false);
            recyclerView.setItemViewCacheSize(0);
            recyclerView.setNestedScrollingEnabled(false);
            // The decoration uses the same span count of 3 as the grid; false is passed as its
            // third argument.
            recyclerView.addItemDecoration(new EdgeSpacingDecoration(3, itemSpacing, false));
        }

        void bindBlock(JalbeRen.Block block, int columns, int verticalSpec) {
            // The first bind creates and installs the adapter; later binds, including after
            // recycling, only replace its block.
            if (adapter == null) {
                adapter = new QQSingerBlockAdapter(itemView.getContext(), block);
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
