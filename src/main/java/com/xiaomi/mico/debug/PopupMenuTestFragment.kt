/*
 * Debug screen that wires three buttons to three popup demos: two menus built with
 * PopupMenuBuilder from checkable items keyed by strings, and one built with k_2 from titled,
 * iconed items. Every click builds a fresh builder or popup, so no menu state is kept between
 * taps, and every selection only produces a toast. requireContext is used both to build the menus
 * and to show the toasts, so the fragment must still be attached when a handler runs.
 */
package com.xiaomi.mico.debug

import app.res2.DrawableIds as DrawableRes
import app.res2.StyleIds as StyleRes
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.xiaomi.mico.widget.PopupMenuBuilder
import miuix.appcompat.widget.PopupMenu

/**
 * PopupMenuBuilder 测试页面
 *
 * 支持两种风格对比：可选中项菜单、系统弹出气泡
 */
class PopupMenuTestFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(DebugLayoutIds.debug_fragment_popup_menu_test, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The clicked button itself becomes the anchor the popup is shown against.
        view.findViewById<View>(DebugViewIds.btnSystemPopup).setOnClickListener {
            showSystemPopup(it)
        }
        view.findViewById<View>(DebugViewIds.btnCheckablePopup).setOnClickListener {
            showRoomMenu(it)
        }
        view.findViewById<View>(DebugViewIds.btnCheckableWithAction).setOnClickListener {
            showFamilyMenu(it)
        }
    }

    // ========== 可选中项菜单 ==========

    /**
     * 房间选择菜单 - 纯选中项
     */
    private fun showRoomMenu(anchor: View) {
        val builder = PopupMenuBuilder(requireContext())
        // Only the first item starts checked; the same keys reappear in the family menu, but each
        // menu has its own builder, so they never meet.
        builder.addCheckable("home1", "客厅", true)
        builder.addCheckable("home2", "卧室", false)
        builder.addCheckable("home3", "书房", false)
        builder.setOnItemSelectedListener { item ->
            onRoomMenuItem(item)
        }
        // show is called last, after every item and the listener have been set.
        builder.show(anchor)
    }

    private fun onRoomMenuItem(item: PopupMenuBuilder.PopupItem) {
        // Any non-checkable item is ignored; this menu holds only checkable ones, so each
        // selection it reports gets a toast.
        if (item is PopupMenuBuilder.PopupItem.CheckableItem) {
            Toast.makeText(requireContext(), "选中: ${item.text}", Toast.LENGTH_SHORT).show()
        }
    }

    // ========== 选中项+操作项菜单 ==========

    /**
     * 家庭管理菜单 - 选中项 + 操作项
     */
    private fun showFamilyMenu(anchor: View) {
        val builder = PopupMenuBuilder(requireContext())
        builder.addCheckable("home1", "我的家", true)
        builder.addCheckable("home2", "公司", false)
        builder.addCheckable("home3", "父母家", false)
        // The divider separates the switchable homes from the single action item below it.
        builder.addDivider()
        builder.addAction("manage", "家庭管理")
        builder.setOnItemSelectedListener { item ->
            onFamilyMenuItem(item)
        }
        builder.show(anchor)
    }

    private fun onFamilyMenuItem(item: PopupMenuBuilder.PopupItem) {
        // Branches on the item subtype; a divider or any other kind falls into the empty else, so
        // nothing happens for it.
        when (item) {
            is PopupMenuBuilder.PopupItem.CheckableItem -> {
                Toast.makeText(requireContext(), "切换家庭: ${item.text}", Toast.LENGTH_SHORT).show()
            }
            is PopupMenuBuilder.PopupItem.ActionItem -> {
                Toast.makeText(requireContext(), "操作: ${item.text}", Toast.LENGTH_SHORT).show()
            }
            else -> {}
        }
    }

    // ========== 系统风格气泡 ==========

    /**
     * 系统风格弹出气泡
     */
    private fun showSystemPopup(anchor: View) {
        val popup = PopupMenu(requireContext(), anchor, StyleRes.AppThemeMiuix)
        // All three items use group 0 and order 0, so only the ids 1, 2 and 3 tell them apart.
        popup.menu.add(0, 1, 0, "设置为大卡")
            .setIcon(DrawableRes.ic_player_play)
        popup.menu.add(0, 2, 0, "设置为小卡")
            .setIcon(DrawableRes.ic_player_pause)
        popup.menu.add(0, 3, 0, "静音")
            .setIcon(DrawableRes.ic_player_volume_off)
        // The lambda hands back the Boolean returned by onSystemMenuItemClick.
        popup.setOnMenuItemClickListener { menuItem -> onSystemMenuItemClick(menuItem) }
        popup.show()
    }

    private fun onSystemMenuItemClick(item: MenuItem): Boolean {
        // The toast shows the item's title rather than its id, and true is always returned.
        Toast.makeText(requireContext(), "点击: ${item.title}", Toast.LENGTH_SHORT).show()
        return true
    }
}
