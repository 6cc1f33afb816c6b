/*
 * Shows a list of radio stations with a cover, a title and a source/episode line, and supports an
 * optional multi-select mode. Selection state lives in the adapter's mode flag and station set.
 * Bind reads that state to show and check each row's checkbox, and row clicks change it. The owner
 * learns of changes through SelectionListener and reads results through getSelectedStations,
 * selectedCount and isAllSelected.
 */
package app.playlist

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import app.recycler.DataListAdapter
import app.recycler.ItemClickListener2
import app.recycler.ItemExtraListener
import app.recycler.ItemHolder
import com.xiaomi.mico.R
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.common.util.GlideUtils
import com.xiaomi.mico.kotlinExt.dpToPx
import com.xiaomi.mico.music.MusicHelper

class StationAdapter(
    dataList: ArrayList<Music.Station>,
    itemClickListener: ItemClickListener2,
    extraListener: ItemExtraListener? = null,
    private val selectable: Boolean = false
) : DataListAdapter<Music.Station>(dataList, null, null) {
    interface SelectionListener {
        fun onSelectionStarted()
        fun onSelectionChanged(selectedSet: HashSet<Music.Station>)
    }

    /**
     * While true, every row shows its checkbox and a row click toggles selection instead of
     * opening the item.
     */
    var isSelectionMode = false
        private set

    var listener: SelectionListener? = null

    /**
     * Held here because the base class is given null for its listeners, so row clicks reach this
     * listener only through onBindItem.
     */
    private val itemClickListener4 = itemClickListener
    /**
     * A hash set, so membership depends on Music.Station equality, and equal stations in dataList
     * count once.
     */
    private val selectedStations = hashSetOf<Music.Station>()

    /**
     * Refuses to enter the mode on an empty list and returns false, so the caller can tell nothing
     * happened.
     */
    fun enterSelectionMode() : Boolean {
        if (dataList.isEmpty()) return false
        isSelectionMode = true
        notifyDataSetChanged()
        return true
    }

    fun exitSelectionMode() {
        isSelectionMode = false
        selectedStations.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns a copy in hash-set iteration order, not list order, so callers can't alter the live
     * selection.
     */
    fun getSelectedStations() : ArrayList<Music.Station> {
        val list = arrayListOf<Music.Station>()
        list.addAll(selectedStations)
        return list
    }

    val selectedCount : Int get() {
        return selectedStations.size
    }

    /**
     * Listeners are set again on every bind and capture this row's station and checkbox, because
     * holders are recycled across positions.
     */
    override fun onBindItem(holder: ItemHolder, position: Int) {
        val eItem = dataList[position]
        holder.setText(R.id.music_title_tv, eItem.title)
        val descView = holder.findView<View>(R.id.music_desc_tv)!! as TextView
        descView.text = MusicHelper.joinText(
            MusicHelper.getSourceAndSubSourceTitle(eItem),
            descView.context.getString(R.string.music_play_list_single, eItem.episodes.toString())
        )
        holder.setViewVisible(R.id.ivCheckBox, isSelectionMode)
        val imageView = holder.findView<View>(R.id.icon_iv)!! as ImageView
        GlideUtils.loadWithRadius(
            imageView.context,
            eItem.cover,
            imageView,
            10.dpToPx(imageView.context),
            R.drawable.ic_default_cover_avatar
        )
        val cb = holder.findView<View>(R.id.ivCheckBox)!! as CheckBox
        // Restores the check state from the set, since a recycled checkbox may still show another
        // row's state.
        cb.isChecked = selectedStations.contains(eItem)
        if (selectable) {
            // A long click starts selection mode when it is not active yet
            holder.itemView.setOnLongClickListener {
                // When already in selection mode, the long press is not consumed.
                if (isSelectionMode) {
                    return@setOnLongClickListener false
                }
                if (selectable) {
                    // Only notifies: isSelectionMode changes only through enterSelectionMode and
                    // exitSelectionMode.
                    listener?.onSelectionStarted()
                    true
                } else {
                    false
                }
            }
        }
        holder.itemView.setOnClickListener {
            if (isSelectionMode) {
                cb.isChecked = !cb.isChecked
                if (cb.isChecked) {
                    selectedStations.add(eItem)
                } else {
                    selectedStations.remove(eItem)
                }
                // The listener gets the live set, which later clicks keep changing.
                listener?.onSelectionChanged(selectedStations)
            } else {
                // Uses the holder's position at click time, which may differ from the position it
                // was bound at.
                itemClickListener4.onItemClick(it, holder.bindingAdapterPosition)
            }
        }
    }

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.layout_space_item_item
    }

    /**
     * A linear scan that returns the first station whose MusicHelper id matches, or null if none
     * does.
     */
    override fun findItemById(id: String): Music.Station? {
        for (item in dataList) {
            if (MusicHelper.getId(item) == id) {
                return item
            }
        }
        return null
    }

    /**
     * Does nothing outside selection mode, so no change event fires then.
     */
    fun clearSelection() {
        if (isSelectionMode) {
            selectedStations.clear()
            listener?.onSelectionChanged(selectedStations)
            notifyDataSetChanged()
        }
    }

    /**
     * Compares sizes, for example 3 selected of 3 gives true. itemCount > 0 rules out the empty
     * case where 0 equals 0.
     */
    val isAllSelected : Boolean get() {
        return isSelectionMode && selectedStations.size == dataList.size && itemCount > 0
    }

    /**
     * Adding stations that are already selected changes nothing, because the set ignores
     * duplicates.
     */
    fun selectAll() {
        if (isSelectionMode) {
            selectedStations.addAll(dataList)
            listener?.onSelectionChanged(selectedStations)
            notifyDataSetChanged()
        }
    }
}
