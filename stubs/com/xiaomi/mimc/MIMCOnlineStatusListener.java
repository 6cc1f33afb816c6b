package com.xiaomi.mimc;

import com.xiaomi.mimc.common.MIMCConstant;

/**
 * Stand-in for the MIMC messaging SDK's callback for a user's connection state (the SDK and its cloud, which relay
 * the call signals, can't be had): the stand-in user reports each change of its state through it.
 */
public interface MIMCOnlineStatusListener {
    void statusChange(MIMCConstant.OnlineStatus status, String type, String reason, String desc);
}
