/*
 * Stand-in for the smart-home device API's device record (the camera SDK can't be had): the
 * device's id and model, as the app fills them in.
 */
package com.xiaomi.smarthome.device.api;

public class DeviceStat {
    public String did;
    public String model;
}
