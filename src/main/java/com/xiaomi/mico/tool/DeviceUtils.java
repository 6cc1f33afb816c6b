/*
 * Produces identifiers for the current device. getDeviceId returns an MD5 hex id that was stored
 * earlier, or builds one by hashing the first non-empty value from getRawDeviceId's fallback chain
 * and stores it for later calls. That chain tries a telephony id, the Android id, the wlan0 MAC
 * address, the hardware serial and finally a random UUID. The telephony, MAC and serial lookups
 * catch their own exceptions, so a failure becomes an empty result and the chain moves on.
 */
package com.xiaomi.mico.tool;

import logging.Logger3;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.mico.common.util.PreferenceUtils;
import com.xiaomi.mico.tool.securecompact.TelephonyManagerCompat;

import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.UUID;

public abstract class DeviceUtils {

    /**
     * Once an id is stored under the preference key, later calls return it unchanged, and only a
     * call that finds nothing stored derives a new one. The raw chain can end in a random UUID, so
     * the stored copy is what keeps repeated calls consistent.
     */
    public static String getDeviceId(Context context) {
        String deviceId = PreferenceUtils.getString2(context, "KEY_AIVS_DEVICE_ID", null);
        // True while the id came from preferences, so a value that was only read is not written
        // back.
        boolean preference = true;
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = md5(getRawDeviceId(context));
            preference = false;
        }
        // md5 can return null, so a failed hash is never stored and the next call tries again.
        if (!TextUtils.isEmpty(deviceId) && !preference) {
            PreferenceUtils.putString2(context, "KEY_AIVS_DEVICE_ID", deviceId);
        }
        Log.d("DeviceUtils", "deviceId: " + deviceId);
        return deviceId;
    }

    public static String getDeviceMac(Context context) {
        String deviceMac = getWlanMacAddress(context);
        Log.d("DeviceUtils", "getDeviceMac: " + deviceMac);
        return deviceMac;
    }

    /**
     * Returns null for null or empty input and when MD5 is unavailable. Otherwise it always
     * returns 32 lowercase hex characters, two per digest byte.
     */
    public static String md5(String input) {
        if (TextUtils.isEmpty(input)) {
            return null;
        }
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(input.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            Logger3.error("NoSuchAlgorithmException");
            return null;
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Masking turns a signed byte into 0–255, so -1 becomes 255 and prints "ff". Without
            // the zero pad, a byte of 0x0A would print "a" instead of "0a".
            int i = b & 0xFF;
            if (i < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(i));
        }
        return hex.toString();
    }

    /**
     * Returns null when there is no interface list, when wlan0 is absent or has no hardware
     * address, or when any exception is thrown.
     */
    private static String getWlanMacAddress(Context context) {
        try {
            Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
            if (enumeration == null) {
                return null;
            }

            String result = null;
            for (NetworkInterface intf : Collections.list(enumeration)) {
                if (intf.getName().equalsIgnoreCase("wlan0")) {
                    byte[] mac = intf.getHardwareAddress();
                    if (mac == null) {
                        return null;
                    }

                    StringBuilder buf = new StringBuilder();
                    int length = mac.length;
                    for (int i = 0; i < length; i++) {
                        // Each byte becomes two uppercase hex digits plus a colon, and Formatter
                        // prints a negative Byte as unsigned, so -1 gives "FF:". Bytes {0x02,
                        // 0x1A} build "02:1A:", and cutting the trailing colon gives "02:1A".
                        buf.append(String.format("%02X:", new Object[]{Byte.valueOf(mac[i])}));
                    }
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    result = buf.toString();
                    break;
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each source is tried only while the result is still empty, so the first non-empty one wins.
     * The final random UUID means the result is never empty.
     */
    public static String getRawDeviceId(Context context) {
        String rawDeviceId = getTelephonyId(context);

        if (TextUtils.isEmpty(rawDeviceId)) {
            rawDeviceId = AndroidIdUtils.getAndroidId(context);
        }

        if (TextUtils.isEmpty(rawDeviceId)) {
            rawDeviceId = getDeviceMac(context);
        }

        // Build.getSerial exists from API 26, and any exception it throws is swallowed so the UUID
        // fallback still applies.
        if (TextUtils.isEmpty(rawDeviceId) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                rawDeviceId = Build.getSerial();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(rawDeviceId)) {
            rawDeviceId = UUID.randomUUID().toString();
        }
        Log.d("DeviceUtils", "rawDeviceId: " + rawDeviceId);
        return rawDeviceId;
    }

    /**
     * Reads slot 0 only: the IMEI on API 26 and above, the older device id below that. Zero phone
     * slots or any exception yields null.
     */
    public static String getTelephonyId(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int apiVersion = Build.VERSION.SDK_INT;

            if (telephonyManager.getPhoneCount() == 0) {
                return null;
            } else if (apiVersion >= 26) {
                return TelephonyManagerCompat.getImei(telephonyManager, 0);
            } else {
                return TelephonyManagerCompat.getDeviceId(telephonyManager, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
