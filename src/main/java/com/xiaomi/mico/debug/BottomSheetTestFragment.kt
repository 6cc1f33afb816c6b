/*
 * Debug fragment with four buttons, each showing a different BaseBottomSheet subclass
 * through childFragmentManager under its own tag. The subclasses differ only in what they
 * override: the title, and the onContentViewCreated hook that turns on the drag handle or the
 * right button. One sheet is plainly titled, one has a null title and a handle, one has a right
 * button that toasts on click, and one has a title and a handle. All four use the same content
 * layout.
 */
package com.xiaomi.mico.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.xiaomi.mico.widget.BaseBottomSheet
import app.res2.DrawableIds as DrawableRes

class BottomSheetTestFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.debug_fragment_bottom_sheet_test, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // with(view) makes each findViewById search the inflated root.
        with(view) {
            findViewById<View>(R.id.btnBasic).setOnClickListener { showBasicSheet() }
            findViewById<View>(R.id.btnNoTitle).setOnClickListener { showNoTitleSheet() }
            findViewById<View>(R.id.btnCustomButtons).setOnClickListener { showCustomButtonsSheet() }
            findViewById<View>(R.id.btnWithHandle).setOnClickListener { showDragHandleSheet() }
        }
    }

    private fun showBasicSheet() {
        // childFragmentManager scopes the sheet to this fragment; each of the four sheets is shown
        // under a different tag.
        BasicBottomSheet().show(childFragmentManager, "basic")
    }

    private fun showNoTitleSheet() {
        NoTitleBottomSheet().show(childFragmentManager, "no_title")
    }

    private fun showCustomButtonsSheet() {
        CustomButtonsBottomSheet().show(childFragmentManager, "custom_buttons")
    }

    private fun showDragHandleSheet() {
        DragHandleBottomSheet().show(childFragmentManager, "with_handle")
    }

    /**
     * Overrides only the content layout and title, leaving every hook to the base class.
     */
    class BasicBottomSheet : BaseBottomSheet() {
        override fun getContentLayoutId(): Int = R.layout.debug_bottom_sheet_content
        override fun getTitleText(): CharSequence = "基础弹窗标题"
    }

    class NoTitleBottomSheet : BaseBottomSheet() {
        override fun getContentLayoutId(): Int = R.layout.debug_bottom_sheet_content
        /**
         * Null is allowed because this override is typed CharSequence?, while the other sheets
         * narrow the title to non-null.
         */
        override fun getTitleText(): CharSequence? = null

        override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
            setDragHandleVisible(true)
        }
    }

    class CustomButtonsBottomSheet : BaseBottomSheet() {
        override fun getContentLayoutId(): Int = R.layout.debug_bottom_sheet_content
        override fun getTitleText(): CharSequence = "自定义按钮"

        override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
            // The button is made visible and given its icon here; its taps reach
            // onRightButtonClick below.
            setRightButtonVisible(true)
            setRightButtonIcon(DrawableRes.ic_player_play)
        }

        override fun onRightButtonClick() {
            // requireContext throws if the sheet is no longer attached when the click runs.
            Toast.makeText(requireContext(), "右侧按钮点击", Toast.LENGTH_SHORT).show()
        }
    }

    class DragHandleBottomSheet : BaseBottomSheet() {
        override fun getContentLayoutId(): Int = R.layout.debug_bottom_sheet_content
        override fun getTitleText(): CharSequence = "带手柄弹窗标题"

        override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
            // Same hook as NoTitleBottomSheet, but this sheet also keeps a title.
            setDragHandleVisible(true)
        }
    }
}
