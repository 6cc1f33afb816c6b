/*
 * Shows a bottom-sheet dialog for editing a name, with an optional image bound by the caller.
 * Callers build it through create() and the chainable setters, which must run before the content
 * view is created because the stored name, image binder and limits are read there. Every text
 * change recomputes whether confirm is enabled through NameValidator, while typing is limited by
 * its input filter plus a length cap. Confirming by button or the keyboard's done action passes
 * the trimmed name to the listener and dismisses, or toasts the helper text when validation fails.
 */
package com.xiaomi.mico.widget

import com.xiaomi.mico.common.util.ToastUtil
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.jvm.internal.Ref
import resources.StringRes

/**
 * Rename dialog that validates the characters and length of the entered name.
 */
class RenameDialog : BaseBottomSheet() {

    companion object {
        private const val TAG = "RenameDialog"

        /**
         * Create a new RenameDialog instance.
         */
        fun create(): RenameDialog {
            return RenameDialog()
        }
    }

    private lateinit var deviceImageView: ImageView
    private lateinit var textInputView: TextInputView

    private var title: CharSequence? = null
    private var currentName: String = ""
    private var onConfirmListener: ((String) -> Unit)? = null
    private var imageBinder: ((ImageView) -> Unit)? = null
    /**
     * Shared by the typing LengthFilter and the confirm check, so a 31st character can never be
     * entered; the minimum of 2 comes from the default in isValidName.
     */
    private var maxLength: Int = 30
    private var helperTextRes: Int = StringRes.widget_rename_helper

    override fun getContentLayoutId(): Int = LayoutRes.widget_rename_content

    override fun getTitleText(): CharSequence = title ?: getString(StringRes.setting_rename)

    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        deviceImageView = contentView.findViewById(IdRes.ivDeviceImage)
        textInputView = contentView.findViewById(IdRes.textInputView)

        imageBinder?.invoke(deviceImageView)

        Log.i(TAG, "RenameDialog opened: currentName=$currentName, maxLength=$maxLength")

        textInputView.setOnTextChangeListener { _, text ->
            val trimmed = text.trim()
            // Sameness uses the untrimmed text while validity uses the trimmed text, so ' Bob'
            // against a current name of 'Bob' counts as changed.
            val isChanged = !NameValidator.isSameName(text, currentName)
            val isValid = NameValidator.isValidName(trimmed, maxLength = maxLength)
            setRightButtonEnabled(isChanged && isValid)
        }

        if (currentName.isNotEmpty()) {
            textInputView.setText(currentName)
            textInputView.setSelection(currentName.length)
        }

        // Keeps confirm disabled at start, including when the current name is empty, setText is
        // skipped and the listener may not have run.
        setRightButtonEnabled(false)

        textInputView.setFilters(
            arrayOf(
                NameValidator.createInputFilter(),
                InputFilter.LengthFilter(maxLength),
            )
        )

        textInputView.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onRightButtonClick()
                true
            } else {
                false
            }
        }

        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Deferred with post so focus and the keyboard request happen after the view is attached;
        // findFocus may return an inner focused child, otherwise the view itself is the target.
        textInputView.post {
            textInputView.requestEditFocus()
            val target = textInputView.findFocus() ?: textInputView
            val imm = requireContext().getSystemService(InputMethodManager::class.java)
            imm?.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
        }

        // Clear the input error once the soft keyboard gets hidden
        val wasVisible = Ref.BooleanRef()
        ViewCompat.setOnApplyWindowInsetsListener(contentView) { _, insets ->
            val isVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            // Acts only on a visible-to-hidden transition; wasVisible carries the previous state
            // between callbacks, and the insets are returned unconsumed.
            if (!isVisible && wasVisible.element) {
                textInputView.clearError()
            }
            wasVisible.element = isVisible
            insets
        }
    }

    override fun onRightButtonClick() {
        val raw = textInputView.text
        // Compared before trimming; an unchanged name dismisses without notifying the listener,
        // while an all-whitespace name below leaves the dialog open with no message.
        if (NameValidator.isSameName(raw, currentName)) {
            Log.i(TAG, "RenameDialog confirm: name unchanged, dismissed")
            dismiss()
            return
        }

        val newName = raw.trim()
        if (newName.isEmpty()) {
            Log.i(TAG, "RenameDialog confirm: empty name, ignored")
            return
        }

        // For example 'A' fails the 2-character minimum and 'Bob!' fails because the filter would
        // drop '!', so the toast shows and the dialog stays open.
        if (NameValidator.isValidName(newName, maxLength = maxLength)) {
            Log.i(TAG, "RenameDialog confirm: newName=$newName")
            onConfirmListener?.invoke(newName)
            dismiss()
        } else {
            Log.e(TAG, "RenameDialog confirm: invalid name=$newName")
            context?.let { context ->
                ToastUtil.showToastResIdWithContext(context, helperTextRes)
            }
        }
    }

    /**
     * Set the current name.
     */
    fun setCurrentName(name: String): RenameDialog {
        this.currentName = name
        return this
    }

    /**
     * Set the image view binder for the dialog.
     */
    fun setImageBinder(setup: (ImageView) -> Unit): RenameDialog {
        // Invoked only once, in onContentViewCreated, so setting it afterwards does not change the
        // shown image.
        this.imageBinder = setup
        return this
    }

    /**
     * Set the confirm listener.
     */
    fun setOnConfirmListener(listener: (String) -> Unit): RenameDialog {
        this.onConfirmListener = listener
        return this
    }

}
