/*
 * Models the night-mode settings, where each mode field holds the string "night" or "normal".
 * Getters fill an empty field with a default in place and return it, and setters map a boolean to
 * one of the two strings. The default start and stop times are computed once, when the class
 * loads, from the last digit of the logged-in user id. That digit spreads schedules over ten
 * five-minute slots.
 */
package com.xiaomi.mico.api.model;

import logging.Logger3;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.xiaomi.mico.api.MicoFactory;

public class NightMode {

    public static final String NIGHT = "night";
    public static final String NORMAL = "normal";

    /**
     * These static initializers run once at class load. A login state that changes later does not
     * move the defaults, and a failed lookup at that moment falls back to slot 0.
     */
    public static final String DEFAULT_STOP_TIME = getShuffledTime(false);
    public static final String DEFAULT_START_TIME = getShuffledTime(true);
    @SerializedName("sleep_mode")
    public String sleepModeNow;
    public String start;
    public String stop;
    public String total;
    public String volume;
    public String light;

    /**
     * Picks the slot from the last character of the user id. A non-digit, an empty or null id, or
     * any failure in the lookup yields 0. Example: an id ending in "7" gives "22:15" when on is
     * true and "07:15" otherwise. The table has no slot at 22:00 or 07:00.
     */
    private static String getShuffledTime(boolean on) {
        int i;
        try {
            String userId = MicoFactory.getLoginManager().getPassportInfo().getUserId();
            i = Integer.parseInt(userId.substring(userId.length() - 1));
        } catch (Exception e) {
            i = 0;
        }
        switch (i % 10) {
            case 0:
                return on ? "21:35" : "06:35";
            case 1:
                return on ? "21:40" : "06:40";
            case 2:
                return on ? "21:45" : "06:45";
            case 3:
                return on ? "21:50" : "06:50";
            case 4:
                return on ? "21:55" : "06:55";
            case 5:
                return on ? "22:05" : "07:05";
            case 6:
                return on ? "22:10" : "07:10";
            case 7:
                return on ? "22:15" : "07:15";
            case 8:
                return on ? "22:20" : "07:20";
            case 9:
                return on ? "22:25" : "07:25";
            default:
                return on ? "21:35" : "06:35";
        }
    }

    /**
     * Like the other getters, this writes the default back into the field. The isNight checks read
     * the raw field, so an empty light reports false there until this getter has stored "night".
     */
    public String getLight() {
        if (TextUtils.isEmpty(this.light)) {
            this.light = "night";
        }
        return this.light;
    }

    public String getMode() {
        if (TextUtils.isEmpty(this.total)) {
            this.total = "night";
        }
        return this.total;
    }

    public String getModeNow() {
        if (TextUtils.isEmpty(this.sleepModeNow)) {
            this.sleepModeNow = "normal";
        }
        return this.sleepModeNow;
    }

    /**
     * Falls back to the user-based default and logs that default on every call, not only when it
     * is used.
     */
    public String getStart() {
        if (TextUtils.isEmpty(this.start)) {
            this.start = DEFAULT_START_TIME;
        }
        Logger3.builder("Mico.debug").debug("DEFAULT_START_TIME=" + DEFAULT_START_TIME);
        return this.start;
    }

    public String getStop() {
        if (TextUtils.isEmpty(this.stop)) {
            this.stop = DEFAULT_STOP_TIME;
        }
        Logger3.builder("Mico.debug").debug("DEFAULT_STOP_TIME=" + DEFAULT_STOP_TIME);
        return this.stop;
    }

    public String getVolume() {
        if (TextUtils.isEmpty(this.volume)) {
            this.volume = "night";
        }
        return this.volume;
    }

    public boolean isNightLight() {
        return "night".equals(this.light);
    }

    public boolean isNightMode() {
        return "night".equals(this.total);
    }

    public boolean isNightModeNow() {
        return "night".equals(this.sleepModeNow);
    }

    /**
     * true selects the current sleep mode and false the configured mode; a null argument throws on
     * unboxing.
     */
    public boolean isNightModeSwitchEnable(Boolean bool) {
        return bool.booleanValue() ? isNightModeNow() : isNightMode();
    }

    public boolean isNightVolume() {
        return "night".equals(this.volume);
    }

    public void setLight(boolean night) {
        this.light = night ? "night" : "normal";
    }

    public void setMode(boolean night) {
        this.total = night ? "night" : "normal";
    }

    public void setModeNow(boolean night) {
        this.sleepModeNow = night ? "night" : "normal";
    }

    public void setVolume(boolean night) {
        this.volume = night ? "night" : "normal";
    }
}
