/*
 * Receives pay results and failures; each handler returns a boolean to its caller.
 */
package com.ss.android.dypay.activity.contract;

import android.os.Bundle;

public interface PayEventListener {
    boolean onPayCallback(int resultCallback, Bundle data);

    boolean onPayFailed(int errCode, Bundle data);
}
