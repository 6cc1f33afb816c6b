/*
 * Builds a debug settings screen from an XML preference resource and gives its "account_mgmt" and
 * "ota" text preferences click handlers that each show a short toast.
 */
package com.xiaomi.mico.debug

import android.os.Bundle
import android.widget.Toast
import androidx.preference.Preference
import miuix.preference.PreferenceFragment
import miuix.preference.TextPreference

/**
 * Preference/TextPreference 测试 Fragment
 *
 * 从 XML 加载设置项，并为 TextPreference 绑定点击事件
 */
class PreferenceTestFragment : PreferenceFragment() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The resource must be loaded first, because findPreference only searches the hierarchy
        // that this call creates.
        setPreferencesFromResource(R.xml.debug_preference_setting_item, rootKey)

        // The safe call means a key missing from the XML leaves that entry without a listener
        // rather than crashing.
        findPreference<TextPreference>("account_mgmt")
            ?.setOnPreferenceClickListener { onAccountMgmtClicked(it) }

        findPreference<TextPreference>("ota")
            ?.setOnPreferenceClickListener { onOtaClicked(it) }
    }

    // ========== Event Handlers ==========

    private fun onAccountMgmtClicked(preference: Preference): Boolean {
        Toast.makeText(requireContext(), "第三方账号管理", Toast.LENGTH_SHORT).show()
        // Returning true reports the click as handled.
        return true
    }

    private fun onOtaClicked(preference: Preference): Boolean {
        Toast.makeText(requireContext(), "设备升级", Toast.LENGTH_SHORT).show()
        return true
    }
}
