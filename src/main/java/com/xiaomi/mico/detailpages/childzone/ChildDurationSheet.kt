/*
 * Shows a bottom sheet where the user picks one duration from a fixed list, then returns the
 * chosen minutes to the caller through the parent fragment manager. newInstance packs the request
 * key, title, values, labels and starting index into arguments, and onCreate reads them back.
 * onContentViewCreated checks the arguments and binds a NumberPicker to the label indices. Picker
 * changes update selectedIndex, which is the one piece of shared state: it is saved across
 * recreation, and onRightButtonClick maps it to a minute value and posts the result.
 */
package com.xiaomi.mico.detailpages.childzone

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.xiaomi.mico.widget.BaseBottomSheet
import app.diagnostics.LogChannels
import miuix.pickerwidget.widget.NumberPicker
import app.resid.LayoutIds
import app.resid.ViewIds
import app.resources.ColorResources

/**
 * 孩子专区时长选择底部弹窗，使用 NumberPicker 选择时长。
 *
 * 确认后通过 parentFragmentManager.setFragmentResult(requestKey, bundle[RESULT_KEY_MINUTES] = minutes) 返回结果，
 * 调用方在 parentFragmentManager.setFragmentResultListener 中接收。
 */
class ChildDurationSheet : BaseBottomSheet() {

    private lateinit var requestKey: String

    /**
     * values and labels are parallel arrays: picker position i shows labels[i] and yields
     * values[i] minutes.
     */
    private lateinit var values: IntArray

    private lateinit var labels: Array<String>

    /**
     * This is a position in values, not a minute count.
     */
    private var selectedIndex = 0

    /** 弹窗高度为面板最大高度的一半 */
    override fun getSheetHeightPx(): Int = panelMaxHeightPx() / 2

    override fun getTitleText(): CharSequence = getString(titleRes)

    @StringRes
    private var titleRes: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        values = args.getIntArray(ARG_VALUES) ?: intArrayOf()
        labels = args.getStringArray(ARG_LABELS)?.map { it.toString() }?.toTypedArray() ?: emptyArray()
        requestKey = args.getString(ARG_REQUEST_KEY).orEmpty()
        titleRes = args.getInt(ARG_TITLE_RES)
        val initialIndex = args.getInt(ARG_SELECTED_INDEX)
        // A saved index takes priority over the argument, so recreating the sheet keeps the user's
        // current pick.
        selectedIndex = savedInstanceState?.getInt(STATE_SELECTED_INDEX, initialIndex) ?: initialIndex
        // Clamps the index into range. For example, with three values an index of 7 becomes 2;
        // with no values the range collapses to 0..0.
        selectedIndex = selectedIndex.coerceIn(0, (values.lastIndex).coerceAtLeast(0))
    }

    override fun getContentLayoutId(): Int = LayoutIds.sheet_child_duration_content

    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        // Missing values, labels whose length differs from values, or a blank key would break the
        // index mapping or lose the result, so the sheet closes instead of showing the picker.
        if (values.isEmpty() || labels.size != values.size || requestKey.isBlank()) {
            LogChannels.deviceLogger.e(
                "[DetailPages] ChildDurationTaskScreen: invalid arguments, values=${values.size}, labels=${labels.size}, hasRequestKey=${requestKey.isNotBlank()}"
            )
            dismissAllowingStateLoss()
            return
        }
        setRightButtonVisible(true)
        val picker = contentView.findViewById<NumberPicker>(ViewIds.durationPicker)
        picker.minValue = 0
        // The picker's own range is label indices, and displayedValues supplies the text shown for
        // each index.
        picker.maxValue = labels.lastIndex
        picker.displayedValues = labels
        picker.wrapSelectorWheel = false
        picker.setTextColorHighlight(ContextCompat.getColor(picker.context, ColorResources.color_text_system))
        picker.setLabelTextColor(ContextCompat.getColor(picker.context, ColorResources.color_text_tertiary))
        picker.value = selectedIndex
        picker.setOnValueChangedListener { _, _, newVal -> selectedIndex = newVal }
    }

    override fun onRightButtonClick() {
        // getOrNull returns null for an out-of-range index, so a bad index is logged and the sheet
        // stays open.
        val minutes = values.getOrNull(selectedIndex)
        if (minutes == null) {
            LogChannels.deviceLogger.e("[DetailPages] ChildDurationTaskScreen: confirm failed, selectedIndex=$selectedIndex")
            return
        }
        LogChannels.deviceLogger.d("[DetailPages] ChildDurationTaskScreen: confirm, titleRes=$titleRes, minutes=$minutes")
        // The bundle carries the minute value rather than the index, under the caller's request
        // key.
        parentFragmentManager.setFragmentResult(requestKey, bundleOf(RESULT_KEY_MINUTES to minutes))
        dismiss()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(STATE_SELECTED_INDEX, selectedIndex)
        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val ARG_REQUEST_KEY = "request_key"
        private const val ARG_TITLE_RES = "title_res"
        private const val ARG_VALUES = "values"
        private const val ARG_LABELS = "labels"
        private const val ARG_SELECTED_INDEX = "selected_index"
        private const val STATE_SELECTED_INDEX = "state_selected_index"

        internal const val RESULT_KEY_MINUTES = "result_minutes"

        fun newInstance(
            requestKey: String,
            @StringRes titleRes: Int,
            values: IntArray,
            labels: Array<String>,
            initialMinutes: Int
        ): ChildDurationSheet = ChildDurationSheet().apply {
            arguments = Bundle().apply {
                putString(ARG_REQUEST_KEY, requestKey)
                putInt(ARG_TITLE_RES, titleRes)
                // The arrays are copied, so changing the caller's arrays later does not alter the
                // arguments.
                putIntArray(ARG_VALUES, values.copyOf())
                putStringArray(ARG_LABELS, labels.copyOf())
                // If initialMinutes is missing from values, indexOf returns -1 and the index falls
                // back to 0. For example, values [15,30,60] with 30 gives 1, and with 45 gives 0.
                putInt(ARG_SELECTED_INDEX, values.indexOf(initialMinutes).coerceAtLeast(0))
            }
        }
    }
}
