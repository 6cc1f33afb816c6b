/*
 * Builds one MJLogWrapper the first time value is read and returns that cached wrapper afterwards,
 * so logger() delegates create nothing until used.
 */
package com.xiaomi.smarthome.library.log

class LoggerLazy(
    private val type: LogType,
    private val tag: String,
    private val level: Int
) : Lazy<MJLogWrapper> {
    private var cached: MJLogWrapper? = null

    override val value: MJLogWrapper
        get() = cached ?: MJLogWrapper(type, tag, level).also { cached = it }

    override fun isInitialized(): Boolean = cached != null
}
