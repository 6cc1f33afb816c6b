package com.xiaomi.mico.setting.babyschedule.bean;

/** A course that a device plays at a set time, as the schedule lists return it. */
public class BabySchedule {
}
