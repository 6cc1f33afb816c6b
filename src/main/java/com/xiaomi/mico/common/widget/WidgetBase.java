/*
 * Declares an abstract class with no members, which cannot be instantiated directly.
 */
package com.xiaomi.mico.common.widget;

public abstract class WidgetBase {
}
