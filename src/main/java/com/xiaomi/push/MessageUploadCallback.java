/*
 * Upload callback that forwards a batch of message strings to PushStatsHelper.uploadMessages,
 * together with the context given at construction.
 */
package com.xiaomi.push;

import android.content.Context;

import java.util.List;

public class MessageUploadCallback extends reportprocessor.UploadCallbackBase {
    public MessageUploadCallback(Context context) {
        super(context);
    }

    @Override
    public void uploadMessages(List messages) {
        PushStatsHelper.uploadMessages(context, messages);
    }
}
