/*
 * Binds purchased items as rows with a title, a description, a rounded cover and a checkbox that
 * is visible only in selection mode. The checked items are kept in selectedItems, which the
 * checkbox listener fills and empties. When longPressEnabled is set, a long press turns on
 * selection mode for every row and checks the pressed row. Outside selection mode, a tap on a
 * disabled item shows a toast and a tap on any other item goes to the item click listener.
 */
package app.playlist

import android.widget.CheckBox
import android.widget.ImageView
import app.recycler.DataListAdapter
import app.recycler.ItemClickListener2
import app.recycler.ItemExtraListener
import app.recycler.ItemHolder
import com.xiaomi.mico.api.model.GetPurchasedRecordResponse.PurchasedItem
import com.xiaomi.mico.common.util.GlideUtils
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.kotlinExt.dpToPx

/**
 * 已购记录列表适配器
 */
abstract class PurchasedRecordAdapter(
    dataList: ArrayList<PurchasedItem>,
    itemClickListener2: ItemClickListener2,
    itemExtraListener: ItemExtraListener? = null,
    private val longPressEnabled: Boolean = false
) : DataListAdapter<PurchasedItem>(dataList, null, null, 10) {

    private val itemClickListener3 = itemClickListener2
    private var selectionMode = false
    private var selectionListener: StationAdapter.SelectionListener? = null
    /**
     * Membership follows PurchasedItem equality, and it survives row recycling because rows read
     * it back on each bind.
     */
    private val selectedItems = HashSet<PurchasedItem>()

    override fun onBindItem(holder: ItemHolder, position: Int) {
        val item = dataList[position]
        holder.setText(2131365666, item.title)
        holder.setText(2131365513, item.description)
        // Disabled items grey out their texts but remain clickable, so the toast below can be
        // shown.
        holder.setViewEnabled(2131365666, !item.disable)
        holder.setViewEnabled(2131365513, !item.disable)
        holder.setViewVisible(2131362443, selectionMode)
        val cover = holder.findView<ImageView>(2131363380)!!
        GlideUtils.loadWithRadius(cover.context, item.cover, cover, 10.dpToPx(cover.context), 2131231346)

        val checkBox = holder.findView<CheckBox>(2131362443)!!
        // The listener is detached first so that restoring a recycled row's check state does not
        // add or remove items.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = selectedItems.contains(item)
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                selectedItems.add(item)
            } else {
                selectedItems.remove(item)
            }
            selectionListener?.onSelectionChanged(HashSet())
        }

        if (longPressEnabled) {
            holder.itemView.setOnLongClickListener {
                if (selectionMode) {
                    // A long press during selection mode returns false and is left unconsumed.
                    return@setOnLongClickListener false
                } else if (longPressEnabled) {
                    selectionMode = true
                    // Every row is rebound to show its checkbox; checking this row's box then
                    // fires its listener, which adds the item to selectedItems.
                    notifyDataSetChanged()
                    checkBox.isChecked = true
                }
                true
            }
        }

        holder.itemView.setOnClickListener { v ->
            if (selectionMode) {
                // Toggling the box routes through its listener, which keeps selectedItems in step.
                checkBox.isChecked = !checkBox.isChecked
            } else if (item.disable == true) {
                ToastUtil.showToastResId(2131953707)
            } else {
                // bindingAdapterPosition is read at click time because the bind-time position can
                // be stale.
                itemClickListener3.onItemClick(v, holder.bindingAdapterPosition)
            }
        }
    }

    override fun getItemLayoutId(viewType: Int): Int {
        return 2131558899
    }


}
