/*
 * Wraps a single open flag, which isOn returns unchanged.
 */
package com.xiaomi.mico.api.model;

public class OneShot {
    public boolean open;

    public boolean isOn() {
        return this.open;
    }
}
