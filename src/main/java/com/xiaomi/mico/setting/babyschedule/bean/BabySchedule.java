package com.xiaomi.mico.setting.babyschedule.bean;

/**
 * A course that a device plays at a set time, as the schedule lists return it: its start
 * ("HH:mm"), the days it repeats on (bit 0 Monday ... bit 6 Sunday), its end (minute of the day)
 * and the album it plays.
 */
public class BabySchedule {
    public String fromClock;
    public int dayOfWeeks;
    public long toClock;
    public String albumId;
}
