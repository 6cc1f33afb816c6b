/*
 * Bottom sheet that asks for a room name and offers tappable preset names that are not already
 * used. newInstance stores the existing names and an optional theme in the arguments, and the
 * theme override and the preset list read them back. Once the content view exists, the confirm
 * button stays disabled until the trimmed input is non-empty, and the keyboard is raised. The
 * confirm button and the keyboard's done action both go through onRightButtonClick. It validates
 * the name, passes it to the listener from setOnConfirmListener, and dismisses.
 */
package com.xiaomi.mico.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.res2.StringResources
import app.resources.ColorResources
import app.resources.SizeResources

class RoomNameDialog : BaseBottomSheet() {

    private lateinit var textInputView: TextInputView
    private lateinit var layoutRecommendedSection: View
    private lateinit var llRecommendedRooms: LinearLayout

    private var listener: ((String) -> Unit)? = null

    companion object {
        /**
         * Preset names offered as shortcuts. They are shown in this order, minus any listed in
         * existing_rooms.
         */
        private val RECOMMENDED_ROOM_NAMES = arrayOf(
            "客厅", "卧室", "厨房", "餐厅", "儿童房", "书房", "办公室", "工作室"
        )

        fun newInstance(
            existingRoomNames: List<String> = emptyList(),
            themeResId: Int = 0
        ): RoomNameDialog {
            return RoomNameDialog().apply {
                arguments = Bundle().apply {
                    putStringArrayList("existing_rooms", ArrayList(existingRoomNames))
                    // 0 means no theme. It is not stored, so getDialogThemeResId falls back to the
                    // base theme.
                    if (themeResId != 0) {
                        putInt("dialog_theme_res_id", themeResId)
                    }
                }
            }
        }
    }

    override fun getDialogThemeResId(): Int {
        // A missing arguments bundle or a missing key both read as 0, which selects the parent's
        // theme.
        val themeResId = arguments?.getInt("dialog_theme_res_id", 0) ?: 0
        return if (themeResId != 0) themeResId else super.getDialogThemeResId()
    }

    override fun getTitleText(): CharSequence = getString(StringResources.dm_create_room_title)

    override fun getContentLayoutId(): Int = LayoutRes.dm_create_room_content

    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        textInputView = contentView.findViewById(IdRes.textInputView)
        layoutRecommendedSection = contentView.findViewById(IdRes.layoutRecommendedSection)
        llRecommendedRooms = contentView.findViewById(IdRes.llRecommendedRooms)

        // Starts disabled because the field starts empty. The listener below enables it for input
        // with any non-blank character: "  a " enables it, "   " does not.
        setRightButtonEnabled(false)

        textInputView.setFilters(arrayOf(NameValidator.createInputFilter()))
        textInputView.setOnTextChangeListener { view, text ->
            setRightButtonEnabled(text.trim().isNotEmpty())
        }
        textInputView.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Done on the keyboard runs the same checks as the confirm button and returns true
                // to consume the action; other actions fall through to default handling.
                onRightButtonClick()
                true
            } else {
                false
            }
        }

        populateRecommendedRooms()

        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Posted so focus and the soft keyboard are requested after the view is attached.
        // ADJUST_RESIZE above resizes the window for the keyboard.
        textInputView.post { showKeyboard() }
    }

    private fun populateRecommendedRooms() {
        // Cleared first so a repeated call does not duplicate rows.
        llRecommendedRooms.removeAllViews()

        val existingRooms = arguments?.getStringArrayList("existing_rooms") ?: arrayListOf()
        // Uses exact string matching. With two of the eight presets already used, six rows and
        // five dividers are added.
        val filteredNames = RECOMMENDED_ROOM_NAMES.filter { it !in existingRooms }

        // If every preset is taken, the whole section is hidden instead of being left empty.
        if (filteredNames.isEmpty()) {
            layoutRecommendedSection.visibility = View.GONE
            return
        }

        val inflater = LayoutInflater.from(requireContext())
        filteredNames.forEachIndexed { index, roomName ->
            if (index > 0) {
                val divider = View(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        1
                    ).apply {
                        marginStart = resources.getDimensionPixelSize(SizeResources.gap_16)
                        marginEnd = resources.getDimensionPixelSize(SizeResources.gap_16)
                    }
                    setBackgroundColor(ContextCompat.getColor(requireContext(), ColorResources.color_divider))
                }
                llRecommendedRooms.addView(divider)
            }

            val itemView = inflater.inflate(LayoutRes.dm_item_recommended_room, llRecommendedRooms, false)
            itemView.findViewById<TextView>(IdRes.tvRoomName).text = roomName
            itemView.setOnClickListener {
                // Tapping a preset replaces the input and puts the cursor at its end; it does not
                // confirm.
                textInputView.setText(roomName)
                textInputView.setSelection(roomName.length)
            }
            llRecommendedRooms.addView(itemView)
        }
    }

    private fun showKeyboard() {
        textInputView.requestEditFocus()
        // Falls back to the input view itself when no focused descendant is found.
        val editText = textInputView.findFocus() ?: textInputView
        val imm = requireContext().getSystemService(InputMethodManager::class.java)
        imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onRightButtonClick() {
        val name = textInputView.text.trim().toString()
        // This can be reached through the done action while the button is disabled, so blank input
        // is ignored here without a message.
        if (name.isEmpty()) return

        if (!NameValidator.isValidName(name)) {
            context?.showToast(StringResources.dm_create_room_invalid_name)
            return
        }

        // The listener runs only for a valid name, and then the dialog closes. With no listener
        // set, it just closes.
        listener?.invoke(name)
        dismiss()
    }

    fun setOnConfirmListener(listener: (String) -> Unit): RoomNameDialog {
        this.listener = listener
        return this
    }
}
