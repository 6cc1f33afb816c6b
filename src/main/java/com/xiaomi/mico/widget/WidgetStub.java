/*
 * Declares an empty abstract class with no members in this package.
 */
package com.xiaomi.mico.widget;

public abstract class WidgetStub {
}
