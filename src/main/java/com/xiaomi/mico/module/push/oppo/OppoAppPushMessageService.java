/*
 * Subclass of the HeyTap DataMessageCallbackService whose processMessage only delegates to the
 * superclass, adding no handling of its own.
 */
package com.xiaomi.mico.module.push.oppo;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

public class OppoAppPushMessageService extends DataMessageCallbackService {
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
    }
}
