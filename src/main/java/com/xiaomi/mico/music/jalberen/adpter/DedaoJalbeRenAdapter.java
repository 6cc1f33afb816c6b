package com.xiaomi.mico.music.jalberen.adpter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.music.jalberen.group.DedaoAuthGroup;
import com.xiaomi.mico.music.jalberen.group.DedaoBlockViewHolder;

/**
 * The Dedao wall: its blocks are grids of courses, and a prompt to authorize the Dedao account
 * (a {@link DedaoAuthGroup}) can stand above them.
 */
public class DedaoJalbeRenAdapter extends PatchWallAdapter {

    public DedaoJalbeRenAdapter(Context context, String blockType) {
        super(context, blockType);
    }

    @Override
    protected BaseRecyclerAdapter.BaseViewHolder createBlockViewHolder(ViewGroup parent) {
        return new DedaoBlockViewHolder(inflate(parent, R.layout.item_patch_wall_block));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == DedaoAuthGroup.VIEW_TYPE) {
            return new DedaoAuthGroup.DedaoAuthViewHolder(inflate(parent, R.layout.item_dedao_auth_group), this);
        }
        return super.onCreateViewHolder(parent, viewType);
    }
}
