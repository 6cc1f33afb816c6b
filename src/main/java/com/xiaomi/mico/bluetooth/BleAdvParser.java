/*
 * Splits a BLE advertising record into its length-type-value entries and returns them as a map
 * from the unsigned type byte, boxed as an Integer, to that entry's data bytes.
 */
package com.xiaomi.mico.bluetooth;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Ble 广播数据解析工具类
 * 结构为 |长度 n[1]|类型[1]|数据[n-1]|长度 n[1]|类型[1]|数据[n-1]| ...
 */
public abstract class BleAdvParser {

    public static Map parseAdData(byte[] scanRecord) {
        Map data = new HashMap<>();
        if (scanRecord == null) {
            return data;
        }

        int start = 0;
        while (start < scanRecord.length) {
            // The length byte counts the type byte plus the data, so [02 01 06 03 FF AA BB] yields
            // {1:[06], 255:[AA BB]}. A length of zero or below, or a length byte at the very end
            // of the array, stops parsing.
            int length = scanRecord[start++];
            if (length <= 0 || start >= scanRecord.length)
                break;

            int type = scanRecord[start] & 0xFF;
            // A type of 0 ends parsing and keeps the entries already found.
            if (type == 0) {
                break;
            }

            byte[] value = Arrays.copyOfRange(scanRecord, start + 1, start + length);
            if (value != null && value.length > 0) {
                data.put(type, value);
            }

            start = start + length;
        }

        return data;
    }
}
