/*
 * Runnable that passes a failure code and its Bundle to the response registered on the AuthManager
 * singleton.
 */
package com.xiaomi.smarthome.authlib;

import android.os.Bundle;

class FailRunnable
  implements Runnable
{
  final Bundle resultData;
  final AuthBinder service;
  final int resultCode;

  FailRunnable(AuthBinder service, int resultCode, Bundle data)
  {
    this.service = service;
    this.resultData = data;
    this.resultCode = resultCode;
  }

  @Override
  public void run()
  {
    AuthLogger.log("AuthManager.getInstance().getAuthResponse()  onFail" + this.resultCode);
    // The response is fetched when run executes, not when the runnable is built.
    AuthManager.getInstance().getAuthResponse().onFail(this.resultCode, this.resultData);
  }
}
