/*
 * Backs a RecyclerView with a list of rows, and can also keep a second, full source list from
 * which only playable songs are copied into the shown rows. When listType is 5 or the filtered
 * flag is set, setData, setDataFiltered and append fill sourceList first and then build dataList
 * from it, writing each song's index in sourceList onto the song. Otherwise dataList just receives
 * the given items. The item count and getItem read dataList, while getDisplayCount and
 * getDisplayList return the source side when filtered. View holder creation and binding go to
 * full-span or ordinary hooks according to isFullSpanViewType.
 */
package com.xiaomi.mico.common.recyclerview.adapter;

import logging.Logger3;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.music.MusicHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class PlayableSongAdapter extends BaseRecyclerAdapter {
    /**
     * Rows actually bound and counted by getItemCount; null until first set or after clearData,
     * which isDataNull reports.
     */
    protected List dataList;
    /**
     * Full unfiltered list used in list type 5 and in filtered mode; each Music.Song in it gets
     * srcPositionInList equal to its index here.
     */
    protected List sourceList;
    protected int pageCount;
    protected int listType;
    /**
     * Set only by setDataFiltered; when true the display getters report sourceList instead of
     * dataList, and append filters the new items.
     */
    private boolean filtered;

    // Copies the legal, playable songs from oriIndex on into the data list and records each song's source position.
    private void filterPlayable(List list, int oriIndex) {
        // Only the first element is checked to be a Music.Song, then every element from oriIndex
        // on is cast. srcPositionInList is set on skipped songs too, so for source [A ok, B not
        // playable, C ok] dataList gains A and C with positions 0 and 2, while B still holds 1.
        if (ContainerUtil.isNotEmpty(list) && list.get(0) instanceof Music.Song) {
            for (int i = oriIndex; i < list.size(); i++) {
                Object item = list.get(i);
                Music.Song song = (Music.Song) item;
                if (song.isLegal() && song.isPlayable()) {
                    this.dataList.add(item);
                } else {
                    Logger3.log("filterPlayList %s ", song.name);
                }

                song.srcPositionInList = i;
            }
        }

    }

    public void append(List items) {
        if (items == null) {
            items = new ArrayList();
        }

        if (this.dataList == null) {
            this.dataList = new ArrayList();
        }

        if (this.sourceList == null) {
            this.sourceList = new ArrayList();
        }

        // Type 5: start is the old source size, so only the newly added items are filtered and
        // their positions continue the source numbering; with 3 songs already held and 2 appended,
        // indices 3 and 4 are checked.
        if (this.listType == 5) {
            int start = this.getSourceCount();
            this.sourceList.addAll(items);
            this.filterPlayable(this.sourceList, start);
            this.notifyDataSetChanged();
        } else {
            int start = this.dataList.size();
            // Filtered mode works like type 5 but tests playability with MusicHelper.isPlayable
            // instead of isLegal and isPlayable; the first start value is replaced by the source
            // size.
            if (this.filtered) {
                start = this.getSourceCount();
                this.sourceList.addAll(items);
                List list = this.getSourceList();
                if (ContainerUtil.isNotEmpty(list) && list.get(0) instanceof Music.Song) {
                    for (int i = start; i < this.getSourceCount(); ++i) {
                        Object item = list.get(i);
                        if (MusicHelper.isPlayable((Serializable) item)) {
                            this.dataList.add(item);
                        }
                        ((Music.Song) item).srcPositionInList = i;
                    }
                }
            } else {
                // Unfiltered lists that are not type 5 append every item unchanged.
                this.dataList.addAll(items);
            }

            this.notifyDataSetChanged();
        }
    }

    /**
     * Drops dataList entirely rather than keeping an empty list; a refresh is sent only when it
     * held items and removeList is true. sourceList is left as it is.
     */
    public void clearData(boolean removeList) {
        if (this.dataList != null) {
            if (!this.dataList.isEmpty()) {
                this.dataList.clear();
                this.dataList = null;
                if (removeList) {
                    this.notifyDataSetChanged();
                }
            } else {

                this.dataList = null;
            }
        }
    }

    public final Object getItem(int position) {
        // mapPosition translates the adapter position before the lookup; a null or empty dataList
        // yields null instead of an index error.
        return this.dataList != null && this.dataList.size() != 0 ? this.dataList.get(this.mapPosition(position)) : null;
    }

    /**
     * Identity mapping; subclasses may override it to shift positions before getItem reads
     * dataList.
     */
    public int mapPosition(int position) {
        return position;
    }

    public final int getDataCount() {
        return this.dataList == null ? 0 : this.dataList.size();
    }

    public int getListType() {
        return this.listType;
    }

    public final int getDisplayCount() {
        return this.filtered ? this.getSourceCount() : this.getDataCount();
    }

    public final int getPageCount() {
        return this.pageCount;
    }

    public final List getDisplayList() {
        return this.filtered ? this.sourceList : this.dataList;
    }

    public List getSourceList() {
        return this.sourceList;
    }

    public final int getSourceCount() {
        return ContainerUtil.size(this.sourceList);
    }

    public boolean isFullSpanViewType(int viewType) {
        return false;
    }

    public final boolean isFullSpanItem(int position) {
        // Uses the view type from getItemViewType for this position, so full-span rows are decided
        // by type, not by the data.
        return this.isFullSpanViewType(this.getItemViewType(position));
    }

    public boolean isDataNull() {
        return this.dataList == null;
    }

    protected void bindFullSpanItem(BaseViewHolder holder, int position) {
        holder.bindPosition(position);
    }

    protected void bindItem(BaseViewHolder holder, int position) {
        holder.bindPosition(position);
    }

    public final void bindViewHolder(BaseViewHolder holder, int position) {
        if (this.isFullSpanItem(position)) {
            this.bindFullSpanItem(holder, position);
        } else {
            this.bindItem(holder, position);
        }

    }

    protected abstract BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    /**
     * Reached only when isFullSpanViewType returns true for a type, so a subclass that declares
     * full-span types must override this.
     */
    protected BaseViewHolder createFullSpanViewHolder(ViewGroup parent, int viewType) {
        throw new IllegalStateException("Must not arrive here.");
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.isFullSpanViewType(viewType) ? this.createFullSpanViewHolder(parent, viewType) : this.createItemViewHolder(parent, viewType);
    }

    public final void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Reuses or creates dataList and empties it before refilling. Type 5 copies data into
     * sourceList, then filters it from index 0; other types copy data straight into dataList, and
     * null data leaves it empty.
     */
    public void setData(List data) {
        if (this.dataList == null) {
            this.dataList = new ArrayList();
        } else {
            this.dataList.clear();
        }

        if (this.listType == 5) {
            this.setSourceList(data != null ? data : new ArrayList());
            this.filterPlayable(this.sourceList, 0);
        } else {
            if (data != null) {
                this.dataList.addAll(data);
            }

            this.notifyDataSetChanged();
        }

    }

    public void setDataWithType(List data, int listType) {
        // listType is set before setData so the type-5 branch follows the new value.
        this.listType = listType;
        this.setData(data);
    }

    public void setDataFiltered(List data, boolean filtered) {
        // The flag is stored first so the display getters switch modes even when data is empty, in
        // which case sourceList keeps its old contents.
        this.filtered = filtered;

        if (this.dataList == null) {
            this.dataList = new ArrayList();
        } else {
            this.dataList.clear();
        }

        if (ContainerUtil.isEmpty(data)) {
            this.notifyDataSetChanged();
        } else {
            if (filtered) {
                this.setSourceList(data);
                if (ContainerUtil.isNotEmpty(this.sourceList) && this.sourceList.get(0) instanceof Music.Song) {
                    // Walks data, which setSourceList has just copied into sourceList, so the
                    // index written to each song matches its sourceList position.
                    for (int i = 0; i < data.size(); ++i) {
                        Object item = data.get(i);
                        if (MusicHelper.isPlayable((Serializable) item)) {
                            this.dataList.add(item);
                        }
                        ((Music.Song) item).srcPositionInList = i;
                    }
                }
            } else {
                this.dataList.addAll(data);
            }

            this.notifyDataSetChanged();
        }

    }

    public void setDataWithTypeFiltered(List data, boolean filtered, int listType) {
        this.listType = listType;
        this.setDataFiltered(data, filtered);
    }

    /**
     * Keeps its own list object and replaces its contents with those of the argument, so later
     * changes to the caller's list are not seen.
     */
    public void setSourceList(List sourceList) {
        if (this.sourceList == null) {
            this.sourceList = new ArrayList();
        } else {
            this.sourceList.clear();
        }

        if (this.sourceList != null) {
            this.sourceList.addAll(sourceList);
        }

        this.notifyDataSetChanged();
    }

    public List getDataList() {
        return this.dataList;
    }

    /**
     * Counts dataList only, so in filtered or type-5 mode unplayable songs get no row.
     */
    @Override
    public int getItemCount() {
        return this.getDataCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindViewHolder((BaseViewHolder) holder, position);
    }
}
