/*
 * Debug activity that builds one list of five toolbar items, each showing a short toast when
 * clicked, and gives growing prefixes of that list to five ToolBarView rows, so the rows hold one
 * to five items. A sixth row gets copies of all five items with enabled set to false and no click
 * callback.
 */
package com.xiaomi.mico.debug

import android.os.Bundle
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.resources.ColorResources as ColorRes
import com.xiaomi.mico.widget.ToolBarItem
import com.xiaomi.mico.widget.ToolBarView
import com.xiaomi.mico.widget.setTitleText
import app.res2.DrawableIds as DrawableRes
import resources.StringRes

class ToolBarTestActivity : NightModeTestActivity() {

    /**
     * Set to true; appCompatActionBar is given a title right after the layout is set.
     */
    override val showActionBar: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.debug_activity_toolbar_test)
        // test actionbar
        appCompatActionBar.setTitleText("MiuixToolBar")

        // Order matters because the rows below take prefixes of this list: the delete item, the
        // only one with a red tint, first appears in the fourth row.
        val toolbarItems = listOf(
            ToolBarItem(DrawableRes.ic_toolbar_switch, getString(StringRes.toolbar_switch_size)) { showToast("切换大小") },
            ToolBarItem(DrawableRes.ic_toolbar_room, getString(StringRes.toolbar_change_room)) { showToast("修改房间") },
            ToolBarItem(DrawableRes.ic_toolbar_rename, getString(StringRes.toolbar_rename)) { showToast("重命名") },
            ToolBarItem(DrawableRes.ic_toolbar_delete, getString(StringRes.toolbar_delete), iconTint = ContextCompat.getColor(this, ColorRes.red_500)) { showToast("删除") },
            ToolBarItem(DrawableRes.ic_toolbar_more, getString(StringRes.toolbar_more)) { showToast("更多") }
        )

        // take(n) returns the first n items, so toolbar_3 gets switch size, change room and
        // rename.
        findViewById<ToolBarView>(R.id.toolbar_1).setItems(toolbarItems.take(1))
        findViewById<ToolBarView>(R.id.toolbar_2).setItems(toolbarItems.take(2))
        findViewById<ToolBarView>(R.id.toolbar_3).setItems(toolbarItems.take(3))
        findViewById<ToolBarView>(R.id.toolbar_4).setItems(toolbarItems.take(4))
        findViewById<ToolBarView>(R.id.toolbar_5).setItems(toolbarItems.take(5))

        // 禁选演示行：所有项 enabled=false，且不带点击回调
        val disabledItems = toolbarItems.map { it.copy(enabled = false, onClick = null) }
        // copy keeps each item's icon, title and tint, so this row differs from toolbar_5 only in
        // the disabled state and the null click callback.
        findViewById<ToolBarView>(R.id.toolbar_disabled).setItems(disabledItems)
    }

    private fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }
}
