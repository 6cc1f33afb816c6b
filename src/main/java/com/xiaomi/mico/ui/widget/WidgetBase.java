/*
 * Empty abstract base class; it gives subclasses no fields or behavior.
 */
package com.xiaomi.mico.ui.widget;

public abstract class WidgetBase {
}
