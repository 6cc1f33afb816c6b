/*
 * SelectDialog's callbacks: single-select taps, and multi-select confirmation, which by default
 * does nothing.
 */
package select

import android.view.View
import app.dialog.MarginBottomSheetDialog

interface SelectListener {
    fun onItemClick(dialog: MarginBottomSheetDialog, view: View, position: Int)

    /**
     * 只有选中的位置才会被传
     */
    fun onSelectionConfirmed(dialog: MarginBottomSheetDialog, selectedItemPosList: ArrayList<Int>) {

    }
}
