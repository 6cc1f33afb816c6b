/*
 * Event object holding one boolean, matched, fixed at construction.
 */
package com.xiaomi.mico.infrared.event;

public class IRSingleMatchResultEvent {
    public boolean matched;

    public IRSingleMatchResultEvent(boolean matched) {
        this.matched = matched;
    }
}
