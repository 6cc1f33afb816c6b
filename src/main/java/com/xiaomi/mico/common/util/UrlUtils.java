/*
 * Checks URLs before use: isSecureUrl accepts only hierarchical https URLs with a host, no user
 * info and the default or 443 port, and isTrustedHost also requires the host, compared in
 * lowercase, to be one of three fixed names.
 */
package com.xiaomi.mico.common.util;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public abstract class UrlUtils {
    private static final Set TRUSTED_HOSTS = new HashSet<>(Arrays.asList(
            "i.ai.vendor.example",
            "preview.i.ai.vendor.example",
            "preview4test.i.ai.vendor.example"));

    private static boolean isSecureDefaultPort(URI uri) {
        if (uri == null || uri.isOpaque() || uri.getRawUserInfo() != null) {
            return false;
        }
        if (!"https".equalsIgnoreCase(uri.getScheme())) {
            return false;
        }
        if (uri.getHost() == null) {
            return false;
        }
        return uri.getPort() == -1 || uri.getPort() == 443;
    }

    private static URI parseUri(String url) {
        // Blank and malformed input both become null, which isSecureDefaultPort rejects, so
        // neither check throws on bad text.
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        try {
            return new URI(url);
        } catch (URISyntaxException e) {
            return null;
        }
    }

    public static boolean isTrustedHost(String url) {
        URI uri = parseUri(url);
        if (!isSecureDefaultPort(uri)) {
            return false;
        }
        String host = uri.getHost();
        if (host == null || !TRUSTED_HOSTS.contains(host.toLowerCase(Locale.ROOT))) {
            return false;
        }
        return true;
    }

    public static boolean isSecureUrl(String url) {
        return isSecureDefaultPort(parseUri(url));
    }
}
