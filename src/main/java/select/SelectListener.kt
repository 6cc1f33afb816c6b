package select

import android.view.View
import dialog.BaseDialog

interface SelectListener {
    fun onItemClick(dialog: BaseDialog, view: View, position: Int)

    /**
     * 只有选中的位置才会被传
     */
    fun onSelectionConfirmed(dialog: BaseDialog, selectedItemPosList: ArrayList<Int>) {

    }
}
