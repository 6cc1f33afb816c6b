/*
 * Wraps the Bindings dialog helpers so that every combination dialog uses the combination dialog
 * theme, or its warning variant. Callers pass a block with receiver AlertDialog.Builder, and Bindings is given
 * the context, the theme and that block.
 */
package com.xiaomi.mico.wireless

import android.content.Context
import app.res.StyleIds as CombinationStyleRes
import com.xiaomi.mico.widget.Bindings
import miuix.appcompat.app.AlertDialog

// Unified dialog factory for combination flow.

/**
 * Create a combination dialog (does not show).
 */
fun createCombinationDialog(
    context: Context?,
    block: AlertDialog.Builder.() -> Unit
): AlertDialog {
    return Bindings.createDialog(context, CombinationStyleRes.DialogThemeMiuix_Combination, block)
}

/**
 * Create and show a normal combination dialog.
 */
fun showCombinationDialog(
    context: Context?,
    block: AlertDialog.Builder.() -> Unit
) {
    Bindings.showDialog(context, CombinationStyleRes.DialogThemeMiuix_Combination, block)
}

/**
 * Create and show a warning combination dialog.
 */
fun showCombinationWarningDialog(
    context: Context?,
    block: AlertDialog.Builder.() -> Unit
) {
    Bindings.showDialog(context, CombinationStyleRes.DialogThemeMiuix_Combination_Warning, block)
}
