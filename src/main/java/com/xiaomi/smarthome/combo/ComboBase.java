/*
 * Abstract base class that declares no fields or methods.
 */
package com.xiaomi.smarthome.combo;

public abstract class ComboBase {
}
