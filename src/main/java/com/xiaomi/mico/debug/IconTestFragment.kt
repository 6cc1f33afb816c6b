/*
 * Debug fragment that inflates the icon demo layout and walks its view tree recursively, giving
 * every MiuixIcon an empty click listener.
 */
package com.xiaomi.mico.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.xiaomi.mico.widget.MiuixIcon

/**
 * MiuixIcon 测试 Fragment
 */
class IconTestFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.debug_fragment_icon_test, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 为所有 MiuixIcon 设置点击监听
        bindClickListeners(view)
    }

    private fun bindClickListeners(view: View) {
        // MiuixIcon is checked before ViewGroup, so if an icon were itself a group its children
        // would not be visited; other leaf views are skipped.
        when (view) {
            is MiuixIcon -> {
                // 仅设置点击监听，无额外操作
                view.setOnClickListener { }
            }
            is ViewGroup -> {
                for (i in 0 until view.childCount) {
                    // Recursion depth equals the nesting depth of the layout.
                    bindClickListeners(view.getChildAt(i))
                }
            }
        }
    }
}
