/*
 * Forwards each verification outcome to a wrapped callback until that callback is detached, after
 * which outcomes are silently dropped.
 */
package com.xiaomi.miot.store.verify;

import com.xiaomi.verificationsdk.internal.i;

/**
 * Verify callback, can remove the wrapped callback via {@code removeCallback()}
 */
public class VerificationRemovableCallback implements VerificationCallback {
    /**
     * Null once detached; each handler checks it before forwarding.
     */
    private VerificationCallback mVerificationCallback = null;

    public VerificationRemovableCallback(VerificationCallback verificationCallback) {
        mVerificationCallback = verificationCallback;
    }

    /**
     * Outcomes arriving after this call are ignored rather than reaching the detached callback; a
     * null passed to the constructor behaves the same way.
     */
    public void removeCallback() {
        mVerificationCallback = null;
    }

    @Override
    public void onVerifySuccess(i ticket) {
        if (mVerificationCallback != null) {
            mVerificationCallback.onVerifySuccess(ticket);
        }
    }

    @Override
    public void onVerifyCancel() {
        if (mVerificationCallback != null) {
            mVerificationCallback.onVerifyCancel();
        }
    }

    @Override
    public void onVerifyFail(int errorCode, String msg) {
        if (mVerificationCallback != null) {
            mVerificationCallback.onVerifyFail(errorCode, msg);
        }
    }
}
