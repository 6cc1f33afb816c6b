/*
 * Gives doubles in [0, 1) from one shared Random seeded from the clock.
 */
package com.xiaomi.smarthome.combo.util;

import java.util.Random;

public class RandUtils {
    private static Random mRandom = new Random(System.currentTimeMillis());

    public static double randFloat() {
        return mRandom.nextDouble();
    }
}
