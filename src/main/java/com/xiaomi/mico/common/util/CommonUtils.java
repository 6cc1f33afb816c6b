/*
 * Declares an abstract class with no members, so it provides no behaviour.
 */
package com.xiaomi.mico.common.util;

public abstract class CommonUtils {
}
