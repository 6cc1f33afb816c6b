/*
 * Reports clicks on a Dedao block's items with the block's title as card title and the wall's
 * block type as source.
 */
package com.xiaomi.mico.music.jalberen.adpter;

import android.content.Context;

/**
 * The items of a block on the Dedao wall.
 */
public class DedaoBlockAdapter extends BlockItemAdapter {
    private final String blockType;

    public DedaoBlockAdapter(Context context, String blockType) {
        super(context);
        this.blockType = blockType;
    }

    @Override
    protected String getCardTitle() {
        // Reads the stored block, so setBlock must have run before a click.
        return getBlock().title;
    }

    @Override
    protected String getFromSource() {
        return blockType;
    }
}
