/*
 * Reduces an origin string to a lowercased host, accepting only https URIs with no user info and
 * with no port or port 443. Hosts are checked against a fixed set, matching a host itself or any
 * subdomain of it.
 */
package Bb

import java.net.URI
import java.util.Locale

object OriginChecker {
    private val trustedHosts = setOf("vendor.example", "assistant.example")

    private fun parseOrigin(origin: String?): Origin? {
        if (origin.isNullOrBlank()) return null
        return try {
            val uri = URI(origin)
            if (uri.isOpaque || !("https".equals(uri.scheme, ignoreCase = true)) || uri.rawUserInfo != null) {
                return null
            }
            val host = uri.host?.lowercase(Locale.ROOT) ?: return null
            if (uri.port != -1 && uri.port != 443) {
                return null
            }
            Origin(host)
        } catch (e: Exception) {
            null
        }
    }

    fun isSameOrigin(origin1: String?, origin2: String?): Boolean {
        val parsed1 = parseOrigin(origin1) ?: return false
        val parsed2 = parseOrigin(origin2) ?: return false
        // Only the first origin is checked for trust; it then passes only if its host equals the
        // second's.
        if (!isTrustedOrigin(origin1)) return false
        return parsed1 == parsed2
    }

    fun isTrustedOrigin(origin: String?): Boolean {
        val parsed = parseOrigin(origin) ?: return false
        // The leading dot in the suffix makes "x.vendor.example" match while "myvendor.example"
        // does not.
        return trustedHosts.any { trusted -> parsed.host == trusted || parsed.host.endsWith(".$trusted") }
    }

    private data class Origin(val host: String)
}
