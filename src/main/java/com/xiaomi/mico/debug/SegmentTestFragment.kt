/*
 * Debug screen that fills five SegmentedControlsView widgets from the layout with two to five
 * option labels. Each widget shows a toast naming it and the chosen option whenever it reports a
 * selection. All setup goes through bindSegment, which sets the options, selects the first one and
 * then attaches the listener, passing a label so toasts from different widgets can be told apart.
 */
package com.xiaomi.mico.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.xiaomi.mico.widget.SegmentedControlsView

/**
 * SegmentedControlsView 测试页面
 *
 * 支持 2 项 / 3 项 / 4 项 / 5 项滑块选项卡 Demo
 */
class SegmentTestFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(DebugLayoutIds.debug_fragment_segment_test, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 2 项
        val seg2 = view.findViewById<SegmentedControlsView>(DebugViewIds.segment_two)
        // The label is used only as the toast prefix, e.g. choosing the second option here shows
        // 2项: [1] 未选.
        bindSegment(seg2, listOf("选中", "未选"), "2项")

        // 3 项
        val seg3 = view.findViewById<SegmentedControlsView>(DebugViewIds.segment_three)
        bindSegment(seg3, listOf("选项A", "选项B", "选项C"), "3项")

        // 4 项
        val seg4 = view.findViewById<SegmentedControlsView>(DebugViewIds.segment_four)
        bindSegment(seg4, listOf("推荐", "最新", "最热", "收藏"), "4项")

        // 5 项
        val seg5 = view.findViewById<SegmentedControlsView>(DebugViewIds.segment_five)
        bindSegment(seg5, listOf("全部", "音乐", "有声", "儿童", "新闻"), "5项")

        // 灰色背景
        val segGray = view.findViewById<SegmentedControlsView>(DebugViewIds.segment_gray_bg)
        bindSegment(segGray, listOf("日间", "夜间"), "灰色背景")
    }

    private fun bindSegment(
        segment: SegmentedControlsView,
        options: List<String>,
        label: String
    ) {
        segment.setOptions(options)
        // Index 0 is selected before any listener is attached, so no handler from this fragment
        // sees this initial selection.
        segment.setSelectedIndex(0)
        // The lambda captures this widget's label, so each widget's toast names its own source.
        segment.setOnOptionSelectedListener { index, text ->
            onSegmentOptionSelected(label, index, text)
        }
    }

    private fun onSegmentOptionSelected(label: String, index: Int, text: String) {
        Toast.makeText(requireContext(), "$label: [$index] $text", Toast.LENGTH_SHORT).show()
    }
}
