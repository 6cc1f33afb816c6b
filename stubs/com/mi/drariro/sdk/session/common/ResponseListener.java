package com.mi.drariro.sdk.session.common;

import com.mi.drariro.sdk.aidl.PacketData;

/** Stand-in for the drariro link SDK's older send callback: success with code 0 and the response, or the failure. */
@Deprecated
public interface ResponseListener {
    void onDataSendSuccess(int code, PacketData response);

    void onDataSendFailed(int errorCode, String message);
}
