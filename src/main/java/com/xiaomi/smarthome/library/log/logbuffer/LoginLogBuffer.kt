/*
 * Holds LOGIN log lines in memory: writeLog stamps each message with the time and adds it to a
 * ListCache sized 50, and dump joins the cached lines with newlines.
 */
package com.xiaomi.smarthome.library.log.logbuffer

import com.xiaomi.smarthome.library.common.util.ListCache
import com.xiaomi.smarthome.library.log.LogType
import java.text.SimpleDateFormat
import java.util.Date

/**
 * LOGIN 日志缓存
 *
 */
class LoginLogBuffer : ILogBuffer {
    private val listCache = ListCache<String>(50) /*记录50条日志内容*/

    var sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")

    /**
     * Serializes the format and add calls, because SimpleDateFormat is not thread-safe.
     */
    @Synchronized
    override fun writeLog(logType: Int, subType: String?, logTag: String, message: String?) {
        // Each line reads "<time> <tag>: <message>", and a null message is written as the text
        // null.
        listCache.add(
            sdf.format(
                Date(
                    System.currentTimeMillis()
                )
            ) + " " + logTag + ": " + message
        )
    }

    override fun dump(): String? {
        val list: List<String?> = listCache.toList()
        return list.joinToString("\n")
    }

    override fun getLogType(): LogType {
        return LogType.LOGIN
    }
}
