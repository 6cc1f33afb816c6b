package com.mi.drariro.sdk.chain;

import java.nio.charset.StandardCharsets;

import app.log2.LogEncoder;

/** Codes each line of a link client's log files (outside debug builds): its UTF-8 bytes XORed with the seed. */
public class LogFileEncoder implements LogEncoder {
    private final byte seed;

    public LogFileEncoder(byte seed) {
        this.seed = seed;
    }

    @Override
    public byte[] encode(String message) {
        byte[] bytes = message.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= seed;
        }
        return bytes;
    }
}
