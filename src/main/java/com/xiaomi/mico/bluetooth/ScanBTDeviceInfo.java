/*
 * Holds a scanned Bluetooth device's address and name, plus two values read from its beacon bytes:
 * byte 3 as an unsigned version, and whether byte 4 equals STATE_READY.
 */
package com.xiaomi.mico.bluetooth;

import java.io.Serializable;

public class ScanBTDeviceInfo implements Serializable{

    public static final int STATE_NONE = 0;
    public static final int STATE_PENDING = 1;
    public static final int STATE_READY = 2;

    private String address;
    private String name;
    private int version;

    private boolean initialized;

    public ScanBTDeviceInfo(String address, String name, byte[] beacon) {
        this.address = address;
        this.name = name;

        // The beacon needs at least five bytes, or this throws ArrayIndexOutOfBoundsException.
        // Masking with 0xFF reads the byte as 0 to 255, so a byte of -1 gives version 255.
        this.version = beacon[3] & 0xFF;
        // Only STATE_READY counts as initialized; STATE_NONE, STATE_PENDING and any other value
        // give false.
        this.initialized = (beacon[4] & 0xFF) == STATE_READY;

    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }

    public boolean isInitialized() {
        return initialized;
    }

}
