/*
 * Answers VelvaVioLog's build and channel questions from the GlobalSetting flags and writes each
 * log call into the app's BLE logger as one formatted line. When a message contains the start
 * marker, it also posts an upload-log event that carries the message. flushLog does nothing
 * because writeLog keeps no buffer.
 */
package com.xiaomi.smarthome.core;

import app.diagnostics.LogChannels;

import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.smarthome.globalsetting.GlobalSetting;
import com.xiaomi.smarthome.library.log.VelvaVioLogAdapter;

import events.EventDispatcher;

public class MicoVelvaVioLogAdapter implements VelvaVioLogAdapter {
    @Override
    public boolean isDebugBuildType() {
        return GlobalSetting.IS_DEBUG_BUILD_TYPE;
    }

    @Override
    public boolean isSdkBuildType() {
        return GlobalSetting.IS_SDK_BUILD_TYPE;
    }

    @Override
    public boolean isDevChannel() {
        return GlobalSetting.IS_DEV_CHANNEL;
    }

    @Override
    public boolean isGreyPublish() {
        return GlobalSetting.IS_IN_GREY_PUBLISH;
    }

    @Override
    public boolean isGreyDeveloperOpen() {
        return GlobalSetting.IS_GREY_LOG_ENABLE;
    }

    @Override
    public void writeLog(int level, String tag, String title, String msg) {
        LogChannels.bleLogger.log(" - logType : " + level + ", subType : " + tag + ", logTag : " + title + ", message : " + msg);
        // msg must not be null because contains is called on it; the marker test is
        // case-sensitive.
        if (msg.contains("BLE_DEVICE_LOG_START")) {
            EventDispatcher.getDefault().post(new MicoEvent.UploadLogEvent(0, msg));
        }
    }

    @Override
    public void flushLog() {

    }
}
