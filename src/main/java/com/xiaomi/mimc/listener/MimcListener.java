/*
 * Callback interface for online-status changes, send-message timeouts and server acknowledgements,
 * each given its own handler method.
 */
package com.xiaomi.mimc.listener;

import com.xiaomi.mimc.MIMCMessage;
import com.xiaomi.mimc.MIMCServerAck;
import com.xiaomi.mimc.common.MIMCConstant;

public interface MimcListener {
    void onHandleStatusChanged(MIMCConstant.OnlineStatus status);

    void onHandleSendMessageTimeout(MIMCMessage message);

    void onHandleServerAck(MIMCServerAck serverAck);
}
