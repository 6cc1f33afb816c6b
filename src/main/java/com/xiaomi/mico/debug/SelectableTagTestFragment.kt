/*
 * Inflates a layout holding three SelectableTagGroup views and fills each with its own tag list
 * and starting selection: the first tag, the third tag plus an extra action tag, and no selection.
 * Each group's selection listener, and the action tag's click, only shows a toast. For selections,
 * the toast carries the tag text and the index the group passes back. The views are looked up by
 * id after inflation, so each id must exist in the layout.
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
 * SelectableTagGroup 测试 Fragment
 *
 * 覆盖场景：
 * - 默认选中指定标签
 * - 操作标签（用于"创建新房间"等）
 * - 无默认选中
 */
class SelectableTagTestFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.debug_fragment_selectable_tag_test, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 默认选中第一项
        val tagGroup1 = view.findViewById<SelectableTagGroup>(R.id.tagGroup1)
        tagGroup1.setTags(listOf("客厅", "卧室", "厨房", "餐厅", "书房"), 0)
        tagGroup1.setOnTagSelectedListener { index, tag ->
            showTagGroup1Selection(index, tag)
        }

        // 默认选中第三项 + 操作标签
        val tagGroup2 = view.findViewById<SelectableTagGroup>(R.id.tagGroup2)
        // Index 2 in this list is 次卧, the third entry.
        tagGroup2.setTags(listOf("客厅", "主卧", "次卧", "厨房", "阳台", "卫生间", "书房"), 2)
        // The action tag is set apart from the tag list, and its click runs onCreateRoomClicked
        // rather than the selection listener.
        tagGroup2.setActionTag("创建新房间") { onCreateRoomClicked() }
        tagGroup2.setOnTagSelectedListener { index, tag ->
            showTagGroup2Selection(index, tag)
        }

        // 无默认选中
        val tagGroup3 = view.findViewById<SelectableTagGroup>(R.id.tagGroup3)
        // Going by the comment above, -1 leaves all four tags unselected until the user taps one.
        tagGroup3.setTags(listOf("音乐", "新闻", "故事", "相声"), -1)
        tagGroup3.setOnTagSelectedListener { index, tag ->
            showTagGroup3Selection(index, tag)
        }
    }

    // ========== Event Handlers ==========

    private fun showTagGroup1Selection(index: Int, tag: String) {
        // All three handlers build the same message, so the toast text alone does not show which
        // group fired.
        Toast.makeText(requireContext(), "选中: $tag ($index)", Toast.LENGTH_SHORT).show()
    }

    private fun showTagGroup2Selection(index: Int, tag: String) {
        Toast.makeText(requireContext(), "选中: $tag ($index)", Toast.LENGTH_SHORT).show()
    }

    private fun showTagGroup3Selection(index: Int, tag: String) {
        Toast.makeText(requireContext(), "选中: $tag ($index)", Toast.LENGTH_SHORT).show()
    }

    private fun onCreateRoomClicked() {
        Toast.makeText(requireContext(), "点击创建新房间", Toast.LENGTH_SHORT).show()
    }
}
