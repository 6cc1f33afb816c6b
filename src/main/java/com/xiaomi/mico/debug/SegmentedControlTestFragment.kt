/*
 * Builds a debug screen that inflates one layout and fills five SegmentedControlsView instances
 * with two to five labels each. Every control starts on index 0 and gets a listener that toasts a
 * group label, the reported index and its text, so a tester can tell which control sent which
 * choice.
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
 * SegmentedControlsView 调试页面
 *
 * 用于测试不同选项数量（2-5项）的分段控件效果
 */
class SegmentedControlTestFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; attaching it here as well would add it twice.
        return inflater.inflate(DebugLayoutIds.debug_fragment_segment_test, container, false)
    }

    /**
     * Runs after onCreateView has returned the inflated layout, so every findViewById below
     * searches that layout by id.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 2项
        view.findViewById<SegmentedControlsView>(DebugViewIds.segment_two).apply {
            setOptions(listOf("选中", "未选"))
            // Called after setOptions, so index 0 points at the first label of the list just
            // supplied.
            setSelectedIndex(0)
            // requireContext is only evaluated when the listener fires, and throws
            // IllegalStateException if the fragment is no longer attached by then.
            setOnOptionSelectedListener { index, text ->
                Toast.makeText(requireContext(), "2项: [$index] $text", Toast.LENGTH_SHORT).show()
            }
        }

        // 3项
        view.findViewById<SegmentedControlsView>(DebugViewIds.segment_three).apply {
            setOptions(listOf("选项A", "选项B", "选项C"))
            setSelectedIndex(0)
            setOnOptionSelectedListener { index, text ->
                Toast.makeText(requireContext(), "3项: [$index] $text", Toast.LENGTH_SHORT).show()
            }
        }

        // 4项
        view.findViewById<SegmentedControlsView>(DebugViewIds.segment_four).apply {
            setOptions(listOf("推荐", "最新", "最热", "收藏"))
            setSelectedIndex(0)
            setOnOptionSelectedListener { index, text ->
                Toast.makeText(requireContext(), "4项: [$index] $text", Toast.LENGTH_SHORT).show()
            }
        }

        // 5项
        view.findViewById<SegmentedControlsView>(DebugViewIds.segment_five).apply {
            setOptions(listOf("全部", "音乐", "有声", "儿童", "新闻"))
            setSelectedIndex(0)
            setOnOptionSelectedListener { index, text ->
                Toast.makeText(requireContext(), "5项: [$index] $text", Toast.LENGTH_SHORT).show()
            }
        }

        // 灰色背景
        view.findViewById<SegmentedControlsView>(DebugViewIds.segment_gray_bg).apply {
            setOptions(listOf("日间", "夜间"))
            setSelectedIndex(0)
            setOnOptionSelectedListener { index, text ->
                Toast.makeText(requireContext(), "灰色背景: [$index] $text", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
