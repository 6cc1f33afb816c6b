/*
 * Contract for pushing a dialog by integer priority and target URL, and for closing it. The
 * companion holds the string values documented for pushDlg's untyped param1.
 */
package com.xiaomi.mico.api.dialog

interface IDialogManagerBridge {

    /**
     * priority is a plain Int with no range check here, and param1 and param2 are Any?, so callers
     * must pass whatever types the implementation expects.
     */
    fun pushDlg(priority: Int, targetUrl: String, param1: Any?, param2: Any?)

    fun closeDlg()

    /**
     * param1: 权限code，参照IPermissionActivityBridge。
     * param2: 引导页面标题
     */
    companion object {
        const val KEY = "com.xiaomi.mico.api.dialog.IDialogManagerBridge"
        /**
         * [IDialogManagerBridge.pushDlg] 其中的param1取值
         */
        const val PERMISSION_LOCATION = "PERMISSION_LOCATION"
        const val PERMISSION_BLUETOOTH = "PERMISSION_BLUETOOTH"

        /**
         * [IDialogManagerBridge.pushDlg] 其中的param1取值
         */
        const val PERMISSION_LOCATION_SWITCH = "PERMISSION_LOCATION_SWITCH"

        /**
         * [IDialogManagerBridge.pushDlg] 其中的param1取值
         */
        const val PERMISSION_BLUETOOTH_RATIONALE = "PERMISSION_BLUETOOTH_RATIONALE"
    }
}
