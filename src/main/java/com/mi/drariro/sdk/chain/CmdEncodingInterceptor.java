/*
 * Hides the value of a "cmd:" token in log messages at level 4 and above: the first match's value
 * has its bytes XORed with a fixed byte, is Base64-encoded, and is written back after the "cmd:"
 * prefix.
 */
package com.mi.drariro.sdk.chain;

import android.util.Base64;

import logging.LogInterceptor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CmdEncodingInterceptor implements LogInterceptor {

    public CmdEncodingInterceptor(byte encodeKey) {
        // 参数未使用，异或使用固定的key
    }

    @Override
    public String intercept(int level, int pid, String tag, String category, String content) {
        // Messages below level 4, and null or empty messages, are returned unchanged.
        if ((level < 4) || (content == null) || (content.length() == 0)) {
            return content;
        }

        String contentForPrint = content;
        // Matches "cmd:" plus any run of word characters and dots, possibly empty, so a bare
        // "cmd:" still matches.
        Pattern p = Pattern.compile("cmd:[\\w.]*");
        Matcher m = p.matcher(content);
        String cmd = null;
        if (m.find()) {
            cmd = m.group();
        }

        if (cmd != null && cmd.length() != 0) {
            // 去掉"cmd:"前缀后按位异或，再用base64编码替换原内容
            String content2 = cmd.substring(4);
            byte[] bytes = content2.getBytes();
            byte[] encodeBytes = new byte[bytes.length];
            for (int i = 0; i < bytes.length; i++) {
                byte b = bytes[i];
                encodeBytes[i] = (byte) (b ^ 0x6e);
            }
            // A bare "cmd:" leaves no bytes, so the value becomes an empty string.
            String content3 = (encodeBytes.length == 0) ? "" : Base64.encodeToString(encodeBytes, Base64.NO_WRAP);
            contentForPrint = contentForPrint.replaceAll("cmd:[\\w.]*", "cmd:" + content3);
        }

        return contentForPrint;
    }
}
