/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.xiaomi.mico.tool.embedded.activity;

public abstract class EmptyActivityMarker {
}
