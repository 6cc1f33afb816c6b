/*
 * Shows a bottom sheet for picking a date and a time, with two tabs that swap a calendar and a
 * time wheel inside one container. The starting values go from create() into the fragment
 * arguments, and onCreate copies them into the year, month, day, hour and minute fields. Both
 * pickers write back into those fields as the user scrolls, and each change refreshes the subtitle
 * and both tab labels. Choices are kept from going past the present: the calendar's max date is
 * today, the time wheel gets a max time only when the chosen date is today, and on confirm any
 * future moment is replaced by the current time before the listener gets it.
 */
package com.xiaomi.mico.mine.feedback

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.resources.ColorResources
import com.xiaomi.mico.mine.MineDimens
import com.xiaomi.mico.mine.MineDrawables
import com.xiaomi.mico.mine.MineIds
import com.xiaomi.mico.mine.MineLayouts
import com.xiaomi.mico.mine.MineStrings
import com.xiaomi.mico.widget.BaseBottomSheet
import com.xiaomi.mico.widget.DatePickerContentCalendarView
import com.xiaomi.mico.widget.DatePickerContentTimePickerView
import com.xiaomi.mico.widget.DatePickerContentWheelView
import java.util.Calendar
import java.util.Locale

/**
 * 日期时间选择 BottomSheet Fragment
 *
 * 支持日期和时间选择，左右 Tab 切换，标题固定，内容区切换
 */
class DateTimePickerSheet : BaseBottomSheet() {

    companion object {
        private const val ARG_YEAR = "year"
        private const val ARG_MONTH = "month"
        private const val ARG_DAY = "day"
        private const val ARG_HOUR = "hour"
        private const val ARG_MINUTE = "minute"

        /**
         * Each default reads the clock when create() is called, not when the sheet is shown.
         * Months are 1-based here, as in the fields and the listener. Because the values are
         * stored as fragment arguments, they are there again when the fragment is recreated.
         */
        fun create(
            initialYear: Int = currentYear(),
            initialMonth: Int = currentMonth(),
            initialDay: Int = currentDay(),
            initialHour: Int = currentHour(),
            initialMinute: Int = currentMinute()
        ): DateTimePickerSheet {
            return DateTimePickerSheet().apply {
                arguments = Bundle().apply {
                    putInt(ARG_YEAR, initialYear)
                    putInt(ARG_MONTH, initialMonth)
                    putInt(ARG_DAY, initialDay)
                    putInt(ARG_HOUR, initialHour)
                    putInt(ARG_MINUTE, initialMinute)
                }
            }
        }

        // 获取当前系统时间的辅助方法
        private fun currentYear(): Int {
            return Calendar.getInstance().get(Calendar.YEAR)
        }

        private fun currentMonth(): Int {
            // Calendar.MONTH counts from zero, so one is added; a zero-based value of 2 becomes 3.
            return Calendar.getInstance().get(Calendar.MONTH) + 1
        }

        private fun currentDay(): Int {
            return Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        }

        private fun currentHour(): Int {
            return Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        }

        private fun currentMinute(): Int {
            return Calendar.getInstance().get(Calendar.MINUTE)
        }
    }

    private var tvDatePicker: TextView? = null
    private var tvTimePicker: TextView? = null
    private var contentContainer: FrameLayout? = null
    private var pickerListener: OnDateTimeSelectedListener? = null

    /**
     * The tab click handlers check this flag, so tapping the tab that is already active does not
     * rebuild its picker.
     */
    private var isDateTabSelected: Boolean = true

    // 日期和时间选择器视图
    private var timePickerView: DatePickerContentTimePickerView? = null
    private var calendarView: DatePickerContentCalendarView? = null

    // 当前选择的日期时间
    private var year: Int = 0
    private var month: Int = 0
    private var day: Int = 0
    private var hour: Int = 0
    private var minute: Int = 0
    /**
     * Each part is zero-padded, so month 3 and day 7 show as "03月07日".
     */
    private val formattedDate: String
        get() = String.format(Locale.getDefault(), "%04d年%02d月%02d日", year, month, day)

    override fun getSheetHeightPx(): Int {
        return resources.getDimensionPixelSize(MineDimens.bottom_sheet_datetime_height)
    }

    override fun getContentLayoutId(): Int {
        return MineLayouts.bottom_sheet_date_time_picker
    }

    override fun getTitleText(): CharSequence? {
        return getString(MineStrings.datetime_picker_title)
    }

    /**
     * This gives the first subtitle; the picker listeners replace it later through
     * setSubtitleText.
     */
    override fun getSubtitleText(): CharSequence? {
        return formattedDate
    }

    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        // 设置背景圆角，确保在 View 创建后应用
        view?.setBackgroundResource(MineDrawables.widget_bg_nav_bar_round)

        // 显示左右按钮
        setLeftButtonVisible(true)
        setRightButtonVisible(true)

        // 绑定控件
        tvDatePicker = contentView.findViewById(MineIds.tvDatePicker)
        tvTimePicker = contentView.findViewById(MineIds.tvTimePicker)
        contentContainer = contentView.findViewById(MineIds.contentContainer)

        // 设置 Tab 点击事件
        tvDatePicker?.setOnClickListener {
            // The guard keeps a tap on the active date tab from discarding and rebuilding the
            // calendar.
            if (!isDateTabSelected) {
                selectDateTab()
            }
        }
        tvTimePicker?.setOnClickListener {
            if (isDateTabSelected) {
                selectTimeTab()
            }
        }

        // The calendar is built first to match isDateTabSelected starting as true. updateTabs then
        // styles the tabs and fills both labels from the fields.
        showCalendarView()

        // 默认选中日期 Tab
        updateTabs()
    }

    /**
     * Each call removes whatever picker is in the container and builds a new calendar, so every
     * switch to this tab starts again from the fields.
     */
    private fun showCalendarView() {
        contentContainer?.removeAllViews()

        // 获取当前系统时间
        val now = Calendar.getInstance()
        val currentYear = now.get(Calendar.YEAR)
        val currentMonth = now.get(Calendar.MONTH) + 1
        val currentDay = now.get(Calendar.DAY_OF_MONTH)

        // 创建日历视图
        val calendar = DatePickerContentCalendarView(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // 设置最大可选日期为当前日期
            setMaxDate(currentYear, currentMonth, currentDay)
            // 设置初始日期
            setSelectedDate(year, month, day)

            // The picker writes straight into the shared fields and nothing is clamped here. A
            // future time is only corrected in onRightButtonClick.
            setOnDateChangedListener { _, y, m, d ->
                // 仅更新，不立即关闭
                year = y
                month = m
                day = d
                setSubtitleText(formattedDate)
                updateTabLabels()
            }
        }
        calendarView = calendar
        contentContainer?.addView(calendar)
    }



    /**
     * 显示时间选择器视图
     */
    private fun showTimePickerView() {
        // The old view is removed first, so the container only ever holds one picker.
        contentContainer?.removeAllViews()

        // 获取当前系统时间
        val now = Calendar.getInstance()
        val currentYear = now.get(Calendar.YEAR)
        val currentMonth = now.get(Calendar.MONTH) + 1
        val currentDay = now.get(Calendar.DAY_OF_MONTH)
        val currentHour = now.get(Calendar.HOUR_OF_DAY)
        val currentMinute = now.get(Calendar.MINUTE)

        // 判断选中的日期是否是当前日期
        val isSelectedDateToday = year == currentYear && month == currentMonth && day == currentDay

        // 创建时间选择器视图
        val timePicker = DatePickerContentTimePickerView(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            set24HourFormat(true)
            setLineCount(DatePickerContentWheelView.LineCount.FIVE)

            if (isSelectedDateToday) setMaxTime(currentHour, currentMinute)

            // 设置初始时间
            setTime(hour, minute)

            // 设置时间改变监听
            setOnTimeChangedListener { _, h, m ->
                hour = h
                // The label makes the assignment go to the sheet's field, even inside the picker's
                // apply receiver.
                this@DateTimePickerSheet.minute = m
                setSubtitleText(formattedDate)
                updateTabLabels()
            }
        }
        timePickerView = timePicker
        contentContainer?.addView(timePicker)
    }

    /**
     * 选中日期 Tab
     */
    private fun selectDateTab() {
        // The flag has to be set before updateTabs, because that method reads it to pick
        // backgrounds and colors.
        isDateTabSelected = true
        updateTabs()
        showCalendarView()
    }

    /**
     * 选中时间 Tab
     */
    private fun selectTimeTab() {
        isDateTabSelected = false
        updateTabs()
        showTimePickerView()
    }

    /**
     * 更新 Tab 选中状态
     */
    private fun updateTabs() {
        // The two tabs always get opposite states, so exactly one is marked selected.
        tvDatePicker?.isSelected = isDateTabSelected
        tvTimePicker?.isSelected = !isDateTabSelected

        // 更新 Tab 背景（使用选中或未选中的样式）
        tvDatePicker?.setBackgroundResource(
            if (isDateTabSelected) {
                MineDrawables.widget_bg_dialog_tag_selected
            } else {
                MineDrawables.widget_bg_dialog_tag_unselected
            }
        )

        tvTimePicker?.setBackgroundResource(
            if (!isDateTabSelected) {
                MineDrawables.widget_bg_dialog_tag_selected
            } else {
                MineDrawables.widget_bg_dialog_tag_unselected
            }
        )

        // 更新文字颜色：选中使用 color_text_accent，未选中使用 color_text_primary
        val selectedColor = ContextCompat.getColor(requireContext(), ColorResources.color_text_accent)
        val unselectedColor = ContextCompat.getColor(requireContext(), ColorResources.color_text_primary)

        tvDatePicker?.setTextColor(if (isDateTabSelected) selectedColor else unselectedColor)
        tvTimePicker?.setTextColor(if (isDateTabSelected) unselectedColor else selectedColor)

        // 更新 Tab 文字：选中项显示当前选择值
        updateTabLabels()
    }

    /**
     * 更新左右 Tab 标签文案
     * 始终显示当前选择的日期和时间
     */
    private fun updateTabLabels() {
        // 日期 Tab：显示当前选择的日期
        tvDatePicker?.text = String.format(Locale.getDefault(), "%04d/%02d/%02d", year, month, day)
        // 时间 Tab：显示当前选择的时间
        tvTimePicker?.text = String.format(Locale.getDefault(), "%02d:%02d", hour, minute)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The defaults in getInt are used only when a key is missing from the arguments. If there
        // are no arguments at all, the fields stay zero.
        arguments?.let {
            year = it.getInt(ARG_YEAR, currentYear())
            month = it.getInt(ARG_MONTH, currentMonth())
            day = it.getInt(ARG_DAY, currentDay())
            hour = it.getInt(ARG_HOUR, currentHour())
            minute = it.getInt(ARG_MINUTE, currentMinute())
        }
    }

    /**
     * Confirming checks that the choice is not in the future, hands the final values to the
     * listener and closes the sheet.
     */
    override fun onRightButtonClick() {
        // 检查选择的时间是否晚于当前时间
        val now = Calendar.getInstance()
        val selected = Calendar.getInstance()
        // The month is turned back to zero-based and seconds are zeroed. If it is 14:30:45 now,
        // choosing 14:30 is not after now and is kept, while choosing 14:31 is reset.
        selected.set(year, month - 1, day, hour, minute, 0) // month 从 0 开始
        selected.set(Calendar.MILLISECOND, 0)

        // 如果选择的时间晚于当前时间，将选择时间重置为当前时间
        if (selected.after(now)) {
            // 将选择时间重置为当前系统时间
            year = now.get(Calendar.YEAR)
            month = now.get(Calendar.MONTH) + 1
            day = now.get(Calendar.DAY_OF_MONTH)
            hour = now.get(Calendar.HOUR_OF_DAY)
            minute = now.get(Calendar.MINUTE)
        }

        // With no listener set, the sheet still closes and the choice is dropped.
        pickerListener?.onDateTimeSelected(year, month, day, hour, minute)
        dismiss()
    }

    /**
     * 设置选择监听器（链式调用）
     */
    fun setPickerListener(listener: OnDateTimeSelectedListener): DateTimePickerSheet {
        // The method returns the sheet so it can be chained after create().
        this.pickerListener = listener
        return this
    }

    /**
     * 日期时间选择监听器 接口
     */
    fun interface OnDateTimeSelectedListener {
        /**
         * The month arrives 1-based, and the hour uses a 24-hour range.
         */
        fun onDateTimeSelected(year: Int, month: Int, day: Int, hour: Int, minute: Int)
    }
}
