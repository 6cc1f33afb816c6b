/*
 * Debug preference screen loaded from an XML resource, where two text items, looked up by key,
 * each answer a click with a toast.
 */
package com.xiaomi.mico.debug

import android.os.Bundle
import android.widget.Toast
import miuix.preference.TextPreference
import miuix.preference.PreferenceFragment

/**
 * Debug SettingItemView
 *
 */
class DebugSettingsFragment : PreferenceFragment() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(DebugResources.debug_preference_setting_item, rootKey)

        // findPreference returns null when the key is absent from the resource, and the safe call
        // then attaches no listener.
        findPreference<TextPreference>("account_mgmt")?.setOnPreferenceClickListener {
            showThirdPartyAccountToast(it)
        }

        findPreference<TextPreference>("ota")?.setOnPreferenceClickListener {
            showDeviceUpgradeToast(it)
        }
    }

    private fun showThirdPartyAccountToast(it: androidx.preference.Preference): Boolean {
        Toast.makeText(requireContext(), "第三方账号管理", Toast.LENGTH_SHORT).show()
        // Returning true marks the click as handled.
        return true
    }

    private fun showDeviceUpgradeToast(it: androidx.preference.Preference): Boolean {
        Toast.makeText(requireContext(), "设备升级", Toast.LENGTH_SHORT).show()
        return true
    }
}
