/*
 * Gives bottom sheet fragments a dialog that DialogUtils.setup configures as soon as the library
 * creates it; subclasses inherit this.
 */
package com.xiaomi.mico.widget

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import theme.DialogUtils

open class StyledBottomSheetFragment : BottomSheetDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast relies on BottomSheetDialogFragment creating a BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        DialogUtils.setup(dialog)
        return dialog
    }
}
