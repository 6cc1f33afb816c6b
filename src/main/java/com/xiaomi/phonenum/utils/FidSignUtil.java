/*
 * Keeps one process-wide Signer that callers install with setSigner and read with getSigner, which
 * returns null until one is set.
 */
package com.xiaomi.phonenum.utils;

public class FidSignUtil {

    public static class FidSignException extends Exception {
        public FidSignException(Throwable t) {
            super(t);
        }
    }

    public interface Signer {
        boolean isReady() throws FidSignException;
        byte[] sign(byte[] data) throws FidSignException;
    }

    public static Signer getSigner() {
        return SignerHolder.signer;
    }

    public static void setSigner(Signer signer) {
        // Rejecting null means a signer, once set, can be replaced but never cleared.
        if (signer == null) {
            throw new IllegalArgumentException("signer == null");
        }
        SignerHolder.signer = signer;
    }

    private static class SignerHolder {
        /**
         * Volatile, so a signer set on one thread is seen by getSigner on others.
         */
        private static volatile Signer signer = null;
    }
}
