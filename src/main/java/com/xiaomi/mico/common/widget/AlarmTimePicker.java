package com.xiaomi.mico.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TimePicker;

/**
 * The hour and minute picker of the schedule editors: the platform's time picker, shown in 24-hour
 * form as the alarm times are.
 */
public class AlarmTimePicker extends TimePicker {

    public AlarmTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIs24HourView(true);
    }
}
