/*
 * Three thin wrappers hand the caller's builder block to the shared custom-dialog helpers, each
 * fixing a combination theme style; the warning variant uses its own warning style.
 */
package com.xiaomi.mico.wireless

import android.content.Context
import com.xiaomi.mico.widget.createCustomDialog
import com.xiaomi.mico.widget.showCustomDialog
import miuix.appcompat.app.AlertDialog
import app.res.StyleIds
/**
 * Only builds the dialog without showing it; the nullable context and the nullable result pass
 * through unchanged.
 */
fun createCombinationDialog(context: Context?, builder: AlertDialog.Builder.() -> Unit): AlertDialog? =
    context.createCustomDialog(StyleIds.DialogThemeMiuix_Combination, builder)

fun showCombinationDialog(context: Context?, builder: AlertDialog.Builder.() -> Unit) =
    context.showCustomDialog(StyleIds.DialogThemeMiuix_Combination, builder)

/**
 * Same as the call above except for the warning style.
 */
fun showCombinationWarningDialog(context: Context?, builder: AlertDialog.Builder.() -> Unit) =
    context.showCustomDialog(
        StyleIds.DialogThemeMiuix_Combination_Warning,
        builder
    )
