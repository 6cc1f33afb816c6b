package com.xiaomi.mico.api

import android.net.Uri
import okhttp3.HttpUrl

object DeviceUrlMatchers {

    /**
     * 命中规则（必须同时满足）：
     * - [url].host 与 [host] 完全匹配（忽略大小写）
     * - [url] 的 path（encodedPath）带有 [pathPrefix] 前缀
     */
    @JvmStatic
    fun hostPath(host: String, pathPrefix: String): DeviceUrlMatcher {
        return hostPath(setOf(host), pathPrefix)
    }

    /** 从 URL 字符串解析 host，解析失败或无 host 的项被忽略。 */
    @JvmStatic
    fun hostPathFromBaseUrls(baseUrls: List<String>, pathPrefix: String): DeviceUrlMatcher {
        // An entry with no host yields null and is skipped. If no hosts remain, the matcher never
        // matches.
        val hosts = baseUrls.mapNotNull { raw ->
            runCatching { Uri.parse(raw).host }.getOrNull()
        }
        return hostPath(hosts.toSet(), pathPrefix)
    }

    /**
     * 与 [hostPath] 相同语义，但 host 可有多个（例如 release/preview/test 多 baseUrl）。
     * 仍要求 path 带前缀。
     */
    @JvmStatic
    fun hostPath(hosts: Set<String>, pathPrefix: String): DeviceUrlMatcher {
        // Hosts are lowercased here and at lookup. The path prefix check stays case-sensitive.
        val hostSet = hosts.map { it.lowercase() }.toSet()

        return DeviceUrlMatcher { url ->
            url.host.lowercase() in hostSet && url.encodedPath.startsWith(pathPrefix)
        }
    }
}
