/*
 * Debug fragment for the miuix time picker: one button opens the picker at the time last chosen
 * and a line shows that time.
 */
package com.xiaomi.mico.debug

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import miuix.appcompat.app.TimePickerDialog
import java.util.Locale

/**
 * MiuixTimePicker 调试 Fragment
 */
class MiuixTimePickerTestFragment : Fragment() {

    /**
     * The last chosen time, starting at 08:00; it seeds the picker on every open and feeds
     * formatTime.
     */
    private var hour = 8
    private var minute = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = inflater.context
        val result = TextView(context)
        val button = Button(context).apply {
            text = "选择时间"
            setOnClickListener {
                TimePickerDialog(context, { _, h, m ->
                    hour = h
                    minute = m
                    // The callback stores the choice before refreshing the line, since formatTime
                    // reads the fields.
                    result.text = formatTime()
                }, hour, minute, DateFormat.is24HourFormat(context)).show()
            }
        }
        // Shows 08:00 before any choice is made.
        result.text = formatTime()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(button)
            addView(result)
        }
    }

    /**
     * Locale.ROOT keeps ASCII digits whatever the device locale; hour 8 and minute 5 give "08:05".
     */
    private fun formatTime(): String = String.format(Locale.ROOT, "%02d:%02d", hour, minute)
}
