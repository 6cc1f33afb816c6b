package app.diagnostics

import com.xiaomi.mico.common.application.AppChannelProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object LoggerFactory2 {
    @JvmStatic
    fun getLogger(
        tag: String,
    ): S3.b_2 {
        return createLogger(tag = tag)
    }

    /**
     * The default cap is 2 * 1024 * 1024 = 2,097,152. Each tag writes to "<tag>.log" under the
     * directory from AppChannelProvider.
     */
    @JvmStatic
    fun createLogger(
        tag: String,
        maxSize: Long = 2 * 1024 * 1024,
    ): S3.b_2 {
        val logger =
            T3.a_2.b_2(AppChannelProvider.getLogDir())
                .c(W3.a_2("$tag.log"))
                .a(U3.b_2(maxSize))
                .f(
                    { level: Int,
                      tag: String,
                      message: String,
                        ->
                        formatLogLine(level = level, tag = tag, message = message)
                    },
                )
                .b()

        return logger
    }

    /**
     * A new SimpleDateFormat is built per line because instances are not thread-safe. Fields are
     * pipe-separated: time with milliseconds, level, tag, message.
     */
    private fun formatLogLine(
        level: Int,
        tag: String,
        message: String
    ): CharSequence =
        "${SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.getDefault()).format(Date())}|" +
                "${com.elvishew.xlog.LogLevel.a(level)}|$tag|$message"
}
