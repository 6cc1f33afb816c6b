/*
 * Holds no members, and the private constructor blocks creating any instance.
 */
package com.xiaomi.smarthome.common_crypto;

public final class CommonCryptoResources {

    private CommonCryptoResources() {
    }

}
