/*
 * newInstance packs circle, days and trigger time into arguments, and onCreate copies them into
 * fields. onContentViewCreated builds one checkable row per mode and one per day inside a custom
 * section, keeping each row in a map keyed by its value. Row clicks only change circle or days and
 * then call refresh, which syncs every check mark, the custom section's visibility and the confirm
 * button from those two fields. The right button hands the result to the listener set through
 * setOnRepeatChangedListener and dismisses the sheet.
 */
package com.xiaomi.mico.detailpages.reminder

import android.os.Bundle
import android.view.View
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.TextView
import com.xiaomi.mico.R
import app.resid.LayoutIds
import app.resid.ViewIds
import com.xiaomi.mico.widget.BaseBottomSheet

/**
 * Chooses how an alarm repeats: once, every day, legal workdays, weekdays, legal holidays, or on
 * custom days (0 Sunday to 6 Saturday, the circle values AlarmEditSheet uses). Confirming reports
 * the circle, the custom days (empty for the other modes) and the trigger time: the one handed in
 * for a one-time alarm, null for a repeating one, which has no fixed date. Confirm stays disabled
 * while custom is chosen with no day.
 */
class AlarmRepeatSheet : BaseBottomSheet() {

    /**
     * The chosen mode, one of the values in MODES.
     */
    private var circle = CIRCLE_ONCE
    /**
     * Sorted, so reported days come out ascending whatever order they were picked in: Monday then
     * Sunday gives [0, 1]. The days are kept when another mode is chosen, so switching back to
     * custom restores the picks.
     */
    private val days = sortedSetOf<Int>()
    /**
     * 0 stands for no time given; only a positive value is ever reported.
     */
    private var triggerTimeMillis = 0L
    private var listener: ((Int, List<Int>, Long?) -> Unit)? = null
    /**
     * Empty until onContentViewCreated fills them, keyed by circle or day value.
     */
    private val modeRows = mutableMapOf<Int, CheckedTextView>()
    private val dayRows = mutableMapOf<Int, CheckedTextView>()
    private var customSection: View? = null

    fun setOnRepeatChangedListener(listener: (Int, List<Int>, Long?) -> Unit) {
        this.listener = listener
    }

    override fun getContentLayoutId() = LayoutIds.sheet_alarm_repeat_content

    override fun getTitleText(): CharSequence = getString(R.string.alarm_repeat_title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            circle = args.getInt(ARG_CIRCLE, CIRCLE_ONCE)
            // Duplicate days in the arguments collapse into one entry of the set.
            args.getIntArray(ARG_DAYS)?.let { days.addAll(it.toList()) }
            triggerTimeMillis = args.getLong(ARG_TRIGGER_TIME, 0L)
        }
    }

    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        val container = contentView.findViewById<LinearLayout>(ViewIds.repeatContent)
        MODES.forEach { (mode, label) ->
            modeRows[mode] = addRow(container, getString(label)) { selectMode(mode) }
        }
        val section = LinearLayout(container.context).apply { orientation = LinearLayout.VERTICAL }
        section.addView(TextView(container.context).apply {
            setText(R.string.alarm_repeat_section_custom)
            setPadding(ROW_PADDING, ROW_PADDING, ROW_PADDING, 0)
        })
        DAYS.forEach { (day, label) ->
            dayRows[day] = addRow(section, getString(label)) { toggleDay(day) }
        }
        container.addView(section)
        customSection = section
        // Applies the restored state to the new rows before they are seen.
        refresh()
    }

    override fun onRightButtonClick() {
        val custom = circle == CIRCLE_CUSTOM
        // Modes other than custom report an empty list even when days still holds earlier picks. A
        // trigger time goes out only for a one-time alarm with a positive time; every repeating
        // mode gets null.
        listener?.invoke(
            circle,
            if (custom) days.toList() else emptyList(),
            if (circle == CIRCLE_ONCE && triggerTimeMillis > 0L) triggerTimeMillis else null
        )
        dismiss()
    }

    private fun addRow(parent: LinearLayout, text: String, onClick: () -> Unit): CheckedTextView =
        CheckedTextView(parent.context).apply {
            this.text = text
            setPadding(ROW_PADDING, ROW_PADDING, ROW_PADDING, ROW_PADDING)
            // The theme's multiple-choice check mark shows whether the row is chosen.
            val indicator = context.obtainStyledAttributes(intArrayOf(android.R.attr.listChoiceIndicatorMultiple))
            checkMarkDrawable = indicator.getDrawable(0)
            // The TypedArray must be recycled once the drawable has been read.
            indicator.recycle()
            setOnClickListener { onClick() }
            parent.addView(this)
        }

    private fun selectMode(mode: Int) {
        circle = mode
        refresh()
    }

    private fun toggleDay(day: Int) {
        // remove returns false when the day was absent, so one line toggles: tapping Friday adds
        // 5, and tapping it again removes it.
        if (!days.remove(day)) days.add(day)
        refresh()
    }

    private fun refresh() {
        modeRows.forEach { (mode, row) -> row.isChecked = mode == circle }
        dayRows.forEach { (day, row) -> row.isChecked = day in days }
        customSection?.visibility = if (circle == CIRCLE_CUSTOM) View.VISIBLE else View.GONE
        // Confirm is disabled only for custom with no day chosen.
        setRightButtonEnabled(circle != CIRCLE_CUSTOM || days.isNotEmpty())
    }

    companion object {
        private const val ARG_CIRCLE = "circle"
        private const val ARG_DAYS = "days"
        private const val ARG_TRIGGER_TIME = "triggerTime"
        /**
         * Passed straight to setPadding, so this is 40 raw pixels, not scaled for density.
         */
        private const val ROW_PADDING = 40

        private const val CIRCLE_ONCE = 0
        /**
         * The value that refresh and onRightButtonClick treat as custom; the other modes appear
         * only in MODES.
         */
        private const val CIRCLE_CUSTOM = 6

        /** The circle values of AlarmEditSheet with their labels, in the order shown. */
        private val MODES = listOf(
            CIRCLE_ONCE to R.string.alarm_repeat_once,
            1 to R.string.alarm_repeat_everyday,
            2 to R.string.alarm_repeat_legal_workday,
            3 to R.string.alarm_repeat_weekdays,
            4 to R.string.alarm_repeat_legal_holiday,
            CIRCLE_CUSTOM to R.string.alarm_repeat_custom,
        )

        /** Days Monday first, Sunday last. */
        private val DAYS = listOf(
            1 to R.string.alarm_repeat_monday,
            2 to R.string.alarm_repeat_tuesday,
            3 to R.string.alarm_repeat_wednesday,
            4 to R.string.alarm_repeat_thursday,
            5 to R.string.alarm_repeat_friday,
            6 to R.string.alarm_repeat_saturday,
            0 to R.string.alarm_repeat_sunday,
        )

        /**
         * Pass 0 as triggerTimeMillis when there is no time; days are copied into an IntArray.
         */
        fun newInstance(circle: Int, days: List<Int>, triggerTimeMillis: Long): AlarmRepeatSheet =
            AlarmRepeatSheet().apply {
                arguments = Bundle().apply {
                    putInt(ARG_CIRCLE, circle)
                    putIntArray(ARG_DAYS, days.toIntArray())
                    putLong(ARG_TRIGGER_TIME, triggerTimeMillis)
                }
            }
    }
}
