/*
 * Lists the URL rules under which requests get page-device cookies. Each rule needs a host parsed
 * from its base URLs plus a path prefix. One rule covers the album paths and one covers the device
 * profile paths.
 */
package com.xiaomi.mico.api

import okhttp3.HttpUrl

object DeviceScopedEndpoints {

    /**
     * Built lazily on first use. The scheme of each base URL is dropped, so an http request to a
     * listed host still matches. Example: a listed album host with path /local_album/list matches,
     * but the same host with path /other does not.
     */
    private val pageScoped: List<DeviceUrlMatcher> by lazy {
        buildList {
            add(
                DeviceUrlMatchers.hostPathFromBaseUrls(
                    baseUrls = listOf(
                        "https://album.release.example/",
                        "https://album.preview.example/",
                        "https://album.test.example/",
                    ),
                    pathPrefix = "/local_album/",
                ),
            )
            add(
                DeviceUrlMatchers.hostPathFromBaseUrls(
                    baseUrls = listOf(
                        "https://profile.release.example/",
                        "https://profile.preview.example/",
                        "http://profile.test.example/",
                    ),
                    pathPrefix = "/deviceProfile/",
                ),
            )
        }
    }

    /** 命中任意 page-scoped URL matcher 即视为需要附加 page-device Cookie。 */
    fun matches(url: HttpUrl): Boolean {
        if (pageScoped.isEmpty()) return false
        return pageScoped.any { it.matches(url) }
    }
}
