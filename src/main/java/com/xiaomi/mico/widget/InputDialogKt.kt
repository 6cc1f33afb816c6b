/*
 * Builds a text-input dialog with a clear icon, optional length and character filters, and a
 * confirm button that accepts only non-empty names not already in `existingNames`. An accepted
 * name is passed to the callback, and then the dialog is dismissed. createInputDialog does all the
 * building and returns the dialog without showing it. showInputDialogFromRes resolves a title
 * string and shows the dialog. The two top-level functions without receivers forward to these, so
 * callers without extension syntax, such as Java callers through the InputDialogKt class, can use
 * them.
 */
@file:JvmName("InputDialogKt")

package com.xiaomi.mico.widget

import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import miuix.appcompat.app.AlertDialog
import app.res2.StringResources
import app.res2.StyleIds

/**
 * Returns the dialog without showing it, so the caller must call show(); returns null when context
 * is null.
 */
fun showInputDialog(
    context: Context?,
    title: String,
    cancelable: Boolean,
    oldName: String?,
    listener: (String) -> Unit
): AlertDialog? {
    return context.createInputDialog(
        title = title,
        cancelable = cancelable,
        initialText = oldName,
        callback = listener
    )
}

fun Context?.createInputDialog(
    title: String,
    cancelable: Boolean = false,
    initialText: String? = null,
    hint: String? = null,
    maxLength: Int? = null,
    existingNames: List<String>? = null,
    restrictChars: Boolean? = null,
    callback: (String) -> Unit,
    themeRes: Int = StyleIds.DialogThemeMiuixLight
): AlertDialog? {
    val context = this ?: return null
    val view = LayoutInflater.from(context).inflate(LayoutRes.input_dailog_view, null)
    val clear: ImageView = view.findViewById(IdRes.clear)
    val editor: EditText = view.findViewById(IdRes.editor)

    if (!hint.isNullOrEmpty()) {
        editor.hint = hint
    }

    // Puts the cursor at the end of the prefilled text and shows the clear icon because there is
    // text.
    if (!initialText.isNullOrEmpty()) {
        editor.setText(initialText)
        editor.setSelection(initialText.length)
        clear.makeVisible()
    }

    val filters = mutableListOf<InputFilter>()
    // A null or non-positive maxLength adds no length limit.
    if (maxLength != null && maxLength > 0) {
        filters.add(InputFilter.LengthFilter(maxLength))
    }
    if (restrictChars == true) {
        // Only letters, digits and CJK ideographs are accepted
        filters.add(InputFilter { source, start, end, _, _, _ ->
        for (i in start until end) {
            val c = source[i]
            if (!Character.isLetterOrDigit(c) && !Regex("[\\u4e00-\\u9fa5]").matches(c.toString())) {
                return@InputFilter ""
            }
        }
            null
    })
    }
    if (filters.isNotEmpty()) {
        // Assigning replaces the EditText's existing filters, so the assignment is skipped when
        // there is nothing to add and any filters from the layout are kept.
        editor.filters = filters.toTypedArray()
    }

    clear.setDebouncedClickListener {
        // The text watcher below then hides the clear icon.
        editor.setText("")
        editor.requestFocus()
    }

    editor.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            if (!TextUtils.isEmpty(s.toString())) {
                clear.visibility = View.VISIBLE
            } else {
                clear.visibility = View.GONE
            }
        }
    })

    val builder = AlertDialog.Builder(
        context,
        themeRes
    )
        .setTitle(title)
        .setView(view)
        .setPositiveButton(StringResources.common_confirm, null)
        .setNegativeButton(StringResources.common_cancel, null)
        .setCancelable(cancelable)
        .setHapticFeedbackEnabled(true)
        .setCanceledOnTouchOutside(true)

    val alertDialog: AlertDialog = builder.create()
    alertDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    // The positive button is looked up once the dialog is showing, after its views have been
    // built.
    alertDialog.setOnShowListener {
        editor.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(editor, InputMethodManager.SHOW_IMPLICIT)
        val button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
        button?.setOnClickListener { v ->
            val name = (editor.text ?: "").toString()
            if (name.isEmpty()) {
                return@setOnClickListener
            }
            if (!existingNames.isNullOrEmpty() && existingNames.contains(name)) {
                alertDialog.context.showToast(StringResources.name_repetition_not_allowed)
                return@setOnClickListener
            }
            // The callback runs before the dismiss.
            callback.invoke(name)
            alertDialog.dismiss()
        }
    }

    return alertDialog
}

/**
 * Takes every option explicitly, with no defaults, and shows the dialog.
 */
fun showInputDialogWithTitleRes(
    context: Context?,
    titleRes: Int,
    cancelable: Boolean,
    initialText: String?,
    hint: String?,
    maxLength: Int?,
    existingNames: List<String>?,
    restrictChars: Boolean?,
    listener: (String) -> Unit
) {
    context.showInputDialogFromRes(
        titleRes = titleRes,
        cancelable = cancelable,
        initialText = initialText,
        hint = hint,
        maxLength = maxLength,
        existingNames = existingNames,
        restrictChars = restrictChars,
        callback = listener
    )
}

fun Context?.showInputDialogFromRes(
    titleRes: Int,
    cancelable: Boolean = false,
    initialText: String? = null,
    hint: String? = null,
    maxLength: Int? = null,
    existingNames: List<String>? = null,
    restrictChars: Boolean? = null,
    callback: (String) -> Unit,
    themeRes: Int = StyleIds.DialogThemeMiuixLight
) {
    // A null context returns without creating or showing anything.
    val title = this?.getString(titleRes) ?: return
    createInputDialog(
        title = title,
        cancelable = cancelable,
        initialText = initialText,
        hint = hint,
        maxLength = maxLength,
        existingNames = existingNames,
        restrictChars = restrictChars,
        callback = callback,
        themeRes = themeRes
    )?.show()
}
