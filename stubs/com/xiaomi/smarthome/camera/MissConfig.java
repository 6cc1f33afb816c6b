/*
 * Stand-in for the camera SDK's connection options (a camera is a device, not rebuilt); the app
 * passes none.
 */
package com.xiaomi.smarthome.camera;

public class MissConfig {
}
