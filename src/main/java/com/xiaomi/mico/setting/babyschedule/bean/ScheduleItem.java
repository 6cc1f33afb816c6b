package com.xiaomi.mico.setting.babyschedule.bean;

import com.xiaomi.mico.api.model.Music;

/** One course of a baby schedule; the kid-station slot (hour 0) makes one from each liked station. */
public class ScheduleItem {
    public Music.Station station;

    public ScheduleItem(Music.Station station) {
        this.station = station;
    }
}
