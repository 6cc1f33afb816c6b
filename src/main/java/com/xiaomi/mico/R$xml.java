/*
 * Holds the integer ids of two XML resources, which code passes to Resources methods such as
 * getXml.
 */
package com.xiaomi.mico;

public final class R$xml {
    public static final int network_security_config = 2132148231;
    public static final int provider_paths = 2132148233;
}
