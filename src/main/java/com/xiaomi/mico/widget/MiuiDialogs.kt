@file:JvmName("MiuiDialogs")

package com.xiaomi.mico.widget

import android.content.Context
import java.util.Calendar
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

/**
 * A dialog of a title and a message, with optional icon, comment line ([notes]), check box and two
 * buttons; the buttons' blocks get the dialog, so they can read the check box.
 */
fun Context?.showQuickDialog(
    title: String? = null,
    message: String? = null,
    negativeText: String? = null,
    onNegativeClick: ((AlertDialog) -> Unit)? = null,
    positiveText: String? = null,
    onPositiveClick: ((AlertDialog) -> Unit)? = null,
    cancelable: Boolean = true,
    iconResId: Int = 0,
    checkBoxText: String? = null,
    notes: String? = null,
): AlertDialog? = showMiuiDialog {
    title?.let { setTitle(it) }
    message?.let { setMessage(it) }
    notes?.let { setComment(it) }
    if (iconResId != 0) setIcon(iconResId)
    checkBoxText?.let { setCheckBox(false, it) }
    negativeText?.let { setNegativeButton(it) { dialog, _ -> onNegativeClick?.invoke(dialog as AlertDialog) } }
    positiveText?.let { setPositiveButton(it) { dialog, _ -> onPositiveClick?.invoke(dialog as AlertDialog) } }
    setCancelable(cancelable)
}

/**
 * A confirmation: a title, an optional message and two buttons; the positive one runs
 * [positiveAction], the negative one [negativeAction] (each then closes the dialog).
 */
fun Context?.showConfirmDialog(
    title: String?,
    message: String?,
    positiveButtonText: String?,
    positiveAction: (() -> Unit)?,
    negativeButtonText: String?,
    negativeAction: (() -> Unit)? = null,
    style: Int = 0,
): AlertDialog? = showMiuiDialog(style) {
    title?.let { setTitle(it) }
    message?.let { setMessage(it) }
    setPositiveButton(positiveButtonText) { _, _ -> positiveAction?.invoke() }
    setNegativeButton(negativeButtonText) { _, _ -> negativeAction?.invoke() }
}

/**
 * Picks a date (under [title]) and then a time; the minutes are rounded down to [minuteInterval],
 * and the block gets the moment in epoch milliseconds.
 */
fun Context?.showDateTimePicker(title: String? = null, minuteInterval: Int = 1, onDateTimeSelected: (Long) -> Unit) {
    val context = this ?: return
    context.showDatePickerDialog(title) { year, month, day ->
        context.showTimePickerDialog("") { hour, minute ->
            val calendar = Calendar.getInstance().apply {
                clear()
                set(year, month, day, hour, minute - minute % minuteInterval.coerceAtLeast(1))
            }
            onDateTimeSelected(calendar.timeInMillis)
        }
    }
}
