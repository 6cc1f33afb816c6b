/*
 * Binds SelectItem rows into one centered text layout and, when built for multi-select, tracks
 * which positions are picked. Selected rows use the item's selected color and the others its
 * normal color. toggleSelection flips one position, rebinds that row and tells the optional
 * listener whether any selection is left.
 */
package select

import android.widget.TextView
import com.xiaomi.mico.R
import app.recycler.DataListAdapter
import app.recycler.ItemHolder

class SelectAdapter(
    dataList: ArrayList<SelectItem>,
    multiSelect: Boolean = false,
    private val listener: ((Boolean) -> Unit)? = null
) : DataListAdapter<SelectItem>(dataList) {
    private val layoutRes = R.layout.mw_item_text_select_center
    // Stays null unless multi-select is enabled
    private var selectedPositions: ArrayList<Int>? = null

    init {
        if (multiSelect) {
            selectedPositions = arrayListOf()
        }
    }

    override fun getItemLayoutId(viewType: Int): Int {
        return layoutRes
    }

    override fun onBindItem(holder: ItemHolder, position: Int) {
        (holder.findView(R.id.name) as TextView?)?.also { textView ->
            val selectItem = getItem(position)
            textView.text = selectItem.content
            val positions = selectedPositions
            textView.setTextColor(
                if (positions != null && positions.contains(position))
                    selectItem.selectedColor()
                else selectItem.normalColor()
            )
        }
    }

    /**
     * Single-select mode returns a new empty list, so callers never receive null.
     */
    fun selectedPositionsOrEmpty(): ArrayList<Int> = selectedPositions ?: arrayListOf()

    fun toggleSelection(position: Int) {
        // Out-of-range positions are ignored, as is single-select mode, and neither fires the
        // listener.
        if (position in 0..(itemCount - 1)) {
            val positions = selectedPositions
            if (positions != null) {
                if (positions.contains(position)) {
                    // Removes the value, not the index, because Kotlin's remove on a list takes an
                    // element.
                    positions.remove(position)
                } else {
                    positions.add(position)
                }
                notifyItemChanged(position)
                listener?.invoke(positions.isNotEmpty())
            }
        }
    }
}
