/*
 * Declares an empty abstract class with no fields, methods or constructors.
 */
package com.xiaomi.smarthome.combo.ap;

public abstract class ApAbstractThird {
}
