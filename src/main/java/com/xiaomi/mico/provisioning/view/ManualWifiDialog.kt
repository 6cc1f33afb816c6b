/*
 * Asks for a Wi-Fi name and password and hands them to callbacks the caller sets before showing
 * the dialog. OK with a non-blank name passes the trimmed name and the password to the confirm
 * callback. OK with a blank name, the Cancel button, and a back press or outside touch all run the
 * cancel callback. The callbacks live only in fields, so a dialog the system recreates has none
 * set.
 */
package com.xiaomi.mico.provisioning.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.provisioning.binding.WifiInputBinding
import com.xiaomi.mico.R
import com.xiaomi.mico.provisioning.ProvisioningLayouts
import com.xiaomi.mico.provisioning.ProvisioningStringIds
import miuix.appcompat.app.AlertDialog

/**
 * Manual Wi-Fi entry (a network the scan didn't list): its name and password. Confirming with a name
 * reports both; cancelling reports the cancel, so the page can go back to the list.
 */
class ManualWifiDialog : DialogFragment() {

    companion object {
        private const val TAG = "ManualWifiDialog"

        fun newInstance() = ManualWifiDialog()
    }

    private var onConfirm: ((String, String) -> Unit)? = null
    private var onCancel: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val root = LayoutInflater.from(requireContext()).inflate(ProvisioningLayouts.provisioning_dialog_manual_wifi, null)
        val binding = WifiInputBinding.bind(root)
        binding.inputWifiName.setHint(getString(R.string.provisioning_manual_wifi_name_hint))
        binding.inputWifiPassword.setHint(getString(R.string.provisioning_manual_wifi_password))
        return AlertDialog.Builder(requireContext())
            .setTitle(ProvisioningStringIds.provisioning_manual_wifi_title)
            .setView(root)
            .setNegativeButton(android.R.string.cancel) { _, _ -> onCancel?.invoke() }
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val ssid = binding.inputWifiName.text.trim()
                // Only the name is trimmed; the password is passed exactly as typed, with spaces
                // kept. For example, "  Home " confirms as "Home", and "   " counts as a cancel.
                if (ssid.isNotEmpty()) onConfirm?.invoke(ssid, binding.inputWifiPassword.text) else onCancel?.invoke()
            }
            .create()
    }

    /**
     * A back press or outside touch lands here instead of in a button handler, so the cancel
     * callback also runs for those.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancel?.invoke()
    }

    fun setOnConfirmListener(listener: (String, String) -> Unit) {
        onConfirm = listener
    }

    fun setOnCancelCallback(listener: () -> Unit) {
        onCancel = listener
    }

    fun showDialog(fragmentManager: FragmentManager) {
        // Returns without showing if the dialog is already added or the manager has saved its
        // state, because show commits a transaction that would throw then.
        if (isAdded || fragmentManager.isStateSaved) return
        show(fragmentManager, TAG)
    }
}
