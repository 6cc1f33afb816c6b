package com.xiaomi.mico.ad.splash

/**
 * One source of splash ads (an ad SDK or the operation campaigns) that SplashAdController starts on
 * its containers and destroys before it moves on.
 */
interface SplashAdProvider {
    /** The name the provider reports its callbacks under. */
    val logTag: String
        get() = javaClass.simpleName

    fun start(callback: SplashAdCallback)

    fun destroy()
}
