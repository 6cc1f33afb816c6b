package com.xiaomi.mico.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.xiaomi.mico.R;
import com.xiaomi.mico.detailpages.model.AlarmRepeatDayCodec;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * The seven weekday buttons of the set-alarm step: a tap selects or clears a day, and the selected
 * days make the alarm's repeat days.
 */
public class AlarmClockRepeatTimeView extends LinearLayout {
    Button mondayView;
    Button tuesdayView;
    Button wednesdayView;
    Button thursdayView;
    Button fridayView;
    Button saturdayView;
    Button sundayView;

    public AlarmClockRepeatTimeView(Context context) {
        this(context, null);
    }

    public AlarmClockRepeatTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_alarm_clock_repeat_time, this, true);
        ButterKnife.bind(this);
    }

    public void onClick(View view) {
        view.setSelected(!view.isSelected());
    }

    /** The selected days as the alarm's extra ("mon wed ..."), or null when none is selected. */
    public String getSelected() {
        // Day indexes as AlarmRepeatDayCodec counts them: 0 is Sunday, 6 is Saturday.
        Button[] days = {sundayView, mondayView, tuesdayView, wednesdayView, thursdayView, fridayView,
                saturdayView};
        List<Integer> selected = new ArrayList<>();
        for (int i = 0; i < days.length; i++) {
            if (days[i].isSelected()) {
                selected.add(i);
            }
        }
        return selected.isEmpty() ? null : AlarmRepeatDayCodec.INSTANCE.toExtra(selected);
    }
}
