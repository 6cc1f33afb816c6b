/*
 * Debug fragment that changes one BaseButton at runtime. Tapping the button cycles its type, and
 * tapping the status text toggles whether the button is enabled. A local updateStatus function
 * rewrites that text after each change, so the text always mirrors the button.
 */
package com.xiaomi.mico.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.xiaomi.mico.widget.BaseButton

class ButtonTestFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.debug_fragment_button_test, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val runtimeButton = view.findViewById<BaseButton>(R.id.btn_runtime_demo)
        val tvRuntimeState = view.findViewById<TextView>(R.id.tv_runtime_state)

        // Local function that captures both views; nothing observes the button, so it must be
        // called after every change.
        fun updateStatus() {
            val type = runtimeButton.type
            val enabled = runtimeButton.isEnabled
            tvRuntimeState.text = "当前 type=$type enabled=$enabled"
        }

        // Called once so the text is filled in before any tap.
        updateStatus()

        runtimeButton.setOnClickListener {
            // Cycles PRIMARY to SECONDARY to DESTRUCTIVE and back to PRIMARY. The when has no else
            // branch, so adding a new type stops this from compiling.
            runtimeButton.type = when (runtimeButton.type) {
                BaseButton.Type.PRIMARY -> BaseButton.Type.SECONDARY
                BaseButton.Type.SECONDARY -> BaseButton.Type.DESTRUCTIVE
                BaseButton.Type.DESTRUCTIVE -> BaseButton.Type.PRIMARY
            }
            updateStatus()
        }

        tvRuntimeState.setOnClickListener {
            // The toggle sits on the text view, so it can re-enable the button even though a
            // disabled button ignores its own clicks.
            runtimeButton.isEnabled = !runtimeButton.isEnabled
            updateStatus()
        }
    }
}
