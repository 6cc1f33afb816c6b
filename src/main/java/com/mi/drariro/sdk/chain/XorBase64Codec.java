/*
 * Obscures stored strings. Encode XORs the UTF-8 bytes with a fixed byte and Base64-encodes the
 * result without line breaks, and decode reverses both steps.
 */
package com.mi.drariro.sdk.chain;

import android.util.Base64;

import com.mi.drariro.kv.KvPreferences;

import java.nio.charset.StandardCharsets;

/**
 * 自定义消息的编解码器.
 * <p>
 * 实现内容:对string 转变为byte[] 按位异或用的key是 0x77,得到的值再用base64编码为string
 */
public class XorBase64Codec implements KvPreferences.StringCodec {

    public XorBase64Codec(byte encodeKey) {
        // 参数未使用，异或使用固定的key
    }

    @Override
    public String encode(String value) {
        if (value == null) {
            return null;
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            // The bytes are changed in place, because getBytes returns a fresh array.
            bytes[i] ^= 0x77;
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    @Override
    public String decode(String value) {
        if (value == null) {
            return null;
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // Base64 must be undone first; XOR with the same byte then restores each byte, since (b ^
        // k) ^ k == b.
        bytes = Base64.decode(bytes, Base64.NO_WRAP);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= 0x77;
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

}
