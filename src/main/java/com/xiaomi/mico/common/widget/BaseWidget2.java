/*
 * Empty abstract base type with no members or behavior of its own.
 */
package com.xiaomi.mico.common.widget;

public abstract class BaseWidget2 {
}
