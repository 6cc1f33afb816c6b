/*
 * Abstract class with no members, so it can only serve as a type.
 */
package com.xiaomi.mico.widget;

public abstract class WidgetMarker {
}
