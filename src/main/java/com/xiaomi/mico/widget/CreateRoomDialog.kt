/*
 * Shows a bottom sheet that asks for a room name and offers tappable suggested names that the
 * caller has not marked as existing. create packs the existing names and an optional theme into
 * the arguments. onContentViewCreated binds the views, keeps the right button disabled until the
 * trimmed text is non-empty, fills the suggestions and opens the keyboard after layout. Both the
 * right button and the keyboard's done action go through onRightButtonClick, which validates the
 * name, passes it to the callback set through setOnRoomNameConfirmed and then closes the sheet.
 */
package com.xiaomi.mico.widget

import com.xiaomi.mico.common.util.ToastUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

class CreateRoomDialog : BaseBottomSheet() {

    companion object {
        private const val ARG_EXISTING_ROOMS = "existing_rooms"
        private const val ARG_DIALOG_THEME_RES_ID = "dialog_theme_res_id"

        private val RECOMMENDED_ROOMS = arrayOf("客厅", "卧室", "厨房", "餐厅", "儿童房", "书房", "办公室", "工作室")

        /**
         * The theme id is stored only when it is non-zero. So create(names) and create(names, 0)
         * produce the same arguments, and both fall back to the base theme.
         */
        fun create(existingRoomNames: List<String> = emptyList(), dialogThemeResId: Int = 0): CreateRoomDialog {
            return CreateRoomDialog().apply {
                arguments = Bundle().apply {
                    putStringArrayList(ARG_EXISTING_ROOMS, ArrayList(existingRoomNames))
                    if (dialogThemeResId != 0) {
                        putInt(ARG_DIALOG_THEME_RES_ID, dialogThemeResId)
                    }
                }
            }
        }
    }

    private lateinit var textInputView: TextInputView
    private lateinit var layoutRecommendedSection: View
    private lateinit var llRecommendedRooms: LinearLayout

    private var onRoomNameConfirmed: ((String) -> Unit)? = null

    override fun getContentLayoutId(): Int = R.layout.dm_create_room_content

    override fun getDialogThemeResId(): Int {
        // A missing key and missing arguments both give 0. takeIf turns 0 into null, so the base
        // class theme is used.
        val customTheme = arguments?.getInt(ARG_DIALOG_THEME_RES_ID, 0) ?: 0
        return customTheme.takeIf { it != 0 } ?: super.getDialogThemeResId()
    }

    override fun getTitleText(): CharSequence = getString(app.R.string.dm_create_room_title)

    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        textInputView = contentView.findViewById(R.id.textInputView)
        layoutRecommendedSection = contentView.findViewById(R.id.layoutRecommendedSection)
        llRecommendedRooms = contentView.findViewById(R.id.llRecommendedRooms)

        // The button starts disabled because the field begins empty. The text listener below is
        // what enables it.
        setRightButtonEnabled(false)

        textInputView.setFilters(arrayOf(NameValidator.createInputFilter()))

        textInputView.setOnTextChangeListener(object : TextInputView.OnTextChangeListener {
            override fun onTextChanged(view: TextInputView, text: String) {
                // Because the text is trimmed, input made only of spaces keeps the button
                // disabled, matching the empty check in onRightButtonClick.
                setRightButtonEnabled(text.trim().isNotEmpty())
            }
        })

        // The done action runs the same validation as the right button and consumes the event.
        // Other actions return false, so default handling continues.
        textInputView.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onRightButtonClick()
                true
            } else {
                false
            }
        }

        populateRecommendedRooms()

        // Resize mode lets the window shrink above the keyboard instead of being covered by it.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Focus and the keyboard request are deferred with post so they happen after the view is
        // attached and laid out.
        textInputView.post {
            showKeyboard()
        }
    }

    private fun populateRecommendedRooms() {
        // The list is cleared first, so calling this again does not duplicate rows.
        llRecommendedRooms.removeAllViews()
        val existingRooms = arguments?.getStringArrayList(ARG_EXISTING_ROOMS) ?: emptyList<String>()
        // Matching is an exact string comparison. If all eight suggestions are already taken, the
        // list is empty and the whole section is hidden.
        val filteredRooms = RECOMMENDED_ROOMS.filter { it !in existingRooms }

        if (filteredRooms.isEmpty()) {
            layoutRecommendedSection.visibility = View.GONE
            return
        }

        val inflater = LayoutInflater.from(requireContext())
        filteredRooms.forEachIndexed { index, roomName ->
            if (index > 0) {
                llRecommendedRooms.addView(View(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        1
                    ).apply {
                        marginStart = resources.getDimensionPixelSize(ui.R.dimen.gap_16)
                        marginEnd = resources.getDimensionPixelSize(ui.R.dimen.gap_16)
                    }
                    setBackgroundColor(ContextCompat.getColor(requireContext(), ui.R.color.color_divider))
                })
            }

            inflater.inflate(
                R.layout.dm_item_recommended_room,
                llRecommendedRooms,
                false
            ).also { itemView ->
                itemView.findViewById<TextView>(R.id.tvRoomName).text = roomName
                // Tapping a suggestion fills the field and puts the cursor after the last
                // character, for example at 2 for a two-character name.
                itemView.setOnClickListener {
                    textInputView.setText(roomName)
                    textInputView.setSelection(roomName.length)
                }
                llRecommendedRooms.addView(itemView)
            }
        }
    }

    private fun showKeyboard() {
        textInputView.requestEditFocus()
        // This falls back to the wrapper view when no child holds focus, so showSoftInput always
        // gets a target.
        val target = textInputView.findFocus() ?: textInputView
        val imm = requireContext().getSystemService(InputMethodManager::class.java)
        imm?.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onRightButtonClick() {
        // The name is trimmed before both the empty check and validation, so surrounding spaces
        // never reach the callback.
        val name = textInputView.getText().trim().toString()
        if (name.isEmpty()) return
        // An invalid name shows a toast and leaves the sheet open for editing. The toast is
        // skipped if the fragment has no context.
        if (!NameValidator.isValidName(name)) {
            context?.let { ToastUtil.showToastResIdWithContext(it, app.R.string.dm_create_room_invalid_name) }
            return
        }
        // The callback runs before dismiss. If no callback is set, the sheet still closes.
        onRoomNameConfirmed?.invoke(name)
        dismiss()
    }

    /**
     * Returns the dialog so this can be chained directly after create.
     */
    fun setOnRoomNameConfirmed(listener: (String) -> Unit): CreateRoomDialog {
        onRoomNameConfirmed = listener
        return this
    }
}
