/*
 * No-op IDialogManagerBridge: pushDlg shows nothing and closeDlg closes nothing.
 */
package com.xiaomi.mico.api.dialog

object DefaultDialogManagerBridge: IDialogManagerBridge {
    override fun pushDlg(priority: Int, targetUrl: String, param1: Any?, param2: Any?) {
    }

    override fun closeDlg() {
    }
}
