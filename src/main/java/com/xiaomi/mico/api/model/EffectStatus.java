/*
 * Holds an int status alongside three named constants 0, 1 and 2.
 */
package com.xiaomi.mico.api.model;

public class EffectStatus {
    public static final int POWER = 0;
    public static final int BALANCE = 1;
    public static final int PURE = 2;

    public int status;
}
