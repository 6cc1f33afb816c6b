/*
 * Builds miuix dialogs as Context extension functions: a number picker, date and time pickers,
 * alert, single-choice and multi-choice list dialogs, and horizontal and spinner progress dialogs.
 * Most of these functions take a nullable receiver and either return early or return null when it
 * is null, so nothing is shown. The two exceptions are showHorizontalProgressDialog and
 * showSpinnerDialogWithTheme, which require a non-null Context. Every dialog is configured first,
 * then passed to DialogUtils.setup, and only after that shown or returned. The create functions
 * hand back an unshown dialog. The show functions either wrap a create function or build and show
 * the dialog in one step. The top-level functions that take the context as a parameter forward to
 * these, except createTimePicker, which holds the time-picker logic that showTimePickerDialog
 * calls.
 */
@file:JvmName("DialogUtilsKt")

package com.xiaomi.mico.widget

import app.res2.StyleIds

import android.content.Context
import android.text.format.DateFormat
import android.view.ContextThemeWrapper

import miuix.appcompat.app.AlertDialog
import miuix.appcompat.app.DatePickerDialog
import miuix.appcompat.app.NumberPickerDialog
import miuix.appcompat.app.ProgressDialog
import miuix.appcompat.app.TimePickerDialog
import java.util.Calendar

import theme.DialogUtils

fun Context?.showValuePickerDialog(title: String? = null, initialValue: Int = 5, cancelable: Boolean = false, block: (Int) -> Unit) {
    if (this == null) return
    // Picker dialogs take their theme through a ContextThemeWrapper instead of a builder argument.
    // The callback hands block the chosen number, and the picker starts at initialValue.
    val dialog = NumberPickerDialog(ContextThemeWrapper(this, StyleIds.DialogThemeMiuixLight), { _, value ->
        block.invoke(value)
    }, initialValue)
    title?.let { dialog.setTitle(title) }
    dialog.setHapticFeedbackEnabled(true)
    // cancelable only controls whether touching outside closes the picker. Back-key cancelling is
    // left at the dialog's default.
    dialog.setCanceledOnTouchOutside(cancelable)
    DialogUtils.setup(dialog)
    dialog.show()
}

fun Context?.showCustomDialog(theme: Int = StyleIds.DialogThemeMiuixLight, block: (AlertDialog.Builder) -> Unit) {
    // A null receiver makes createCustomDialog return null, so this returns without showing
    // anything.
    val dialog = createCustomDialog(theme, block) ?: return
    dialog.show()
}

/**
 * This takes the context as a plain parameter and uses the default theme. It returns null for a
 * null context.
 */
fun createDefaultDialog(context: Context?, block: (AlertDialog.Builder) -> Unit) = context.createCustomDialog(block = block)

fun showDefaultDialog(context: Context?, block: (AlertDialog.Builder) -> Unit) {
    context.showCustomDialog(block = block)
}

/**
 * A null receiver yields null, so block never runs. setHapticFeedbackEnabled(true) and setCanceledOnTouchOutside(true) come after block, so any
 * call block makes to those same methods is overridden.
 */
fun Context?.createCustomDialog(theme: Int = StyleIds.DialogThemeMiuixLight, block: (AlertDialog.Builder) -> Unit): AlertDialog? = this?.let { context ->
    AlertDialog.Builder(context, theme).apply {
        block.invoke(this)
    }.apply {
        setHapticFeedbackEnabled(true)
        setCanceledOnTouchOutside(true)
    }.create().also { DialogUtils.setup(it) }
}

/**
 * A part is added only when its argument is non-null. For example, leaving subtitle null means
 * setComment is never called.
 */
fun Context?.showAlertDialog(title: String? = null, message: String? = null, subtitle: String? = null, positiveText: String? = null, positiveBlock: ((AlertDialog) -> Unit)? = null, negativeText: String? = null, negativeBlock: ((AlertDialog) -> Unit)? = null, checkBoxChecked: Boolean? = null, checkBoxText: String? = null, start: Int? = null, theme: Int = StyleIds.DialogThemeMiuixLight) {
    if (this == null) return
    val builder = AlertDialog.Builder(this, theme)
    title?.let { builder.setTitle(title) }
    message?.let { builder.setMessage(message) }
    subtitle?.let { builder.setComment(subtitle) }
    // The click listener receives a DialogInterface, which is cast to the AlertDialog built below
    // before positiveBlock runs. With a null positiveBlock, the click runs nothing extra.
    positiveText?.let { builder.setPositiveButton(positiveText) { dialog, which -> positiveBlock?.invoke(dialog as AlertDialog) } }
    negativeText?.let { builder.setNegativeButton(negativeText) { dialog, which -> negativeBlock?.invoke(dialog as AlertDialog) } }
    // The check box needs both its state and its text. If either one is null, it is skipped.
    if (checkBoxChecked != null && checkBoxText != null) builder.setCheckBox(checkBoxChecked, checkBoxText)
    // start is passed straight to setMessageGravity, so it must be a gravity value that the
    // builder accepts.
    start?.let { builder.setMessageGravity(start) }
    builder.setHapticFeedbackEnabled(true)
    builder.setCanceledOnTouchOutside(true)
    builder.create().also { DialogUtils.setup(it) }.show()
}

/**
 * The dialog is returned already showing, so the caller can advance it later with setProgress on a
 * 0–100 scale.
 */
fun Context.showHorizontalProgressDialog(title: String, progress: Int = 0, cancelable: Boolean = false, theme: Int = StyleIds.DialogThemeMiuixLight) = ProgressDialog(ContextThemeWrapper(this, theme), 0).apply {
    setMessage(title)
    setMax(100)
    setProgressStyle(1)
    setCancelable(cancelable)
    // Outside touches never dismiss it, whatever cancelable says. cancelable only governs
    // setCancelable.
    setCanceledOnTouchOutside(false)
    setProgress(progress)
    DialogUtils.setup(this)
    show()
}

fun showMultiChoiceDialog(context: Context?, title: String, items: Array<String>, checkedItems: BooleanArray, positiveText: String?, positiveBlock: ((AlertDialog) -> Unit)?, negativeText: String?, negativeBlock: ((AlertDialog) -> Unit)?, listener: ((AlertDialog, Int, Boolean) -> Unit)?) {
    context.showMultiChoiceDialogWithTheme(title, items, checkedItems, positiveText, positiveBlock, negativeText, negativeBlock, listener)
}

fun Context?.showMultiChoiceDialogWithTheme(title: String, items: Array<String>, checkedItems: BooleanArray, positiveText: String? = null, positiveBlock: ((AlertDialog) -> Unit)? = null, negativeText: String? = null, negativeBlock: ((AlertDialog) -> Unit)? = null, listener: ((AlertDialog, Int, Boolean) -> Unit)? = null, theme: Int = StyleIds.DialogThemeMiuixLight) {
    if (this == null) return
    val builder = AlertDialog.Builder(this, theme)
    builder.setTitle(title)
    // Each toggle reports the item index and its new checked state. checkedItems must hold the
    // initial state and be as long as items.
    builder.setMultiChoiceItems(items, checkedItems) { dialog, which, isChecked -> listener?.invoke(dialog as AlertDialog, which, isChecked) }
    // Unlike showAlertDialog, both buttons are set even when their text is null.
    builder.setPositiveButton(positiveText) { dialog, which -> positiveBlock?.invoke(dialog as AlertDialog) }
    builder.setNegativeButton(negativeText) { dialog, which -> negativeBlock?.invoke(dialog as AlertDialog) }
    builder.setHapticFeedbackEnabled(true)
    builder.setCanceledOnTouchOutside(true)
    builder.create().also { DialogUtils.setup(it) }.show()
}

fun Context?.showSingleChoiceDialogWithTheme(title: String, items: Array<String>, checkedItem: Int = 0, positiveText: String? = null, positiveBlock: ((AlertDialog) -> Unit)? = null, negativeText: String? = null, negativeBlock: ((AlertDialog) -> Unit)? = null, listener: ((AlertDialog, Int) -> Unit)? = null, theme: Int = StyleIds.DialogThemeMiuixLight) {
    if (this == null) return
    val builder = AlertDialog.Builder(this, theme)
    builder.setTitle(title)
    // The cast always succeeds at runtime, because the array of String is also an array of
    // CharSequence. checkedItem preselects an index, and the default 0 marks the first item.
    builder.setSingleChoiceItems(items as Array<CharSequence>, checkedItem) { dialog, which -> listener?.invoke(dialog as AlertDialog, which) }
    builder.setPositiveButton(positiveText) { dialog, which -> positiveBlock?.invoke(dialog as AlertDialog) }
    builder.setNegativeButton(negativeText) { dialog, which -> negativeBlock?.invoke(dialog as AlertDialog) }
    builder.setHapticFeedbackEnabled(true)
    builder.setCanceledOnTouchOutside(true)
    builder.create().also { DialogUtils.setup(it) }.show()
}

/**
 * Returned while showing, so the caller keeps it in order to dismiss it later. Touching outside
 * never closes it.
 */
fun Context.showSpinnerDialogWithTheme(title: String, cancelable: Boolean = false, theme: Int = StyleIds.DialogThemeMiuixLight) = ProgressDialog(ContextThemeWrapper(this, theme), 0).apply {
    setMessage(title)
    setProgressStyle(0)
    setCancelable(cancelable)
    setCanceledOnTouchOutside(false)
    DialogUtils.setup(this)
    show()
}

fun showSimpleDialog(context: Context?, title: String?, message: String?, positiveText: String?, positiveBlock: ((AlertDialog) -> Unit)?, negativeText: String?, negativeBlock: ((AlertDialog) -> Unit)?) {
    context.showSimpleDialogWithTheme(title, message, positiveText, positiveBlock, negativeText, negativeBlock)
}

/**
 * The default theme here is the warning variant, not the light one used by the other builders.
 */
fun Context?.showSimpleDialogWithTheme(title: String? = null, message: String? = null, positiveText: String? = null, positiveBlock: ((AlertDialog) -> Unit)? = null, negativeText: String? = null, negativeBlock: ((AlertDialog) -> Unit)? = null, theme: Int = StyleIds.DialogThemeMiuixWarningLight) {
    if (this == null) return
    AlertDialog.Builder(this, theme).apply {
        title?.let { setTitle(title) }
        message?.let { setMessage(message) }
        positiveText?.let { setPositiveButton(positiveText) { dialog, which -> positiveBlock?.invoke(dialog as AlertDialog) } }
        negativeText?.let { setNegativeButton(negativeText) { dialog, which -> negativeBlock?.invoke(dialog as AlertDialog) } }
        setHapticFeedbackEnabled(true)
        setCanceledOnTouchOutside(true)
    }.create().also { DialogUtils.setup(it) }.show()
}


/**
 * Same setup as showSpinnerDialogWithTheme, but the dialog is returned without being shown, and a
 * null context gives null.
 */
fun Context?.createSpinnerDialog(title: String, cancelable: Boolean = false, theme: Int = StyleIds.DialogThemeMiuixLight): ProgressDialog? = this?.let { context ->
    ProgressDialog(ContextThemeWrapper(context, theme), 0).apply {
        setMessage(title)
        setProgressStyle(0)
        setCancelable(cancelable)
        setCanceledOnTouchOutside(false)
        DialogUtils.setup(this)
    }
}

/**
 * This returns the unshown dialog from createSpinnerDialog, or null for a null context.
 */
fun showSpinnerDialog(context: Context?, title: String, cancelable: Boolean) = context.createSpinnerDialog(title, cancelable)

fun createDatePicker(context: Context?, title: String?, time: Long?, block: (Int, Int, Int) -> Unit) = context.createDatePickerDialog(title, time, block = block)

fun createTimePicker(context: Context?, title: String, hour: Int?, minute: Int?, is24Hour: Boolean?, block: (Int, Int) -> Unit): TimePickerDialog? = context?.let {
    val themeWrapper = ContextThemeWrapper(context, StyleIds.DialogThemeMiuixLight)
    // Each argument that is null falls back on its own. For example, called at 14:05 with hour
    // null and minute 30, the picker starts at 14:30.
    val calendar = Calendar.getInstance()
    TimePickerDialog(themeWrapper, { _, hour, minute ->
        block.invoke(hour, minute)
    }, hour ?: calendar.get(Calendar.HOUR_OF_DAY), minute ?: calendar.get(Calendar.MINUTE), is24Hour ?: DateFormat.is24HourFormat(context)).apply {
        setTitle(title)
        setHapticFeedbackEnabled(true)
        DialogUtils.setup(this)
    }
}

/**
 * cancelable, as elsewhere, only affects closing the picker by touching outside it.
 */
fun Context?.createDatePickerDialog(title: String? = null, time: Long? = null, cancelable: Boolean = false, block: (Int, Int, Int) -> Unit): DatePickerDialog? = this?.let { context ->
    val themeWrapper = ContextThemeWrapper(context, StyleIds.DialogThemeMiuixLight)
    val calendar = Calendar.getInstance().apply {
        // A null time or 0 leaves the calendar at the current moment. Any other millisecond value
        // picks its date in the default time zone.
        if (time != null && time != 0L) timeInMillis = time
    }
    DatePickerDialog(themeWrapper, { _, year, month, day ->
        block.invoke(year, month, day)
    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).apply {
        title?.let { setTitle(title) }
        setCanceledOnTouchOutside(cancelable)
        setHapticFeedbackEnabled(true)
        DialogUtils.setup(this)
    }
}

fun Context?.showTimePickerDialog(title: String, hour: Int? = null, minute: Int? = null, is24Hour: Boolean? = null, block: (Int, Int) -> Unit) {
    // Forwards to createTimePicker, and shows nothing when the receiver is null.
    createTimePicker(this, title, hour, minute, is24Hour, block)?.show()
}

fun Context?.showDatePickerDialog(title: String? = null, time: Long? = null, cancelable: Boolean = false, block: (Int, Int, Int) -> Unit) {
    // A null receiver makes createDatePickerDialog return null, so no dialog is shown.
    createDatePickerDialog(title, time, cancelable, block)?.show()
}
