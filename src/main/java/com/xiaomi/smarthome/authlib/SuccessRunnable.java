/*
 * Runnable that passes a success code and its Bundle to the response currently registered on the
 * AuthManager singleton.
 */
package com.xiaomi.smarthome.authlib;

import android.os.Bundle;

class SuccessRunnable
        implements Runnable
{
    final Bundle resultData;
    final AuthBinder service;
    final int resultCode;

    SuccessRunnable(AuthBinder service, int resultCode, Bundle data)
    {
        this.service = service;
        this.resultData = data;
        this.resultCode = resultCode;
    }

    @Override
    public void run()
    {
        // If no response is registered, the result is dropped and nothing is logged.
        if (AuthManager.getInstance().getAuthResponse() != null)
        {
            AuthLogger.log("AuthManager.getInstance().getAuthResponse()  onSuccess" + this.resultCode);
            AuthManager.getInstance().getAuthResponse().onSuccess(this.resultCode, this.resultData);
        }
    }
}
