/*
 * Debug fragment that only inflates the text input demo layout and returns it, adding no listeners
 * or state; passing false lets the fragment framework attach the view.
 */
package com.xiaomi.mico.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * 输入框测试 Fragment
 */
class TextInputTestFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.debug_fragment_text_input_test, container, false)
    }
}
