/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.xiaomi.mico.tool;

public abstract class ToolBase {
}
