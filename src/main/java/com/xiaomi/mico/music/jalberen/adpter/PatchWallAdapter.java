package com.xiaomi.mico.music.jalberen.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.JalbeRen;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.recyclerview.adapter.SectionedAdapter;
import com.xiaomi.mico.common.util.DensityUtils;
import com.xiaomi.mico.music.jalberen.group.BlockGridPanelGroup;
import com.xiaomi.mico.music.jalberen.group.BlockGroup;
import com.xiaomi.mico.music.jalberen.group.BlockViewHolder;
import com.xiaomi.mico.music.jalberen.group.HeaderViewHolder;
import com.xiaomi.mico.opbar.OpBarItem;

import java.util.List;

/**
 * The music wall of one source: one section per block of the wall (a title row and a content row,
 * or a single poster for panel blocks), below the op bar that the page puts first.
 */
public class PatchWallAdapter extends SectionedAdapter {
    static final int TYPE_HEADER = 4;
    static final int TYPE_BLOCK = 5;
    static final int TYPE_GRID_PANEL = 11;
    static final int TYPE_OP_BAR = 19;

    protected final Context context;
    protected final String blockType;
    /** Vertical spacing between the rows of a block grid, in pixels. */
    protected final int rowSpacing;

    public PatchWallAdapter(Context context, String blockType) {
        this.context = context;
        this.blockType = blockType;
        this.rowSpacing = DensityUtils.dpToPx(context, 8f);
    }

    /**
     * Shows the wall's blocks: appended below the shown ones, or in their place. Sections other
     * than blocks (the op bar, prompts) stay.
     */
    public void updateBlocks(List<JalbeRen.Block> blocks, boolean append) {
        if (!append) {
            removeSectionsOfClass(BlockGroup.class);
            removeSectionsOfClass(BlockGridPanelGroup.class);
        }
        for (JalbeRen.Block block : blocks) {
            if (block.blockUiType == null || block.items == null || block.items.isEmpty()) {
                continue;
            }
            addOrReplaceSection(createGroup(block));
        }
        notifyDataSetChanged();
    }

    /**
     * Puts the group at the top of the wall, below the op bar; one group of its kind at a time.
     */
    public void addGroup(SectionedAdapter.Section group) {
        removeSectionsOfClass(group.getClass());
        insertSection(findSection("home_op_bar") != null ? 1 : 0, group);
        notifyDataSetChanged();
    }

    public void removeGroup(Class<? extends SectionedAdapter.Section> groupClass) {
        removeSectionsOfClass(groupClass);
        notifyDataSetChanged();
    }

    /** The wall's page is shown again: its posters load again. */
    public void onActivate() {
        Glide.with(context).resumeRequests();
    }

    /** The wall's page is hidden: its posters stop loading until it shows again. */
    public void onDeactivate() {
        Glide.with(context).pauseRequests();
    }

    /** Where a panel's link and a block's detail page are opened for; null for the current device. */
    protected String getPageDeviceId() {
        return null;
    }

    /** The tab the wall's block details are opened from; null when the wall has none. */
    protected String getTabType() {
        return null;
    }

    protected SectionedAdapter.Section createGroup(JalbeRen.Block block) {
        if (JalbeRen.BLOCK_GRID_PANEL.equals(block.blockUiType.name)) {
            return new BlockGridPanelGroup(block, block.title, getPageDeviceId());
        }
        return new RowGroup(block, rowCount(block), rowSpacing);
    }

    /** The rows a block's items take on its grid. */
    static int rowCount(JalbeRen.Block block) {
        int rows = 0;
        for (JalbeRen.Item item : block.items) {
            if (item.itemUiType != null && item.itemUiType.pos != null) {
                rows = Math.max(rows, item.itemUiType.pos.y + item.itemUiType.pos.h);
            }
        }
        return rows;
    }

    protected View inflate(ViewGroup parent, int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    protected BaseRecyclerAdapter.BaseViewHolder createHeaderViewHolder(ViewGroup parent) {
        return new HeaderViewHolder(inflate(parent, R.layout.item_patch_wall_header), blockType, getTabType(), getPageDeviceId());
    }

    protected BaseRecyclerAdapter.BaseViewHolder createBlockViewHolder(ViewGroup parent) {
        return new BlockViewHolder(inflate(parent, R.layout.item_patch_wall_block));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return createHeaderViewHolder(parent);
            case TYPE_BLOCK:
                return createBlockViewHolder(parent);
            case TYPE_GRID_PANEL:
                return new BlockGridPanelGroup.BlockGridPanelViewHolder(inflate(parent, R.layout.item_patch_wall_grid_panel));
            case TYPE_OP_BAR:
                FrameLayout container = new FrameLayout(parent.getContext());
                container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new OpBarItem.ContainerHolder(container);
            default:
                throw new IllegalArgumentException("Unknown view type " + viewType);
        }
    }

    /**
     * A block shown as its title row and one content row. The content holder is the wall's own
     * kind (plain, QQ Music, Dedao ...), each bound with the block.
     */
    static class RowGroup extends BlockGroup {
        RowGroup(JalbeRen.Block block, int rows, int rowSpacing) {
            super(block, rows, rowSpacing);
        }

        @Override
        public int getViewType(int position) {
            return isHeader(position) ? TYPE_HEADER : TYPE_BLOCK;
        }

        @Override
        public void bindViewHolder(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
            if (isHeader(position)) {
                ((HeaderViewHolder) holder).bindBlock(block);
            } else if (holder instanceof BlockViewHolder) {
                ((BlockViewHolder) holder).bindBlock(block, columns, verticalSpec);
            } else if (holder instanceof com.xiaomi.mico.music.jalberen.group.QQBlockViewHolder) {
                ((com.xiaomi.mico.music.jalberen.group.QQBlockViewHolder) holder).bindBlock(block, columns, verticalSpec);
            } else if (holder instanceof com.xiaomi.mico.music.jalberen.group.DedaoBlockViewHolder) {
                ((com.xiaomi.mico.music.jalberen.group.DedaoBlockViewHolder) holder).bindBlock(block);
            } else if (holder instanceof com.xiaomi.mico.music.jalberen.group.KidsBlockViewHolder) {
                ((com.xiaomi.mico.music.jalberen.group.KidsBlockViewHolder) holder).bindBlock(block);
            }
        }
    }
}
