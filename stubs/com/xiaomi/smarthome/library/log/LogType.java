/*
 * Stand-in for the smart-home SDK's log categories (the SDK can't be had).
 */
package com.xiaomi.smarthome.library.log;

public enum LogType {
    LOGIN
}
