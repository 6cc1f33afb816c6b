/*
 * Shows a song list that can be edited, with an optional play-all header row at adapter position 0
 * when the constructor's showHeader is true. View types pick the holders: type 1 is the full-span
 * header, type 2 is a station row, and any other type is a song row. Song rows of type 7 use the
 * alternate song binding. The header's count is the larger of the loaded rows and a total set
 * through setHeaderCount. Every row binding also receives the current source id, so changing that
 * id rebinds the list.
 */
package com.xiaomi.mico.music.adapter;

import android.view.ViewGroup;

import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.common.editorbar.ActionMenu;
import com.xiaomi.mico.common.editorbar.EditorController;
import com.xiaomi.mico.common.recyclerview.adapter.EditableAdapter;
import com.xiaomi.mico.common.util.ObjectUtils;
import com.xiaomi.mico.music.viewholder.HeaderViewHolder$PlayAll;
import com.xiaomi.mico.music.viewholder.SongViewHolder;

import java.io.Serializable;

public class EditableSongAdapter extends EditableAdapter {
    private final int headerOffset;
    private int headerCount;
    private String sourceId;

    protected LovableAdapter.OnLoveClickListener loveListener;

    public EditableSongAdapter(EditorController editorController, ActionMenu.ActionMenuListener menuListener, boolean showHeader) {
        super(editorController, menuListener);
        headerOffset = showHeader ? 1 : 0;
    }


    // The optional header row shifts data positions
    @Override public int mapPosition(int position) {
        // With a header, adapter position 3 maps to data index 2. Without one it stays 3.
        return position - headerOffset;
    }

    @Override public boolean isFullSpanViewType(int viewType) {
        return viewType == 0x0001;
    }

    @Override protected final void bindFullSpanItem(BaseViewHolder holder, int position) {
        super.bindFullSpanItem(holder, position);
        int size = getDataCount();
        // The header shows whichever count is larger. For example, 20 loaded rows and a total of
        // 150 show 150, while a total of 0 shows 20.
        if(headerCount > size) {
            size = headerCount;
        }
        ((HeaderViewHolder$PlayAll)holder).bindCount(holder.itemView.getResources(), size);
    }

    @Override protected final void bindItem(BaseViewHolder holder, int position) {
        super.bindItem(holder, position);

        Serializable data = (Serializable) getItem(position);
        if(data instanceof Music.Station) {
            ((SongViewHolder.EditableStation) holder).bindEditableStation(data, sourceId, position);
        } else {
            int type = getItemViewType(position);
            if(type == 0x0007) {
                ((SongViewHolder.Editable) holder).bindAlternateSong(data, sourceId, position);
            } else {
                ((SongViewHolder.Editable) holder).bindSong(data, sourceId, position);
            }
        }
    }

    @Override public final BaseViewHolder createFullSpanViewHolder(ViewGroup parent, int viewType) {
        return new HeaderViewHolder$PlayAll(parent, itemClickListener);
    }

    @Override public final BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Only type 2 gets a station holder. Every type from getListType, including 7, uses the
        // song holder.
        if(viewType == 0x0002) {
            return new SongViewHolder.EditableStation(parent, itemClickListener, loveListener);
        }
        return new SongViewHolder.Editable(parent, itemClickListener, loveListener);
    }

    public void reduceHeaderCount(int size) {
        // There is no floor and no notify here, so the header shows the new total only when row 0
        // is next bound.
        headerCount -= size;
    }

    @Override public int getItemCount() {
        int size = 0;
        // A null or empty list gives 0, so the header never shows on its own. Ten songs with a
        // header give 11.
        if(dataList != null && !dataList.isEmpty()) {
            size += dataList.size() + headerOffset;
        }
        return size;
    }

    @Override public int getItemViewType(int position) {
        if(position < headerOffset) {
            return 0x0001;
        }else {
            Object data = getItem(position);
            if(data instanceof Music.Station) {
                return 0x0002;
            } else {
                return getListType();
            }
        }
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setLoveListener(LovableAdapter.OnLoveClickListener listener) {
        loveListener = listener;
    }

    public void setHeaderCount(int count) {
        if(headerCount != count) {
            headerCount = count;
            // Row 0 is the header only when an offset exists, and it is present only while there
            // is data.
            if(headerOffset > 0 && getItemCount() > 0) {
                notifyItemChanged(0);
            }
        }
    }

    public void setSourceId(String sourceid) {
        if(!ObjectUtils.equals(sourceId, sourceid)) {
            sourceId = sourceid;

            // Each row is bound with sourceId, so a change rebinds all rows. Nothing happens while
            // the list is empty.
            if(getDataCount() > 0) {
                notifyDataSetChanged();
            }
        }
    }
}
