/*
 * Masks secrets in log text before it is written. An xlog interceptor passes each message through
 * redact, which runs a fixed chain of regex replacements. Authorization values come first, quoted
 * then bare, keeping a scheme word such as Bearer visible. Next come the quoted and bare values of
 * a list of credential keys, and finally a params query value. Every replacement goes through
 * maskValue, so all masked values share one shape.
 */
package app.diagnostics

import kotlin.text.Regex

object LogRedactor {
    private val authorizationPattern =
            buildQuotedValuePattern(
                    keyPattern = "Authorization"
            )
    /**
     * This is the bare form, and the lookahead skips values that open with a quote. Group 2 keeps
     * an optional scheme word plus whitespace, and group 3 takes the token up to a comma,
     * whitespace, brace or bracket.
     */
    private val authorizationValuePattern =
            Regex(
                    pattern =
                            """(?i)(\bAuthorization\s*[:=]\s*)(?!\\?["'])([A-Za-z][A-Za-z_-]*\s+)?([^,\s}\]]+)"""
            )
    private val sensitiveKeyPattern =
            buildQuotedValuePattern(
                    keyPattern =
                            """passToken|serviceToken|ssecurity|psecurity|mimcLoginId|userId|cUserId|auth_code|(?:qq|wx|current)?authCode|sdk_qr_code|encryptString"""
            )
    private val plainSensitiveKeyPattern =
            buildUnquotedValuePattern(
                    keyPattern =
                            """passToken|serviceToken|ssecurity|psecurity|mimcLoginId|userId|cUserId|auth_code|(?:qq|wx|current)?authCode|sdk_qr_code|encryptString"""
            )
    /**
     * Masks only a params= value directly after ? or &, up to the next & or whitespace.
     */
    private val paramsPattern = Regex("""([?&]params=)([^&\s]+)""")

    // Masks sensitive values in the message of every log item passing through.
    @JvmField
    val logInterceptor: com.elvishew.xlog.interceptor.Interceptor =
            com.elvishew.xlog.interceptor.Interceptor { item ->
                item.msg = redact(item.msg)
                item
            }

    @JvmStatic
    fun redact(message: String): String {
        // Group 2 is the opening quote and is reused to close the value. A leading Bearer prefix
        // in any case is kept verbatim, so "Authorization": "Bearer abcdefghijkl" becomes
        // "Authorization": "Bearer abcd***ijkl".
        val redacted =
                authorizationPattern.replace(
                        message,
                        transform = { match ->
                            val prefix = match.groupValues[1]
                            val padding = match.groupValues[2]
                            val token = match.groupValues[3]
                            val tokenValue =
                                    token
                                            .takeIf {
                                                it.startsWith(
                                                        "Bearer ",
                                                        ignoreCase = true,
                                                )
                                            }
                                            ?.substring(0, 7)
                                            .orEmpty()
                            val maskedToken = token.substring(tokenValue.length)
                            "$prefix$padding$tokenValue${maskValue(value = maskedToken)}${
                                match.groupValues[2]
                            }"
                        },
                )
        val maskedAuthorization =
                authorizationValuePattern.replace(
                        redacted,
                        transform = { match ->
                            val prefix = match.groupValues[1]
                            val separator = match.groupValues[2]
                            val token = match.groupValues[3]
                            val maskedToken = maskValue(value = token)
                            "$prefix$separator$maskedToken"
                        },
                )
        // Quoted keys run before bare ones, and the bare pattern refuses values that open with a
        // quote, so no value is masked twice.
        return maskedAuthorization
                .maskQuotedMatches(pattern = sensitiveKeyPattern)
                .maskMatches(pattern = plainSensitiveKeyPattern)
                .maskMatches(pattern = paramsPattern)
    }

    private fun buildQuotedValuePattern(keyPattern: String): Regex {
        // Group 1 holds the key with optional, possibly backslash-escaped quotes and the
        // separator. Group 2 is the opening quote, group 3 a lazy value, and group 4 a
        // back-reference, so the value ends at the first matching quote. The lookbehind keeps the
        // pattern from matching a key embedded in a longer identifier.
        return Regex(
                """(?i)(?<![A-Za-z0-9_])((?:\\?["'])?(?:$keyPattern)(?:\\?["'])?\s*[:=]\s*)(\\?["'])(.*?)(\2)""",
        )
    }

    private fun String.maskQuotedMatches(pattern: Regex): String {
        return pattern.replace(
                this,
                transform = { match ->
                    val prefix = match.groupValues[1]
                    val quote = match.groupValues[2]
                    val value = match.groupValues[3]
                    "$prefix$quote${maskValue(value = value)}$quote"
                },
        )
    }

    private fun buildUnquotedValuePattern(keyPattern: String): Regex {
        // The value stops at a comma, whitespace, brace, ampersand, semicolon, bracket, backslash
        // or quote.
        return Regex(
                """(?i)(?<![A-Za-z0-9_])((?:\\?["'])?(?:$keyPattern)(?:\\?["'])?\s*[:=]\s*)(?!\\?["'])([^,\s}&;\]\\'"]+)""",
        )
    }

    private fun String.maskMatches(pattern: Regex): String {
        return pattern.replace(
                this,
                transform = { match ->
                    val value = match.groupValues[2]
                    val prefix = match.groupValues[1]
                    "$prefix${maskValue(value = value)}"
                },
        )
    }

    /**
     * Empty strings and a literal null pass through unchanged. Values longer than 8 characters
     * keep 4 characters at each end, so 123456789 becomes 1234***6789, and values of 1 to 8
     * characters become ***.
     */
    private fun maskValue(value: String): String {
        return when {
            value.isEmpty() -> value
            value == "null" -> value
            value.length > 8 -> "${value.take(4)}***${value.takeLast(4)}"
            else -> "***"
        }
    }
}
