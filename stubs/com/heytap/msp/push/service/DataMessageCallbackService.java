/*
 * Stand-in for the OPPO push SDK's data message service (its push service can't be had): the base of the
 * app's service, whose processMessage the SDK calls for each data message; none arrives here, and the
 * service binds no client.
 */
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.mode.DataMessage;

public class DataMessageCallbackService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void processMessage(Context context, DataMessage message) {
    }
}
