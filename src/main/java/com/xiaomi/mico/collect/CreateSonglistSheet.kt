/*
 * Bottom sheet that asks for a new songlist name, checks it as it is typed and passes the trimmed
 * name to a callback set by the caller. Callers build it with create() and chain the setters
 * before showing it. Text changes run validateInput, which switches the error text, the error
 * stroke and the right button. onRightButtonClick checks the length and the error label again
 * before it calls the created callback. Both buttons set the submitted flag, so the dismiss
 * callback fires only for other dismissals, such as a tap outside or back.
 */
package com.xiaomi.mico.collect

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.res2.StringResources
import callback.ValueCallback2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.xiaomi.mico.music.ColorRes
import com.xiaomi.mico.music.IdRes
import com.xiaomi.mico.music.LayoutRes
import com.xiaomi.mico.widget.TextInputView
import com.xiaomi.mico.widget.BaseBottomSheet
import theme.DialogUtils

class CreateSonglistSheet : BaseBottomSheet() {

    private lateinit var textInputView: TextInputView
    private lateinit var tvInputError: TextView

    private var onCancelListener: (() -> Unit)? = null
    private var onDismissListener: (() -> Unit)? = null
    private var onSonglistCreated: ValueCallback2<String>? = null
    /**
     * Set by either button before dismiss() so onDismiss can tell a button dismissal from a
     * cancel.
     */
    private var submitted = false

    companion object {
        fun create(): CreateSonglistSheet = CreateSonglistSheet()
    }

    override fun getContentLayoutId(): Int = LayoutRes.bottom_sheet_create_self_songlist

    override fun getTitleText(): CharSequence =
        getString(StringResources.fav_create_songlist_title)

    override fun getSubtitleText(): CharSequence =
        getString(StringResources.fav_create_songlist_subtitle)

    override fun isSheetDraggable(): Boolean = false

    fun setOnCancelListener(listener: () -> Unit): CreateSonglistSheet = apply { onCancelListener = listener }

    fun setOnSonglistCreatedListener(listener: ValueCallback2<String>): CreateSonglistSheet = apply { onSonglistCreated = listener }

    fun setDismissCallback(listener: () -> Unit): CreateSonglistSheet = apply { onDismissListener = listener }

    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        textInputView = contentView.findViewById(IdRes.textInputView)
        tvInputError = contentView.findViewById(IdRes.tvInputError)
        textInputView.setHint(getString(StringResources.fav_create_songlist_hint))
        textInputView.setErrorColor(ContextCompat.getColor(
            requireContext(), ColorRes.color_text_input_error
        ))
        // Starts disabled because the field starts empty; validateInput enables it once valid text
        // is entered.
        setRightButtonEnabled(false)
        textInputView.setOnTextChangeListener(object : TextInputView.TextChangeListener {
            override fun onTextChanged(view: TextInputView, text: String) {
                validateInput(text)
            }
        })
        // The keyboard's done action goes through the same checks as the right button; returning
        // false leaves other actions to default handling.
        textInputView.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onRightButtonClick()
                true
            } else false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setCanceledOnTouchOutside(true)
        // configureSheetWindow also runs in onStart, so dim, soft-input mode and bar appearance
        // are applied again each time the dialog starts.
        configureSheetWindow(dialog)
        return dialog
    }

    private fun configureSheetWindow(dialog: BottomSheetDialog) {
        dialog.window?.let { window ->
            // Add background dimming
            window.setDimAmount(DialogUtils.resolveDimAmount(requireContext(), 0.3f))
            // adjustNothing: the window is not resized; the keyboard is requested visible
            window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING or
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
            )
            // Copy the activity window's light bar appearance onto the dialog window
            activity?.let { act ->
                val insetsController = WindowInsetsControllerCompat(act.window, act.window.decorView)
                // Reads whether the activity currently uses dark status bar icons, so the dialog
                // window can match it.
                val lightBars = insetsController.isAppearanceLightStatusBars
                val dialogController = WindowInsetsControllerCompat(window, window.decorView)
                dialogController.isAppearanceLightStatusBars = lightBars
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clear the dialog window's light bar appearance after two posts
        view.post {
            view.post {
                dialog?.window?.let { window ->
                    WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.let { configureSheetWindow(it) }
        showKeyboardWithDelay()
    }

    private fun showKeyboardWithDelay() {
        // Skips when onContentViewCreated has not yet bound the field, leaving nothing to focus.
        if (!::textInputView.isInitialized) return
        textInputView.requestEditFocus()
        // The keyboard is requested 500 ms after focus, using the focused child found inside the
        // input view; nothing happens if focus or the context is gone by then.
        textInputView.postDelayed({
            textInputView.findFocus()?.let { edittext ->
                (context?.getSystemService(InputMethodManager::class.java))
                    ?.showSoftInput(edittext, InputMethodManager.SHOW_IMPLICIT)
            }
        }, 500)
    }

    override fun onRightButtonClick() {
        // Example: "  My list  " trims to "My list" (7 chars), passes the checks below and is
        // sent.
        val name = textInputView.text.trim().toString()
        if (name.isEmpty()) return
        // Length is checked on the trimmed name here, while validateInput checks the raw text. So
        // 19 letters plus two spaces (21 raw) shows the error label, and the next check blocks it
        // even though the trimmed name fits.
        if (name.length > 20) return
        if (tvInputError.visibility == View.VISIBLE) return
        submitted = true
        onSonglistCreated?.invoke(name)
        dismiss()
    }

    private fun validateInput(rawText: String) {
        when {
            // The error message appears only over 20 characters; the other branches use INVISIBLE,
            // so the label keeps its space.
            rawText.length > 20 -> {
                tvInputError.text = getString(StringResources.fav_create_songlist_name_too_long)
                tvInputError.visibility = View.VISIBLE
                textInputView.setErrorStrokeVisible(true)
                setRightButtonEnabled(false)
            }
            // Whitespace-only text shows no error but keeps the button disabled.
            rawText.trim().toString().isEmpty() -> {
                tvInputError.visibility = View.INVISIBLE
                textInputView.setErrorStrokeVisible(false)
                setRightButtonEnabled(false)
            }
            else -> {
                tvInputError.visibility = View.INVISIBLE
                textInputView.setErrorStrokeVisible(false)
                setRightButtonEnabled(true)
            }
        }
    }

    override fun onLeftButtonClick() {
        // Marks the sheet as submitted so only the cancel listener runs, not the dismiss callback
        // as well.
        submitted = true
        onCancelListener?.invoke()
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!submitted) {
            onDismissListener?.invoke()
        }
    }
}
