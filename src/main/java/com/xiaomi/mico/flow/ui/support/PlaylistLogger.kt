/*
 * Writes messages under the PlaylistDisplay tag through Logger3, building a logger on each call
 * and catching anything the logging throws so that callers never see it. info and error delegate
 * to the other methods.
 */
package com.xiaomi.mico.flow.ui.support

import logging.Logger3

object PlaylistLogger {
    fun logInfo(message: String) {
        runCatching {
            Logger3.withTag("PlaylistDisplay").build().info(message)
        }
    }

    fun logMessage(message: String, throwable: Throwable? = null) {
        runCatching {
            val logger = Logger3.withTag("PlaylistDisplay").build()
            // Without a throwable the message goes to log, and with one it goes to logError.
            if (throwable == null) {
                logger.log(message)
            } else {
                logger.logError(message, throwable)
            }
        }
    }

    fun info(message: String) = logInfo(message)

    fun warn(message: String) {
        runCatching {
            Logger3.withTag("PlaylistDisplay").build().warn(message)
        }
    }

    fun error(message: String, throwable: Throwable) = logMessage(message, throwable)
}
