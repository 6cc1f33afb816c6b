/*
 * Stand-in for the camera SDK's network kinds (a camera is a device, not rebuilt): the kind of
 * network the phone streams over.
 */
package com.xiaomi.smarthome.camera;

public enum MissNetworkType {
    UNKNOWN, WIFI, MOBILE_4G
}
