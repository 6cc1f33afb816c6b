@file:JvmName("DialogUtilsKt")

package com.xiaomi.mico.widget

import callbacks.SuspendBlock
import callbacks.UriUtils
import callbacks.ValueCallback2

import app.res2.StyleIds

import android.content.Context
import android.text.format.DateFormat
import android.view.ContextThemeWrapper

import miuix.appcompat.app.AlertDialog
import miuix.appcompat.app.DatePickerDialog
import miuix.appcompat.app.P_2
import miuix.appcompat.app.ProgressDialog
import miuix.appcompat.app.TimePickerDialog
import miuix.pickerwidget.date.Calendar

import theme.DialogUtils

fun Context?.showValuePickerDialog(title: String? = null, initialValue: Int = 5, cancelable: Boolean = false, block: ValueCallback2) {
    // A null context shows nothing, and block is never invoked.
    if (this == null) return
    val dialog = P_2(ContextThemeWrapper(this, StyleIds.DialogThemeMiuixLight), { _, value ->
        block.invoke(value)
    }, initialValue)
    title?.let { dialog.setTitle(title) }
    dialog.H(true)
    dialog.X(cancelable)
    DialogUtils.setup(dialog)
    dialog.show()
}

fun Context?.showCustomDialog(theme: Int = StyleIds.DialogThemeMiuixLight, block: ValueCallback2) {
    // Nothing is shown when the receiver is null, because createCustomDialog then returns null.
    val dialog = createCustomDialog(theme, block) ?: return
    dialog.show()
}

fun createDefaultDialog(context: Context?, block: ValueCallback2) = context.createCustomDialog(block = block)

fun showDefaultDialog(context: Context?, block: ValueCallback2) {
    context.showCustomDialog(block = block)
}

/**
 * A null receiver yields null, so block never runs. k(true) and j(true) come after block, so any
 * call block makes to those same methods is overridden.
 */
fun Context?.createCustomDialog(theme: Int = StyleIds.DialogThemeMiuixLight, block: ValueCallback2): AlertDialog? = this?.let { context ->
    AlertDialog.Builder(context, theme).apply {
        block.invoke(this)
    }.apply {
        k(true)
        j(true)
    }.a().also { DialogUtils.setup(it) }
}

fun Context?.showAlertDialog(title: String? = null, message: String? = null, subtitle: String? = null, positiveText: String? = null, positiveBlock: ValueCallback2? = null, negativeText: String? = null, negativeBlock: ValueCallback2? = null, checkBoxChecked: Boolean? = null, checkBoxText: String? = null, start: Int? = null, theme: Int = StyleIds.DialogThemeMiuixLight) {
    if (this == null) return
    val builder = AlertDialog.Builder(this, theme)
    title?.let { builder.setTitle(title) }
    message?.let { builder.setMessage(message) }
    subtitle?.let { builder.setComment(subtitle) }
    // A button is added only when its text is non-null. A positiveBlock or negativeBlock given
    // without text is never attached.
    positiveText?.let { builder.setPositiveButton(positiveText) { dialog, which -> positiveBlock?.invoke(dialog as AlertDialog) } }
    negativeText?.let { builder.setNegativeButton(negativeText) { dialog, which -> negativeBlock?.invoke(dialog as AlertDialog) } }
    // The checkbox needs both values. Passing only one of them drops it.
    if (checkBoxChecked != null && checkBoxText != null) builder.setCheckBox(checkBoxChecked, checkBoxText)
    start?.let { builder.l(start) }
    builder.k(true)
    builder.j(true)
    builder.create().also { DialogUtils.setup(it) }.show()
}

/**
 * The dialog comes back already shown, so the caller can keep it to update or dismiss it.
 */
fun Context.showHorizontalProgressDialog(title: String, progress: Int = 0, cancelable: Boolean = false, theme: Int = StyleIds.DialogThemeMiuixLight) = ProgressDialog(ContextThemeWrapper(this, theme), 0).apply {
    f0(title)
    e0(100)
    i0(1)
    setCancelable(cancelable)
    // Touching outside never dismisses the dialog, whatever cancelable is.
    setCanceledOnTouchOutside(false)
    g0(progress)
    DialogUtils.setup(this)
    show()
}

fun showMultiChoiceDialog(context: Context?, title: String, items: Array<String>, checkedItems: BooleanArray, positiveText: String?, positiveBlock: ValueCallback2?, negativeText: String?, negativeBlock: ValueCallback2?, listener: UriUtils?) {
    context.showMultiChoiceDialogWithTheme(title, items, checkedItems, positiveText, positiveBlock, negativeText, negativeBlock, listener)
}

fun Context?.showMultiChoiceDialogWithTheme(title: String, items: Array<String>, checkedItems: BooleanArray, positiveText: String? = null, positiveBlock: ValueCallback2? = null, negativeText: String? = null, negativeBlock: ValueCallback2? = null, listener: UriUtils? = null, theme: Int = StyleIds.DialogThemeMiuixLight) {
    if (this == null) return
    val builder = AlertDialog.Builder(this, theme)
    builder.setTitle(title)
    builder.setMultiChoiceItems(items, checkedItems) { dialog, which, isChecked -> listener?.invoke(dialog as AlertDialog, which, isChecked) }
    // Unlike showAlertDialog, both buttons are registered here even when their text is null.
    builder.setPositiveButton(positiveText) { dialog, which -> positiveBlock?.invoke(dialog as AlertDialog) }
    builder.setNegativeButton(negativeText) { dialog, which -> negativeBlock?.invoke(dialog as AlertDialog) }
    builder.k(true)
    builder.j(true)
    builder.create().also { DialogUtils.setup(it) }.show()
}

fun Context?.showSingleChoiceDialogWithTheme(title: String, items: Array<String>, checkedItem: Int = 0, positiveText: String? = null, positiveBlock: ValueCallback2? = null, negativeText: String? = null, negativeBlock: ValueCallback2? = null, listener: SuspendBlock? = null, theme: Int = StyleIds.DialogThemeMiuixLight) {
    if (this == null) return
    val builder = AlertDialog.Builder(this, theme)
    builder.setTitle(title)
    // The unchecked cast works at runtime because a JVM String[] is also a CharSequence[], so no
    // copy of items is made.
    builder.setSingleChoiceItems(items as Array<CharSequence>, checkedItem) { dialog, which -> listener?.invoke(dialog as AlertDialog, which) }
    builder.setPositiveButton(positiveText) { dialog, which -> positiveBlock?.invoke(dialog as AlertDialog) }
    builder.setNegativeButton(negativeText) { dialog, which -> negativeBlock?.invoke(dialog as AlertDialog) }
    builder.k(true)
    builder.j(true)
    builder.create().also { DialogUtils.setup(it) }.show()
}

fun Context.showSpinnerDialogWithTheme(title: String, cancelable: Boolean = false, theme: Int = StyleIds.DialogThemeMiuixLight) = ProgressDialog(ContextThemeWrapper(this, theme), 0).apply {
    f0(title)
    i0(0)
    setCancelable(cancelable)
    setCanceledOnTouchOutside(false)
    DialogUtils.setup(this)
    show()
}

fun showSimpleDialog(context: Context?, title: String?, message: String?, positiveText: String?, positiveBlock: ValueCallback2?, negativeText: String?, negativeBlock: ValueCallback2?) {
    context.showSimpleDialogWithTheme(title, message, positiveText, positiveBlock, negativeText, negativeBlock)
}

/**
 * The default theme is the warning variant, so showSimpleDialog, which passes no theme, gets it
 * too.
 */
fun Context?.showSimpleDialogWithTheme(title: String? = null, message: String? = null, positiveText: String? = null, positiveBlock: ValueCallback2? = null, negativeText: String? = null, negativeBlock: ValueCallback2? = null, theme: Int = StyleIds.DialogThemeMiuixWarningLight) {
    if (this == null) return
    AlertDialog.Builder(this, theme).apply {
        title?.let { C(title) }
        message?.let { p(message) }
        positiveText?.let { x(positiveText) { dialog, which -> positiveBlock?.invoke(dialog as AlertDialog) } }
        negativeText?.let { s(negativeText) { dialog, which -> negativeBlock?.invoke(dialog as AlertDialog) } }
        k(true)
        j(true)
    }.a().also { DialogUtils.setup(it) }.show()
}


/**
 * The dialog is set up but not shown, and a null receiver yields null. Showing it is left to the
 * caller.
 */
fun Context?.createSpinnerDialog(title: String, cancelable: Boolean = false, theme: Int = StyleIds.DialogThemeMiuixLight): ProgressDialog? = this?.let { context ->
    ProgressDialog(ContextThemeWrapper(context, theme), 0).apply {
        f0(title)
        i0(0)
        setCancelable(cancelable)
        setCanceledOnTouchOutside(false)
        DialogUtils.setup(this)
    }
}

/**
 * Returns the created dialog, which is not shown yet.
 */
fun showSpinnerDialog(context: Context?, title: String, cancelable: Boolean) = context.createSpinnerDialog(title, cancelable)

fun createDatePicker(context: Context?, title: String?, time: Long?, block: UriUtils) = context.createDatePickerDialog(title, time, block = block)

fun createTimePicker(context: Context?, title: String, hour: Int?, minute: Int?, is24Hour: Boolean?, block: SuspendBlock): TimePickerDialog? = context?.let {
    // The theme is fixed here, with no theme parameter.
    val themeWrapper = ContextThemeWrapper(context, StyleIds.DialogThemeMiuixLight)
    val calendar = Calendar()
    // A null hour, minute or is24Hour falls back to a value from a fresh Calendar. The format
    // falls back to the device's 24-hour setting.
    TimePickerDialog(themeWrapper, { _, hour, minute ->
        block.invoke(hour, minute)
    }, hour ?: calendar.m0(18), minute ?: calendar.m0(20), is24Hour ?: DateFormat.is24HourFormat(context)).apply {
        setTitle(title)
        H(true)
        DialogUtils.setup(this)
    }
}

fun Context?.createDatePickerDialog(title: String? = null, time: Long? = null, cancelable: Boolean = false, block: UriUtils): DatePickerDialog? = this?.let { context ->
    val themeWrapper = ContextThemeWrapper(context, StyleIds.DialogThemeMiuixLight)
    val calendar = Calendar().apply {
        // A time of 0 is treated the same as null, so the calendar stays as constructed.
        if (time != null && time != 0L) H0(time)
    }
    DatePickerDialog(themeWrapper, { _, year, month, day ->
        block.invoke(year, month, day)
    }, calendar.m0(1), calendar.m0(5), calendar.m0(9)).apply {
        title?.let { setTitle(title) }
        Y(cancelable)
        H(true)
        DialogUtils.setup(this)
    }
}

fun Context?.showTimePickerDialog(title: String, hour: Int? = null, minute: Int? = null, is24Hour: Boolean? = null, block: SuspendBlock) {
    // With a null receiver no dialog is created, and block is never called.
    createTimePicker(this, title, hour, minute, is24Hour, block)?.show()
}

fun Context?.showDatePickerDialog(title: String? = null, time: Long? = null, cancelable: Boolean = false, block: UriUtils) {
    createDatePickerDialog(title, time, cancelable, block)?.show()
}
