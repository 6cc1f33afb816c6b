/*
 * Shows a bottom sheet where the user picks an hour and minute, and hands the result to a
 * caller-supplied listener. newInstance puts the title and starting time into the arguments
 * Bundle, and onCreate reads them back into the hour and minute fields. Each picker change passes
 * through the companion helper onTimeChanged, which updates those fields and refreshes the
 * subtitle. The right button reports the fields at that moment and then dismisses the sheet. The
 * listener lives only in a field, so it must be set with setOnTimeSetListener after construction.
 */
package com.xiaomi.mico.setting

import android.os.Bundle
import android.view.View
import com.xiaomi.mico.R
import com.xiaomi.mico.widget.BaseBottomSheet
import com.xiaomi.mico.widget.DatePickerContentTimePickerView
import java.util.Locale

class TimePickerSheet : BaseBottomSheet() {

    private var hour = 0
    private var minute = 0

    private var listener: OnTimeSetListener? = null

    /**
     * Zero-pads both parts to two digits, so hour 9 and minute 5 become "09:05".
     */
    private fun formatTime(): String =
        String.format(Locale.getDefault(), "%02d:%02d", hour, minute)

    fun setOnTimeSetListener(l: OnTimeSetListener): TimePickerSheet {
        listener = l
        return this
    }

    override fun getTitleText(): CharSequence? = arguments?.getString("title") ?: ""
    override fun getSubtitleText(): CharSequence? = formatTime()

    override fun getContentLayoutId(): Int = R.layout.layout_display_time_picker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Out-of-range arguments are clamped rather than rejected: hour 25 becomes 23 and minute
        // -5 becomes 0, and a missing Bundle gives 0.
        hour = arguments?.let { it.getInt("hour").coerceIn(0, 23) } ?: 0
        minute = arguments?.let { it.getInt("minute").coerceIn(0, 59) } ?: 0
    }

    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        setLeftButtonVisible(false)
        val timePicker = contentView.findViewById<DatePickerContentTimePickerView>(R.id.time_picker)
        timePicker.setTime(hour, minute)
        // Every change writes the sheet's fields, so confirming later reports the last value shown
        // rather than the initial one.
        timePicker.setOnTimeChangedListener { view, h, m -> onTimeChanged(this, view, h, m) }
    }

    override fun onRightButtonClick() {
        // With no listener set, nothing is reported, but the sheet is still dismissed.
        listener?.onTimeSet(hour, minute)
        dismiss()
    }

    override fun getSheetHeightPx(): Int {
        val minHeight = resources.getDimensionPixelSize(R.dimen.common_sheet_min_height)
        // Places the height halfway between the minimum and the panel maximum, e.g. min 400 and
        // max 1000 give 400 + 300 = 700. If the maximum is below the minimum, the gap clamps to 0
        // and the height is the minimum.
        return minHeight + (panelMaxHeightPx() - minHeight).coerceAtLeast(0) / 2
    }

    companion object {

        fun newInstance(title: String, hour: Int, minute: Int) =
            TimePickerSheet().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putInt("hour", hour)
                    putInt("minute", minute)
                }
            }

        private fun onTimeChanged(
            self: TimePickerSheet,
            picker: DatePickerContentTimePickerView, hour: Int, minute: Int
        ) {
            self.hour = hour
            self.minute = minute
            self.setSubtitleText(self.formatTime())
        }

    }

    fun interface OnTimeSetListener {
        fun onTimeSet(hour: Int, minute: Int)
    }

}
