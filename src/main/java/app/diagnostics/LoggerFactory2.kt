/*
 * Builds xlog file printers that write each tag to its own fixed-name file in the app's log
 * directory. A file rolls to a backup once it passes a size limit. Each line is formatted as
 * timestamp|level|tag|message, with the level given by xlog's short name.
 */
package app.diagnostics

import com.xiaomi.mico.common.application.AppChannelProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object LoggerFactory2 {
    @JvmStatic
    fun getLogger(
        tag: String,
    ): com.elvishew.xlog.printer.Printer {
        return createLogger(tag = tag)
    }

    /**
     * getLogger calls this with the default maxSize of 2 * 1024 * 1024 = 2,097,152 bytes.
     */
    @JvmStatic
    fun createLogger(
        tag: String,
        maxSize: Long = 2 * 1024 * 1024,
    ): com.elvishew.xlog.printer.Printer {
        val logger =
            com.elvishew.xlog.printer.file.FilePrinter.Builder(AppChannelProvider.getLogDir())
                .fileNameGenerator(com.elvishew.xlog.printer.file.naming.ChangelessFileNameGenerator("$tag.log"))
                .backupStrategy(com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy(maxSize))
                .logFlattener(
                    { level: Int,
                      tag: String,
                      message: String,
                        ->
                        formatLogLine(level = level, tag = tag, message = message)
                    },
                )
                .build()

        return logger
    }

    /**
     * A new SimpleDateFormat is built for every line, so no instance of that non-thread-safe class
     * is shared. Times are kept to milliseconds, separated by a space.
     */
    private fun formatLogLine(
        level: Int,
        tag: String,
        message: String
    ): CharSequence =
        "${SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.getDefault()).format(Date())}|" +
                "${com.elvishew.xlog.LogLevel.getShortLevelName(level)}|$tag|$message"
}
