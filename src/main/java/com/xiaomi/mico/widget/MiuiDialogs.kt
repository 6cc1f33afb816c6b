@file:JvmName("MiuiDialogs")

package com.xiaomi.mico.widget

import android.content.Context
import miuix.appcompat.app.AlertDialog

/**
 * Builds a dialog from [block] run on its builder, in the given theme (0: the context's dialog
 * theme). A null context builds nothing.
 */
fun Context?.createMiuiDialog(theme: Int = 0, block: AlertDialog.Builder.() -> Unit): AlertDialog? =
    this?.let { AlertDialog.Builder(it, theme).apply(block).create() }

@JvmName("createMiuiDialogIn")
fun createMiuiDialog(context: Context?, theme: Int = 0, block: AlertDialog.Builder.() -> Unit): AlertDialog? =
    context.createMiuiDialog(theme, block)

/** As [createMiuiDialog], and shows the dialog. */
fun Context?.showMiuiDialog(theme: Int = 0, block: AlertDialog.Builder.() -> Unit): AlertDialog? =
    createMiuiDialog(theme, block)?.also { it.show() }

@JvmName("showMiuiDialogIn")
fun showMiuiDialog(context: Context?, theme: Int = 0, block: AlertDialog.Builder.() -> Unit): AlertDialog? =
    context.showMiuiDialog(theme, block)
