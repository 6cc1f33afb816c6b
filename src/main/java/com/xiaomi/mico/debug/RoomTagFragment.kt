/*
 * Debug fragment that inflates a layout with three SelectableTagGroup views and fills each with a
 * fixed list of Chinese labels: a room list, a longer room list with an extra action tag, and a
 * content-type list. Each group's selection callback shows a short toast with the chosen text and
 * its position. The action tag shows its own toast.
 */
package com.xiaomi.mico.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.xiaomi.mico.widget.SelectableTagGroup

/**
 * 房间/标签选择组件调试页。
 *
 * 包含房间选择、房间选择 + 操作按钮、内容分类示例，并演示选中回调。
 */
class RoomTagFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(DebugLayoutIds.debug_fragment_selectable_tag_test, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tagGroupDefault = view.findViewById<SelectableTagGroup>(DebugViewIds.tagGroup1)
        // Index 0 makes the first label, 客厅, the starting choice. A later pick of 厨房 would toast
        // "选中: 厨房 (2)".
        tagGroupDefault.setTags(listOf("客厅", "卧室", "厨房", "餐厅", "书房"), defaultSelectedIndex = 0)
        tagGroupDefault.setOnTagSelectedListener { position, text ->
            showRoomTagSelected(position, text)
        }

        val tagGroupAction = view.findViewById<SelectableTagGroup>(DebugViewIds.tagGroup2)
        // Default index 2 points at 次卧 in this seven-item list.
        tagGroupAction.setTags(
            listOf("客厅", "主卧", "次卧", "厨房", "阳台", "卫生间", "书房"),
            defaultSelectedIndex = 2
        )
        tagGroupAction.setActionTag("创建新房间") {
            showCreateRoomToast()
        }
        tagGroupAction.setOnTagSelectedListener { position, text ->
            showHouseTagSelected(position, text)
        }

        val tagGroupMedia = view.findViewById<SelectableTagGroup>(DebugViewIds.tagGroup3)
        // -1 lies outside this list's indices 0..3, unlike the in-range defaults given to the
        // other two groups.
        tagGroupMedia.setTags(listOf("音乐", "新闻", "故事", "相声"), -1)
        tagGroupMedia.setOnTagSelectedListener { position, text ->
            showMediaTagSelected(position, text)
        }
    }

    /**
     * The room, house and media callbacks all build the same toast text. requireContext throws if
     * the fragment is no longer attached when a selection arrives.
     */
    private fun showRoomTagSelected(position: Int, text: String) {
        Toast.makeText(requireContext(), "选中: $text ($position)", Toast.LENGTH_SHORT).show()
    }

    private fun showCreateRoomToast() {
        Toast.makeText(requireContext(), "点击创建新房间", Toast.LENGTH_SHORT).show()
    }

    private fun showHouseTagSelected(position: Int, text: String) {
        Toast.makeText(requireContext(), "选中: $text ($position)", Toast.LENGTH_SHORT).show()
    }

    private fun showMediaTagSelected(position: Int, text: String) {
        Toast.makeText(requireContext(), "选中: $text ($position)", Toast.LENGTH_SHORT).show()
    }
}
