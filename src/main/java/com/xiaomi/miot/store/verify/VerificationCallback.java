/*
 * Callback for verification outcomes: success carrying a ticket, failure with a code and message,
 * and cancellation.
 */
package com.xiaomi.miot.store.verify;

import com.xiaomi.verificationsdk.internal.i;

public interface VerificationCallback {
    void onVerifySuccess(i ticket);

    void onVerifyFail(int errorCode, String msg);

    void onVerifyCancel();
}
