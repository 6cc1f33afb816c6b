package com.xiaomi.mimc;

import com.xiaomi.mimc.common.MIMCConstant;

/** The MIMC SDK's callback for a user's connection state. */
public interface MIMCOnlineStatusListener {
    void statusChange(MIMCConstant.OnlineStatus status, String type, String reason, String desc);
}
