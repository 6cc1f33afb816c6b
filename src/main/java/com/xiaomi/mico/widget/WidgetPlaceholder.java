/*
 * Empty abstract class; it cannot be instantiated directly and adds no behavior.
 */
package com.xiaomi.mico.widget;

public abstract class WidgetPlaceholder {
}
