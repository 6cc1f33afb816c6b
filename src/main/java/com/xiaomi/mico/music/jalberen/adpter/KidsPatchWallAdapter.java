package com.xiaomi.mico.music.jalberen.adpter;

import android.content.Context;
import android.view.ViewGroup;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.music.jalberen.group.KidsBlockViewHolder;

/**
 * The children's wall: each block's items in a grid, their clicks reported under the wall's block
 * type.
 */
public class KidsPatchWallAdapter extends PatchWallAdapter {

    public KidsPatchWallAdapter(Context context, String blockType) {
        super(context, blockType);
    }

    @Override
    protected BaseRecyclerAdapter.BaseViewHolder createBlockViewHolder(ViewGroup parent) {
        return new KidsBlockViewHolder(inflate(parent, R.layout.item_patch_wall_block), blockType, "");
    }
}
