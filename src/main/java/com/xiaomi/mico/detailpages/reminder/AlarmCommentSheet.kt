/*
 * Presents a bottom sheet where the user edits a short text comment. The sheet is pre-filled from
 * the value passed to newInstance, and the edited text is handed back through the confirm
 * callback. newInstance stores the starting text in the arguments bundle, onCreate reads it back,
 * and onContentViewCreated fills the input, caps it at 20 characters and raises the keyboard.
 * Confirming, by the right button or the keyboard's Done action, trims the text, reports it to the
 * callback set through setOnConfirmCallback and closes the sheet. Cancelling only logs and then
 * defers to the base sheet.
 */
package com.xiaomi.mico.detailpages.reminder

import app.diagnostics.LogChannels
import app.res2.StringResources
import app.resid.LayoutIds
import app.resid.ViewIds
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.xiaomi.mico.detailpages.common.DetailPageLogger
import com.xiaomi.mico.widget.BaseBottomSheet
import com.xiaomi.mico.widget.TextInputView

class AlarmCommentSheet : BaseBottomSheet() {

    companion object {
        /**
         * Key under which newInstance stores the starting comment and onCreate reads it back.
         */
        private const val ARG_COMMENT = "comment"

        fun newInstance(comment: String): AlarmCommentSheet {
            return AlarmCommentSheet().apply {
                arguments = Bundle().apply {
                    putString(ARG_COMMENT, comment)
                }
            }
        }
    }

    private lateinit var textInputComment: TextInputView

    /**
     * Held only in this field and not in the arguments, so it must be set on each instance; when
     * it is null, confirming still dismisses the sheet without reporting anything.
     */
    private var onConfirmCallback: ((String) -> Unit)? = null
    private var initialComment: String = ""

    override fun getContentLayoutId(): Int = LayoutIds.sheet_alarm_comment_content

    override fun getTitleText(): CharSequence = getString(StringResources.tool_timer_comment)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument becomes an empty comment, so the later length and selection calls
        // never see null.
        initialComment = arguments?.getString(ARG_COMMENT) ?: ""
        LogChannels.detailPages.info("[DetailPages] AlarmCommentSheet: show, length=${initialComment.length}")
        DetailPageLogger.logInfo(
            "AlarmCommentSheet", "editComment", "open",
            "hasComment" to !initialComment.isBlank()
        )
    }

    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        textInputComment = contentView.findViewById(ViewIds.textInputComment)
        // Replaces any filters on the input with a single cap of 20 characters.
        textInputComment.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(20)))
        textInputComment.setText(initialComment)
        // Puts the cursor after the last character, for example at position 5 for "alarm".
        textInputComment.setSelection(initialComment.length)
        textInputComment.setOnEditorActionListener(::onEditorAction)

        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Posted so that focus and the keyboard request run after the input has been attached and
        // laid out.
        textInputComment.post { showKeyboard() }

        // Local flag read and written only by the listener below, so it reacts to the change from
        // shown to hidden rather than to every insets pass.
        var wasKeyboardVisible = false
        ViewCompat.setOnApplyWindowInsetsListener(contentView) { _, insets ->
            val keyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            // When the keyboard goes from shown to hidden, the input gives up edit focus; the
            // insets are returned unchanged so other handlers still receive them.
            if (!keyboardVisible && wasKeyboardVisible) {
                textInputComment.clearEditFocus()
            }
            wasKeyboardVisible = keyboardVisible
            insets
        }
    }

    override fun onLeftButtonClick() {
        LogChannels.detailPages.info("[DetailPages] AlarmCommentSheet: cancel")
        super.onLeftButtonClick()
    }

    override fun onCancel(dialog: DialogInterface) {
        LogChannels.detailPages.info("[DetailPages] AlarmCommentSheet: cancel by dialog dismiss")
        super.onCancel(dialog)
    }

    override fun onRightButtonClick() {
        // Leading and trailing spaces are removed, so "  gym  " is reported as "gym" (length 3)
        // and an entry of only spaces as an empty string.
        val result = textInputComment.getText().trim().toString()
        LogChannels.detailPages.info("[DetailPages] AlarmCommentSheet: confirm, length=${result.length}")
        DetailPageLogger.logInfo(
            "AlarmCommentSheet", "editComment", "confirm",
            "hasComment" to !result.isBlank(),
            "length" to result.length
        )
        onConfirmCallback?.invoke(result)
        dismiss()
    }

    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Returning true consumes Done so the editor does not also run its default action; any
        // other action falls through with false.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onRightButtonClick()
            return true
        }
        return false
    }

    private fun showKeyboard() {
        textInputComment.requestEditFocus()
        // Uses the focused child if the input contains one, otherwise the input itself, as the
        // view the keyboard is shown for.
        val target = textInputComment.findFocus() ?: textInputComment
        val imm = context?.getSystemService(InputMethodManager::class.java)
        imm?.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
    }

    fun setOnConfirmCallback(callback: ((String) -> Unit)?) {
        onConfirmCallback = callback
    }
}
