/*
 * Stand-in for the smart-home device API's reply parser (the camera SDK can't be had): the SDK
 * hands one with each call that it asks the app to make; the app passes it on and calls none.
 */
package com.xiaomi.smarthome.device.api;

public interface Parser<T> {
}
