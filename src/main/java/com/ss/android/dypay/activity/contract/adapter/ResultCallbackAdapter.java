/*
 * Bridges ResultCallback to a ValueCallback2 by forwarding only the result code.
 */
package com.ss.android.dypay.activity.contract.adapter;

import android.os.Bundle;

import com.ss.android.dypay.utils.ResultCallback;

public final class ResultCallbackAdapter implements ResultCallback {
    public final functions.ValueCallback2 callback;

    public ResultCallbackAdapter(functions.ValueCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(int resultCode, Bundle extraParams) {
        callback.invoke(resultCode);
    }
}
