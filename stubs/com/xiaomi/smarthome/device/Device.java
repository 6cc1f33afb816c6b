package com.xiaomi.smarthome.device;

/** Stand-in for the smart-home SDK's device record (the SDK can't be had): its id, model and name. */
public class Device {
    public String did;
    public String model;
    public String name;
}
