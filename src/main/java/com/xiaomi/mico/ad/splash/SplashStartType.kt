/*
 * Cold and hot start kinds, and OperationSplashAdProvider sends value as startType with every
 * splash stats event.
 */
package com.xiaomi.mico.ad.splash

enum class SplashStartType(val value: String) {
    COLD("cold"),
    HOT("hot")
}
