/*
 * Stand-in for the camera SDK's decoded video frame (a renderer is not rebuilt); no decoder makes
 * one here.
 */
package com.xiaomi.smarthome.camera;

public class VideoFrame {
}
