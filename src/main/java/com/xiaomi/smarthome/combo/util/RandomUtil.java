package com.xiaomi.smarthome.combo.util;

import java.util.Random;

public class RandomUtil {
    private static int nonce = -1;

    /**
     * Returns positive values that rise by one per call after a random start in 1..10000.
     */
    public static final int generateNonce() {
        int i = nonce + 1;
        nonce = i;
        // first call or overflow: start again from a random value
        if (i <= 0) {
            nonce = new Random().nextInt(10000) + 1;
        }
        return nonce;
    }
}
