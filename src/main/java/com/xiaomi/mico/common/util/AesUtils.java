/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS7 padding, through the provider
 * registered as "BC". Both methods use the first 16 bytes of the key as the IV. Any failure is
 * logged under the "MICO.ble" tag and returns an empty array instead of throwing, so callers must
 * treat a zero-length result as failure.
 */
package com.xiaomi.mico.common.util;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import logging.Logger3;

public abstract class AesUtils {
    public static byte[] decryptAES(byte[] byteMi, byte[] key) {
        byte[] decryptedBytes = new byte[0];
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding", "BC");

            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            // The IV comes from the key itself, so encryption and decryption match only when both
            // get the same key.
            IvParameterSpec ivKey = new IvParameterSpec(Arrays.copyOfRange(key, 0, 16));
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivKey);
            decryptedBytes = cipher.doFinal(byteMi);
        } catch (Exception e) {
            Logger3.tag("MICO.ble").error("decryptAES Exception");
            e.printStackTrace();
        }
        return decryptedBytes;
    }

    public static byte[] encryptAES(byte[] byteMi, byte[] key) {
        byte[] encryptedBytes = new byte[0];
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding", "BC");
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            IvParameterSpec ivKey = new IvParameterSpec(Arrays.copyOfRange(key, 0, 16));
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivKey);
            encryptedBytes = cipher.doFinal(byteMi);
        } catch (Exception e) {
            Logger3.tag("MICO.ble").error("encryptAES Exception");
            e.printStackTrace();
        }
        return encryptedBytes;
    }
}
