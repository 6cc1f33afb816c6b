package com.xiaomi.mico.music.jalberen.adpter;

import android.content.Context;

import com.xiaomi.mico.api.model.JalbeRen;

/**
 * The entries of a QQ Music rank block, listed one under the other.
 */
public class QQRankBlockAdapter extends BlockItemAdapter {

    public QQRankBlockAdapter(Context context, JalbeRen.Block block) {
        super(context);
        setBlock(block);
    }

    @Override
    protected String getCardTitle() {
        return getBlock().title;
    }

    @Override
    protected String getFromSource() {
        return "";
    }
}
