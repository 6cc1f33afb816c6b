/*
 * Reports whether the call state, read from the TelephonyManager that the application held by
 * WelriTecManager provides, is ringing or off-hook.
 */
package app.device3;

import app.core.WelriTecManager;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 查询通话状态
 */
public abstract class CallStateChecker {

    /**
     * 当前是否处于通话中
     * 注意⚠️：返回false并不能保证，当前我们就可以正常接听通话
     */
    public static boolean isInCall() {
        // Ringing and off-hook both count as in a call. Idle, any other state value, or a missing
        // telephony service yields false.
        TelephonyManager telephonyManager = (TelephonyManager) WelriTecManager.getInstance().getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            int callState = telephonyManager.getCallState();
            switch (callState) {
                case TelephonyManager.CALL_STATE_RINGING:
                    return true;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    return true;
                case TelephonyManager.CALL_STATE_IDLE:
                    return false;
            }
        }
        return false;
    }
}
