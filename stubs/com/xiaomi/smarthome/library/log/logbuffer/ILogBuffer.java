/*
 * Stand-in for the smart-home SDK's in-memory log buffer contract (the SDK can't be had).
 */
package com.xiaomi.smarthome.library.log.logbuffer;

import com.xiaomi.smarthome.library.log.LogType;

public interface ILogBuffer {
    void writeLog(int logType, String subType, String logTag, String message);

    String dump();

    LogType getLogType();
}
