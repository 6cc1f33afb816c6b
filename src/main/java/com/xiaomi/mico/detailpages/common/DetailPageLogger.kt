/*
 * Builds single-line, length-capped log messages for detail pages and sends them to AppLogger.
 * Every message has the form "[DetailPages][component][operation] phase key=value ...". logError
 * chooses between a plain error and an exception log, depending on whether a throwable is given.
 */
package com.xiaomi.mico.detailpages.common

import app.upload.AppLogger

object DetailPageLogger {
    private fun stringifyValue(value: Any?): String {
        // A null value prints as "null", and a toString that throws becomes "<unprintable>" so
        // logging cannot fail here. Values are then cut to 160 characters.
        return runCatching { value?.toString() ?: "null" }
            .getOrElse { "<unprintable>" }
            .sanitizeForLog(maxLength = 160)
    }

    // 换行替换为空格，并截断到 maxLength
    private fun String.sanitizeForLog(maxLength: Int): String {
        // CR and LF become spaces so each entry stays on one line, and take cuts the text, so a
        // 70-character component keeps 64 characters.
        return replace('\n', ' ')
            .replace('\r', ' ')
            .take(maxLength)
    }

    fun buildMessage(
        component: String,
        operation: String,
        phase: String,
        vararg fields: Pair<String, Any?>
    ): String {
        return buildString {
            append('[')
            append("DetailPages")
            append("][")
            append(component.sanitizeForLog(maxLength = 64))
            append("][")
            append(operation.sanitizeForLog(maxLength = 64))
            append("] ")
            append(phase.sanitizeForLog(maxLength = 64))
            // For example, fields "shown" to true with phase "read" produce "... read shown=true".
            // With no fields, nothing follows the phase.
            fields.forEach { (key, value) ->
                append(' ')
                append(key.sanitizeForLog(maxLength = 64))
                append('=')
                append(stringifyValue(value))
            }
        }
    }

    /**
     * The phase defaults to "failed". Because the fields vararg comes after throwable, callers
     * name the earlier arguments and then pass pairs positionally.
     */
    fun logError(
        component: String,
        operation: String,
        phase: String = "failed",
        throwable: Throwable? = null,
        vararg fields: Pair<String, Any?>
    ) {
        // The spread operator passes the caller's pairs on as separate vararg entries.
        val message = buildMessage(component, operation, phase, *fields)
        if (throwable == null) {
            AppLogger.instance.logError(message)
        } else {
            AppLogger.instance.logException(message, throwable)
        }
    }

    fun logInfo(
        component: String,
        operation: String,
        phase: String,
        vararg fields: Pair<String, Any?>
    ) {
        AppLogger.instance.logInfo(buildMessage(component, operation, phase, *fields))
    }
}
