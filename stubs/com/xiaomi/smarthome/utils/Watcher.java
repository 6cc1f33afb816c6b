/*
 * Stand-in for the smart-home SDK's update listener type (the SDK can't be had): takes each update
 * that an UpdateWatcher dispatches.
 */
package com.xiaomi.smarthome.utils;

public interface Watcher<T> {
    void accept(T t);
}
