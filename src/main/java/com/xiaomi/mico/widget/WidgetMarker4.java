/*
 * Declares an empty abstract class that has no members and cannot be instantiated.
 */
package com.xiaomi.mico.widget;

public abstract class WidgetMarker4
{
}
