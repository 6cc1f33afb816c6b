/* Stand-in for the HeyTap push SDK's registration callback (see HeytapPushManager): code 0 is success. */
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int code, String registerId);
}
