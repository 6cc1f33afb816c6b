package com.xiaomi.smarthome.library.log;

/** Stand-in for the smart-home SDK's log sink (the SDK can't be had): where the host app takes the SDK's log lines. */
public interface VelvaVioLogAdapter {
    boolean isDebugBuildType();

    boolean isSdkBuildType();

    boolean isDevChannel();

    boolean isGreyPublish();

    boolean isGreyDeveloperOpen();

    void writeLog(int level, String tag, String title, String msg);

    void flushLog();
}
