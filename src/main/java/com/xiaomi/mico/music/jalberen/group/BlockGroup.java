package com.xiaomi.mico.music.jalberen.group;

import com.xiaomi.mico.api.model.JalbeRen;
import com.xiaomi.mico.common.recyclerview.adapter.SectionedAdapter;

/**
 * A section of the music wall that shows one block: its title row (the header) and one row of
 * content, laid out in {@code columns} columns with rows {@code verticalSpec} high (0: the
 * block's own).
 */
public abstract class BlockGroup extends SectionedAdapter.Section {
    protected final JalbeRen.Block block;
    protected final int columns;
    protected final int verticalSpec;

    protected BlockGroup(JalbeRen.Block block, int columns, int verticalSpec) {
        this.block = block;
        this.columns = columns;
        this.verticalSpec = verticalSpec;
    }

    @Override
    public String getId() {
        return "block_" + block.id;
    }

    @Override
    public int getFooterCount() {
        return 1;
    }
}
