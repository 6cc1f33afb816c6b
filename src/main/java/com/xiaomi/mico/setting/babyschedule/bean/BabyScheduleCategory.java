package com.xiaomi.mico.setting.babyschedule.bean;

/** The course categories of the baby schedule. */
public class BabyScheduleCategory {
}
