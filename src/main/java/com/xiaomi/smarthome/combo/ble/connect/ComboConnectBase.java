/*
 * Empty abstract base with no members, so subclasses inherit nothing.
 */
package com.xiaomi.smarthome.combo.ble.connect;

public abstract class ComboConnectBase {

}
