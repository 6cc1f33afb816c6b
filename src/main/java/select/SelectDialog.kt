/*
 * Shows a titled bottom-sheet list of SelectItems and passes taps on to a SelectListener. In
 * single-select mode, a tap on an enabled item goes straight to onItemClick. In multi-select mode,
 * taps toggle rows in the adapter and a confirm text sends the chosen positions to
 * onSelectionConfirmed. A tap on a disabled item only shows that item's tip toast. The views are
 * built in onCreate, after the base dialog's setup.
 */
package select

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding2.RecyclerTextBinding
import com.xiaomi.mico.R
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.kotlinExt.setThrottledClickListener
import app.ui.SpacingDecoration
import app.dialog.MarginBottomSheetDialog
import app.recycler.ItemClickListener2

class SelectDialog(
        context: Context,
        private val title: String,
        private val dataList: ArrayList<SelectItem>,
        private val listener: SelectListener,
        private val multiSelect: Boolean
) : MarginBottomSheetDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    private fun initViews() {
        val viewBinding =
                RecyclerTextBinding.inflate(LayoutInflater.from(context))
        val root = viewBinding.root
        setContentView(root)
        viewBinding.secondText.text = title
        viewBinding.secondText.also { tv ->
            tv.text = title
            // An empty title hides the header instead of leaving a blank line.
            tv.visibility = if (title.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        val tvConfirm = viewBinding.firstText
        viewBinding.recyclerView.also { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.addItemDecoration(DividerDecoration(recyclerView.resources.getColor(R.color.mw_bg_line)))
            val adapter = if (multiSelect) {
                // The adapter calls this after each toggle, so the confirm text is enabled only
                // while at least one row is selected.
                SelectAdapter(dataList, true) {
                    setConfirmEnabled(tvConfirm, it)
                }
            } else {
                SelectAdapter(dataList)
            }
            adapter.setItemClickListener(object : ItemClickListener2 {
                override fun onItemClick(v: View, position: Int) {
                    // The dialog's list is the same one given to the adapter, so the position
                    // indexes the clicked item.
                    val item = dataList[position]
                    if (item.isEnabled()) {
                        // The dialog does not dismiss itself here; the listener receives the
                        // dialog and decides whether to close it.
                        if (!multiSelect) {
                            listener.onItemClick(this@SelectDialog, v, position)
                        } else {
                            adapter.toggleSelection(position)
                        }
                    } else {
                        ToastUtil.showToastResIdWithContext(context, item.disabledTipResId())
                    }
                }
            })
            recyclerView.adapter = adapter

            // Outside multi-select mode, the confirm text keeps its layout visibility and has no
            // click handler.
            if (multiSelect) {
                tvConfirm.visibility = View.VISIBLE
                tvConfirm.setThrottledClickListener {
                    // Sends the adapter's live selection list at the moment of the click.
                    listener.onSelectionConfirmed(this@SelectDialog, adapter.selectedPositionsOrEmpty())
                }
            }
        }
    }

    private fun setConfirmEnabled(textView: TextView, enabled: Boolean) {
        textView.isEnabled = enabled
    }

    class DividerDecoration(color: Int) : SpacingDecoration(1, color, 2, 1)
}
