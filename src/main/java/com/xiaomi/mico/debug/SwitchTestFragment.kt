/*
 * Debug fragment that inflates a layout with two SwitchItemView rows, a title-only one and one
 * with a description. It toasts the new checked state whenever either row changes.
 */
package com.xiaomi.mico.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.xiaomi.mico.widget.SwitchItemView

/**
 * SwitchItemView 调试 Fragment
 *
 */
class SwitchTestFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(DebugLayoutIds.debug_fragment_switch_test, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val titleOnlySwitch = view.findViewById<SwitchItemView>(DebugViewIds.switchTitleOnly)
        // The first lambda argument is ignored and only the boolean reaches the toast, so turning
        // this row on shows "蓝牙: true".
        titleOnlySwitch.setOnCheckedChangeListener { _, isChecked ->
            showBluetoothToggleToast(isChecked)
        }

        val withDescSwitch = view.findViewById<SwitchItemView>(DebugViewIds.switchWithDesc)
        withDescSwitch.setOnCheckedChangeListener { _, isChecked ->
            showChatDisabledToast(isChecked)
        }
    }

    private fun showBluetoothToggleToast(isChecked: Boolean) {
        Toast.makeText(requireContext(), "蓝牙: $isChecked", Toast.LENGTH_SHORT).show()
    }

    /**
     * Same pattern as the other row, with its own label. requireContext throws if the fragment has
     * detached.
     */
    private fun showChatDisabledToast(isChecked: Boolean) {
        Toast.makeText(requireContext(), "对话禁用: $isChecked", Toast.LENGTH_SHORT).show()
    }
}
