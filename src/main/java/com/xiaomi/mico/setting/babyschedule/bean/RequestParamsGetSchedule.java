package com.xiaomi.mico.setting.babyschedule.bean;

import com.google.gson.Gson;

/** The slot whose courses are asked for: day of week and hour, sent as one JSON query value. */
public class RequestParamsGetSchedule {
    public long dayOfWeek;
    public long hour;

    public RequestParamsGetSchedule(long dayOfWeek, long hour) {
        this.dayOfWeek = dayOfWeek;
        this.hour = hour;
    }

    public String toRequestParams() {
        return new Gson().toJson(this);
    }
}
