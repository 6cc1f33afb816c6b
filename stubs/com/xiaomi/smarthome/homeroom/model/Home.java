package com.xiaomi.smarthome.homeroom.model;

/** Stand-in for the smart-home SDK's home (the SDK can't be had): its id and name. */
public class Home {
    public String id;
    public String name;
}
