/*
 * Empty event object; IRDeviceFinishFragment posts it as a bare signal.
 */
package com.xiaomi.mico.infrared.event;

public class IRSingleMatchSucceedEvent {
}
