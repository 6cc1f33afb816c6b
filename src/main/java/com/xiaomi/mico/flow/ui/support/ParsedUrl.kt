/*
 * Parses a URL string into a map of its decoded query parameters and works out its path and raw
 * query lazily. parse builds the map through parseParams, which getParam reads, while
 * findQueryParam scans the undecoded query text.
 */
package com.xiaomi.mico.flow.ui.support

import java.net.URI
import java.net.URLDecoder

/**
 * 解析URL
 */
class ParsedUrl private constructor(
    val raw: String,
    private val params: Map<String, String>
) {
    val path: String? by lazy { Factory.extractPath(raw) }

    private val queryString: String by lazy { raw.substringAfter('?', "") }

    fun getParam(key: String): String? = params[key]

    /**
     * Returns everything after the first "key=" that starts a parameter, later '&' parts included
     * and undecoded; for the query "a=1&url=x?y=2&z=3", key url gives "x?y=2&z=3".
     */
    fun findQueryParam(key: String): String? {
        val q = queryString
        val pfx = "$key="
        var idx = 0
        while (idx <= q.length) {
            if (q.startsWith(pfx, idx)) return q.substring(idx + pfx.length)
            val next = q.indexOf('&', idx)
            if (next < 0) return null
            idx = next + 1
        }
        return null
    }

    /**
     * 解析URL工厂
     */
    companion object Factory {
        private fun extractPath(raw: String): String? {
            if (raw.isBlank()) return null
            val uriPath = runCatching { URI(raw).path }.getOrNull()
            if (uriPath != null) return uriPath.trim('/').takeIf { it.isNotBlank() }
            val noScheme = raw.substringAfter("://", raw)
            val afterHost = noScheme.substringAfter('/', "").substringBefore('?')
            return afterHost.trim('/').takeIf { it.isNotBlank() }
        }

        fun parse(raw: String): ParsedUrl = ParsedUrl(raw, parseParams(raw))

        private fun parseParams(raw: String): Map<String, String> {
            val q = raw.substringAfter('?', "")
            if (q.isEmpty()) return emptyMap()
            val m = LinkedHashMap<String, String>()
            q.split('&').forEach { s ->
                val i = s.indexOf('=')
                // Pieces with no key or an empty value are skipped, and for a repeated key the
                // first value wins.
                if (i <= 0) return@forEach
                val k = s.substring(0, i)
                val v = s.substring(i + 1)
                if (v.isEmpty()) return@forEach
                m.putIfAbsent(k, decodeValue(v))
            }
            return m
        }

        private fun decodeValue(raw: String): String =
            runCatching { URLDecoder.decode(raw, "UTF-8") }.getOrDefault(raw)
    }
}
