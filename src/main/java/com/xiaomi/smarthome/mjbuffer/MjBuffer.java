/*
 * Exposes a non-instantiable set of static native entry points into the "mjbuffer" library; every
 * per-stream call takes a String id naming the stream it acts on.
 */
package com.xiaomi.smarthome.mjbuffer;

/**
 * Stream Buffer
 */
public class MjBuffer {

    private MjBuffer() {

    }

    static {
        // Runs once on class initialization, so the library is loaded before any native method
        // here can be called.
        System.loadLibrary("mjbuffer");
    }

    public static native int init(boolean enableNativeLog,String filePath);

    public static native int stopAll();

    public static native int resumeAll();

    public static native int setChan(String id, short chan);

    public static native int enableGet(String id, int timeout, int receiveCmd);

    public static native int put(String id, byte[] data, long time, boolean enableStamp, int mode);

    public static native void enableDecodeCheck(String id, boolean enable);

    public static native int clear(String id);
}
