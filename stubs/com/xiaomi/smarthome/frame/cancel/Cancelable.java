/*
 * Stand-in for the smart-home SDK's cancellable task type (the SDK can't be had).
 */
package com.xiaomi.smarthome.frame.cancel;

public interface Cancelable {
    void cancel();
}
