/*
 * Implements IDialogManagerBridge by forwarding to DialogManager: pushDlg passes its four
 * arguments unchanged to pushDialog, and closeDlg calls closeDialogAsync. Because the constructor
 * is private, getOrCreate is the only way to get an instance.
 */
package com.xiaomi.mico.dialog

import com.xiaomi.mico.api.dialog.IDialogManagerBridge

class DialogManagerBridgeImpl private constructor() : IDialogManagerBridge {
    override fun pushDlg(pos: Int, targetUrl: String, data: Any?, callback: Any?) {
        DialogManager.pushDialog(pos, targetUrl, data, callback)
    }

    override fun closeDlg() {
        DialogManager.closeDialogAsync()
    }

    companion object {
        /**
         * Volatile, so the unsynchronized first read sees an instance that was written inside the
         * lock.
         */
        @Volatile
        private var instance: DialogManagerBridgeImpl? = null

        // Double-checked lazy singleton.
        @JvmStatic
        fun getOrCreate(): DialogManagerBridgeImpl {
            val current = instance
            if (current == null) {
                var local: DialogManagerBridgeImpl?
                synchronized(this) {
                    local = instance
                    if (local == null) {
                        local = DialogManagerBridgeImpl()
                        instance = local
                    }
                }
                // Not null at this point, because it was either read or created while the lock was
                // held.
                return local!!
            }
            return current
        }
    }
}
