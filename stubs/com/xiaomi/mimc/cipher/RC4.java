/*
 * Stand-in for the MIMC SDK's RC4 helper (the SDK is the maker's, not served): hands on to the platform's RC4
 * cipher. RC4 is its own inverse, so the same call encrypts and decrypts.
 */
package com.xiaomi.mimc.cipher;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class RC4 {
    private RC4() {
    }

    public static byte[] doEncrypt(byte[] key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("RC4");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "RC4"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("RC4 unavailable", e);
        }
    }
}
