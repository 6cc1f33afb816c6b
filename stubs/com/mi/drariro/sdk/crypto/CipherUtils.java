package com.mi.drariro.sdk.crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import logging.LoggerFactory;

/**
 * Stand-in for the drariro link SDK's packet sealing (the SDK's core is not in the tree): AES with
 * a 128-bit key taken from the SHA-256 of the session key, and an IV of zeros; null when the
 * cipher can't be made.
 */
public final class CipherUtils {
    private CipherUtils() {
    }

    public static Cipher getCipher(int id, byte[] key, String transformation, boolean encrypt) {
        try {
            SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key), 16), "AES");
            Cipher cipher = Cipher.getInstance(transformation);
            int mode = encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
            if (transformation.contains("GCM")) {
                cipher.init(mode, spec, new GCMParameterSpec(128, new byte[12]));
            } else {
                cipher.init(mode, spec, new IvParameterSpec(new byte[16]));
            }
            return cipher;
        } catch (GeneralSecurityException e) {
            LoggerFactory.getLogger(id).error("CipherUtils", "getCipher error:" + e);
            return null;
        }
    }

    /** AES/CBC with the given key; null when it fails. */
    public static byte[] encrypt(int id, byte[] data, String key) {
        return run(id, data, key, true);
    }

    public static byte[] decrypt(int id, byte[] data, String key) {
        return run(id, data, key, false);
    }

    private static byte[] run(int id, byte[] data, String key, boolean encrypt) {
        if (data == null || key == null) {
            return null;
        }
        Cipher cipher = getCipher(id, key.getBytes(StandardCharsets.UTF_8), "AES/CBC/PKCS5Padding", encrypt);
        try {
            return cipher == null ? null : cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            LoggerFactory.getLogger(id).error("CipherUtils", "cipher error:" + e);
            return null;
        }
    }
}
