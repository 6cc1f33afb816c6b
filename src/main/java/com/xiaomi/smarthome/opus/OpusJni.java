/*
 * Holds at most one native decoder handle and one native encoder handle, with -1 meaning no
 * handle. Each init method releases the current handle before creating a new one, and each release
 * method deletes it and resets it to -1. Decode and encode pass the current handle to native code,
 * so the matching init must run first.
 */
package com.xiaomi.smarthome.opus;

import camera.util.AvLog;

public class OpusJni {
    private static final String TAG = "OpusJni";

    static {
        System.loadLibrary("opusJni");
    }

    /**
     * Sentinel -1 marks "no decoder"; the init and release methods keep this rule.
     */
    private long mDecodeObject = -1;
    private long mEncodeObject = -1;

    private native long createDecoder(int sample, int bits);

    private native long createEncoder(int sample, int bits);

    private native int decode(long decoder, byte[] inBuffer, byte[] outBuffer);

    private native int encode(long encoder, byte[] inBuffer, byte[] outBuffer);

    private native int deleteDecoder(long decoder);

    private native int deleteEncoder(long encoder);

    public void initDecoderFlag(int sampleFlag, int bitsFlag) {
        // For example, sampleFlag 0 gives 8000 and any other value, such as 1 or 2, gives 16000;
        // bitsFlag maps 0 to 8 and anything else to 16.
        int sample = (sampleFlag == 0) ? 8000 : 16000;
        int bits = (bitsFlag == 0) ? 8 : 16;
        initDecoder(sample, bits);
    }

    public void initEncoderFlag(int sampleFlag, int bitsFlag) {
        int sample = (sampleFlag == 0) ? 8000 : 16000;
        int bits = (bitsFlag == 0) ? 8 : 16;
        initEncoder(sample, bits);
    }

    public void initDecoder(int sample, int bits) {
        // The old handle is deleted before it is overwritten, so re-initializing does not drop a
        // live native decoder.
        releaseDecoder();
        mDecodeObject = createDecoder(sample, bits);
        AvLog.debugFormat(TAG, "initDecoderType %d", mDecodeObject);
        // A failed create is only logged, and the field stays -1.
        if (mDecodeObject == -1) {
            AvLog.error(TAG, "decode is invalid");
        }
    }

    public void initEncoder(int sample, int bits) {
        releaseEncoder();
        mEncodeObject = createEncoder(sample, bits);
        AvLog.debugFormat(TAG, "initEncoderType %d", mEncodeObject);
        if (mEncodeObject == -1) {
            AvLog.error(TAG, "encode is invalid");
        }
    }

    public void releaseDecoder() {
        AvLog.debugFormat(TAG, "releaseDecoder %d", mDecodeObject);
        // Resetting to -1 after deleting makes a repeated release a no-op instead of deleting the
        // same handle twice.
        if (mDecodeObject != -1) {
            deleteDecoder(mDecodeObject);
            mDecodeObject = -1;
        }
    }

    public void releaseEncoder() {
        AvLog.debugFormat(TAG, "releaseEncoder %d", mEncodeObject);
        if (mEncodeObject != -1) {
            deleteEncoder(mEncodeObject);
            mEncodeObject = -1;
        }
    }

    public int decode(byte[] inBuffer, byte[] outBuffer) {
        // Passes the stored handle as is, which is -1 before initDecoder or after releaseDecoder.
        return decode(mDecodeObject, inBuffer, outBuffer);
    }

    public int encode(byte[] inBuffer, byte[] outBuffer) {
        return encode(mEncodeObject, inBuffer, outBuffer);
    }
}
