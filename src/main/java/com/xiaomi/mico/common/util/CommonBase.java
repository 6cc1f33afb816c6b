/*
 * An empty abstract class with no fields or methods.
 */
package com.xiaomi.mico.common.util;

public abstract class CommonBase {}
