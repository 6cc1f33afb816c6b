/*
 * Binds songs as numbered rows with a subtitle, an optional source icon, a VIP mark, add and
 * collect buttons, and a selection checkbox. The selection state lives on each song's isSelected
 * flag, so the count, select-all and getSelectedSongs methods read dataList directly.
 * selectionMode changes only through enterSelectionMode and exitSelectionMode; a long press just
 * notifies onEnterSelectionMode. The search keyword highlights rows whose song key equals it, and
 * setSearchKeyword rebinds only the rows it affects.
 */
package app.playlist

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import app.recycler.DataListAdapter
import app.recycler.ItemClickListener2
import app.recycler.ItemExtraListener
import app.recycler.ItemHolder
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.common.util.GlideUtils
import com.xiaomi.mico.music.MusicHelper

abstract class SongListAdapter(
    dataList: ArrayList<Music.Song>,
    itemClickListener2: ItemClickListener2,
    itemExtraListener: ItemExtraListener? = null,
    private val showCollect: Boolean = false,
    private val showAdd: Boolean = false,
    private val longPressEnabled: Boolean = false,
    private val showSourceIcon: Boolean = true
) : DataListAdapter<Music.Song>(dataList, null, null, 20) {

    private val itemClickListener2 = itemClickListener2
    private var selectionMode = false
    private var searchKeyword = ""
    private var selectionListener: SongActionListener? = null
    private var selectionLimit: Int = 0

    fun setActionListener(listener: SongActionListener?) {
        selectionListener = listener
    }

    fun setSelectionLimit(limit: Int) {
        selectionLimit = limit
    }

    interface SongActionListener {
        fun onEnterSelectionMode()
        fun onSelectionChanged()
        fun onAddClick(song: Music.Song, position: Int)
        fun onCollectClick(song: Music.Song, position: Int) {}
    }

    override fun onBindItem(holder: ItemHolder, position: Int) {
        val song = dataList[position]

        // The shown number is one-based: position 0 is labelled "1".
        holder.setText(2131365552, "${position + 1}")
        holder.setText(2131365572, song.name)
        holder.setText(2131365570, MusicHelper.getSongSubtitle(song))

        if (showSourceIcon && song.needShowSource()) {
            holder.setViewVisible(2131363392, true)
            GlideUtils.loadUrlSimple(song.sourceImgRes, holder.findView<View>(2131363392) as ImageView)
        } else {
            holder.setViewVisible(2131363392, false)
        }

        holder.setViewVisible(2131363429, song.isVipSong)

        // A row matching the keyword hides its number, shows the indicator view and marks its
        // texts as selected.
        val matchKeyword = searchKeyword == MusicHelper.getSongKey(song)
        holder.setViewVisible(2131365552, !matchKeyword)
        holder.setViewSelected(2131365572, matchKeyword)
        holder.setViewSelected(2131365570, matchKeyword)
        holder.setViewVisible(2131363399, matchKeyword)

        // A row is enabled only if the song is both available and playable.
        val songEnable = MusicHelper.isSongAvailable(song) && song.isPlayable
        holder.setViewEnabled(2131363389, songEnable)
        holder.setViewEnabled(2131363392, songEnable)
        holder.setViewEnabled(2131363429, songEnable)
        holder.setViewEnabled(2131365572, songEnable)
        holder.setViewEnabled(2131365570, songEnable)

        holder.setViewVisible(2131362443, selectionMode)
        // The add button is hidden during selection mode even when showAdd is set.
        holder.setViewVisible(2131363389, showAdd && !selectionMode)
        holder.setViewVisible(2131362545, showCollect)
        holder.setViewSelected(2131362545, song.isCollected)

        // collect click
        if (showCollect) {
            holder.setOnClickListener(2131362545) {
                selectionListener?.onCollectClick(song, holder.bindingAdapterPosition)
            }
        }

        // add click
        if (showAdd) {
            holder.setOnClickListener(2131363389) {
                selectionListener?.onAddClick(song, holder.bindingAdapterPosition)
            }
        }

        // selection
        val checkBox = holder.findView<View>(2131362443) as CheckBox
        // The checkbox has no listener of its own; check changes go through the row click below.
        checkBox.isChecked = song.isSelected

        // long press
        if (longPressEnabled) {
            holder.itemView.setOnLongClickListener {
                // During selection mode the long press is left unconsumed and does nothing.
                if (selectionMode) return@setOnLongClickListener false
                if (longPressEnabled) {
                    // The host decides whether to call enterSelectionMode; this alone does not
                    // change selectionMode.
                    selectionListener?.onEnterSelectionMode()
                    true
                } else false
            }
        }

        // item click
        holder.itemView.setOnClickListener { v ->
            if (selectionMode) {
                checkBox.isChecked = !checkBox.isChecked
                // The state is written back to the song, so it survives recycling and is counted
                // by getSelectedSongs.
                song.isSelected = checkBox.isChecked
                selectionListener?.onSelectionChanged()
            } else {
                // bindingAdapterPosition is read at click time so removals since the bind do not
                // shift the reported index.
                itemClickListener2.onItemClick(v, holder.bindingAdapterPosition)
            }
        }
    }

    override fun getItemLayoutId(viewType: Int): Int {
        return 2131558923
    }

    /**
     * Each song is removed by equality, then both the adapter and the data observer are notified;
     * an empty list changes nothing.
     */
    override fun removeItems(subDataList: List<Music.Song>) {
        if (subDataList.isNotEmpty()) {
            subDataList.forEach { dataList.remove(it) }
            notifyDataSetChanged()
            getDataObserver()?.onDataChanged()
        }
    }

    fun exitSelectionMode() {
        selectionMode = false
        // Flags are cleared so that the next selection starts with nothing selected.
        dataList.forEach { it.isSelected = false }
        notifyDataSetChanged()
    }

    fun getSelectedSongs(): ArrayList<Music.Song> {
        val list = ArrayList<Music.Song>()
        val songs = dataList.filter { it.isSelected }
        list.addAll(songs)
        return list
    }

    fun getSelectedCount(): Int {
        return dataList.count { it.isSelected }
    }

    fun isAllSelected(): Boolean {
        val selected = getSelectedCount()
        // An empty list gives false even though 0 equals 0, and outside selection mode the result
        // is always false.
        return selectionMode && selected == dataList.size && selected > 0
    }

    fun enterSelectionMode(): Boolean {
        // An empty list cannot enter selection mode, and the call returns false.
        if (dataList.isNotEmpty()) {
            selectionMode = true
            notifyDataSetChanged()
            return true
        }
        return false
    }

    fun isSelectionMode(): Boolean = selectionMode

    fun getSearchKeyword(): String = searchKeyword

    fun setSearchKeyword(keyword: String?) {
        val lastKeyword = searchKeyword
        searchKeyword = keyword ?: ""
        // If the keyword was empty and is still empty, no row can be highlighted, so nothing is
        // rebound.
        if (searchKeyword.isEmpty() && lastKeyword.isEmpty()) return
        val size = dataList.size
        var changed = 0
        for (i in 0 until size) {
            val songKey = MusicHelper.getSongKey(dataList[i])
            // Only rows matching the old or the new keyword need a rebind; the scan stops after
            // two hits. Example: going from key A to key B rebinds the A row and the B row.
            if (songKey == lastKeyword || songKey == searchKeyword) {
                changed++
                notifyItemChanged(i)
            }
            if (changed == 2) break
        }
    }

    override fun findItemById(id: String): Music.Song? {
        dataList.forEach { song ->
            if (MusicHelper.getSongId(song) == id) {
                return song
            }
        }
        return null
    }

    fun selectAll() {
        // Outside selection mode this does nothing; deselectAll follows the same rule.
        if (selectionMode) {
            dataList.forEach { it.isSelected = true }
            selectionListener?.onSelectionChanged()
            notifyDataSetChanged()
        }
    }

    fun deselectAll() {
        if (selectionMode) {
            dataList.forEach { it.isSelected = false }
            selectionListener?.onSelectionChanged()
            notifyDataSetChanged()
        }
    }
}
