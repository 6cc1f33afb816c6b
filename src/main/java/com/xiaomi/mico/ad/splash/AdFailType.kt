/*
 * Categories of splash ad failure, carried in AdLoadResult.failType.
 */
package com.xiaomi.mico.ad.splash

enum class AdFailType {
    NO_FILL,
    TIMEOUT,
    EXPIRED,
    NOT_AVAILABLE,
    NO_CACHE,
    UNKNOWN
}
