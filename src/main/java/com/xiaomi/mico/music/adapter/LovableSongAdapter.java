/*
 * Shows a song or station list with a love button on each row, an optional play-all header at
 * position 0 and optional row numbers. Every data row takes the view type returned by getListType,
 * so the list type alone picks both the holder built in createItemViewHolder and the bind call in
 * bindItem. Directive items are bound separately. The header count is the larger of the loaded
 * rows and a total set through setHeaderCount. The adapter also stores the paging offset for the
 * next load, and a source id whose change clears the stored directive and can rebind every row.
 */
package com.xiaomi.mico.music.adapter;

import android.view.ViewGroup;

import com.xiaomi.mico.api.model.Directive;
import com.xiaomi.mico.common.util.ObjectUtils;
import com.xiaomi.mico.music.viewholder.HeaderViewHolder;
import com.xiaomi.mico.music.viewholder.SongViewHolder;

import java.io.Serializable;

import logging.Logger;

public class LovableSongAdapter extends LovableAdapter {
    /**
     * Passed to every data holder except the category holder.
     */
    private final boolean showNumber;
    private final int headerOffset;
    private int headerCount;
    private String sourceId;
    private Directive directive;
    private int nextStartOffset;

    public LovableSongAdapter(boolean showHeader) {
        this(showHeader, false);
    }

    public LovableSongAdapter(boolean showHeader, boolean showNumber) {
        headerOffset = showHeader ? 1 : 0;
        this.showNumber = showNumber;
    }

    // The optional header row shifts data positions
    @Override public int mapPosition(int position) {
        return position - headerOffset;
    }

    public int toAdapterPosition(int position) {
        // This is the inverse of mapPosition: with a header, data index 0 is adapter position 1.
        return position + headerOffset;
    }

    @Override public boolean isFullSpanViewType(int viewType) {
        return viewType == 0x0001;
    }

    @Override protected final void bindFullSpanItem(BaseViewHolder holder, int position) {
        super.bindFullSpanItem(holder, position);
        int size = getDataCount();
        // For example, 20 loaded rows and a total of 150 show 150.
        if(headerCount > size) size = headerCount;
        ((HeaderViewHolder.PlayAll)holder).bindCount(holder.itemView.getResources(), size);
    }

    @Override protected final void bindItem(BaseViewHolder holder, int position) {
        super.bindItem(holder, position);

        Object data = getItem(position);
        Logger.tag("Music TYPE").v(getListType());
        if(data instanceof Directive) {
            ((SongViewHolder.Lovable) holder).bindDirective((Directive)data, directive, position);
        } else {
            // These branches mirror createItemViewHolder. List type 4 binds a collect-station
            // holder, 2 a station holder and 3 a category holder. Type 6 and any other type bind a
            // Lovable holder, with 6 using the alternate song binding.
            if (getListType() == 4) {
                ((SongViewHolder.CollectStation) holder).bindCollectStation((Serializable) data, sourceId);
            } else if (getListType() == 2) {
                ((SongViewHolder.LovableStation) holder).bindLovableStation((Serializable) data, sourceId, true);
            } else if (getListType() == 3) {
                ((SongViewHolder.StationCategoryViewHolder) holder).bindCategory((Serializable) data);
            } else if (getListType() == 6) {
                ((SongViewHolder.Lovable) holder).bindAlternateLovableSong((Serializable) data, sourceId, position);
            } else {
                ((SongViewHolder.Lovable) holder).bindLovableSong((Serializable) data, sourceId, position);
            }
        }
    }

    @Override public final BaseViewHolder createFullSpanViewHolder(ViewGroup parent, int viewType) {
        return new HeaderViewHolder.PlayAll(parent, itemClickListener);
    }

    @Override public final BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 0x0002) {
            return new SongViewHolder.LovableStation(parent, showNumber, itemClickListener, loveListener);
        }else if(viewType == 0x0003) {
            return new SongViewHolder.StationCategoryViewHolder(parent, itemClickListener, loveListener);
        } else if(viewType == 0x0004) {
            return new SongViewHolder.CollectStation(parent, showNumber, itemClickListener, loveListener);
        }
        return new SongViewHolder.Lovable(parent, showNumber, itemClickListener, loveListener);
    }

    @Override public int getItemCount() {
        int size = 0;
        if(dataList != null && !dataList.isEmpty()) {
            // A null or empty list counts as 0, which hides the header as well.
            size += dataList.size() + headerOffset;
        }
        return size;
    }

    @Override public int getItemViewType(int position) {
        if(position < headerOffset) {
            return 0x0001;
        }else {
            // There is no per-item type: every data row takes the list type, Directive items
            // included.
            return getListType();
        }
    }

    /** Data rows get a divider; the play-all header does not. */
    public boolean hasDivider(int viewType) {
        return !isFullSpanViewType(viewType);
    }

    /** Offset the next page of songs is loaded from, as the last loaded page reported it. */
    public int getNextStartOffset() {
        return nextStartOffset;
    }

    /**
     * Offset in the whole list of the first loaded row: pages are appended behind the first one,
     * which is always loaded from the list's start.
     */
    public int getStartOffset() {
        return 0;
    }

    public void setNextStartOffset(int offset) {
        nextStartOffset = offset;
    }

    public String getSourceId() {
        return sourceId;
    }

    public boolean isLovableType(int viewType) {
        // True for every other type, including the header's type 1.
        return viewType != 0x0003 && viewType != 0x0002 && viewType != 0x0004;
    }

    public void setHeaderCount(int count) {
        if(headerCount != count) {
            headerCount = count;
            // Row 0 is the header only when an offset exists and data is loaded.
            if(headerOffset > 0 && getItemCount() > 0) {
                notifyItemChanged(0);
            }
        }
    }

    public void setSourceId(String sourceid) {
        updateSourceId(sourceid, true);
    }

    /**
     * With notify false, the id and directive are still reset, but rows keep their old binding
     * until the list is refreshed.
     */
    public void updateSourceId(String sourceid, boolean notify) {
        if(!ObjectUtils.equals(sourceId, sourceid)) {
            directive = null;
            sourceId = sourceid;
            if(notify) {
                if (getDataCount() > 0) {
                    notifyDataSetChanged();
                }
            }
        }
    }
}
