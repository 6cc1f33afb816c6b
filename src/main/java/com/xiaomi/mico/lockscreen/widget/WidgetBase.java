/*
 * Declares an empty abstract base type with no members or behavior.
 */
package com.xiaomi.mico.lockscreen.widget;

public abstract class WidgetBase {
}
