/*
 * Debug fragment that inflates the divider demo layout and returns it unchanged, with no listeners
 * or state; passing false leaves attaching the view to the framework.
 */
package com.xiaomi.mico.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * 分割线测试 Fragment
 */
class DividerTestFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.debug_fragment_divider_test, container, false)
    }
}
