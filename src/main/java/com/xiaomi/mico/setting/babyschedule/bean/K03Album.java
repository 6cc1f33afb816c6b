package com.xiaomi.mico.setting.babyschedule.bean;

/** The album a new baby-schedule course is made from. */
public class K03Album {
    public String albumId;
    public String albumName;
    public String cpName;
    public String cover;
}
