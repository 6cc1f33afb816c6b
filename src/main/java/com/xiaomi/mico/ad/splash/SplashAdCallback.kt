package com.xiaomi.mico.ad.splash

/**
 * What a SplashAdProvider reports to SplashAdController, each with the provider's name. A start
 * ends in onFailed, or in onDismissed after the ad was presented.
 */
interface SplashAdCallback {
    fun onLoaded(providerName: String, loadResult: AdLoadResult)

    fun onExposed(providerName: String)

    fun onPresented(providerName: String)

    fun onClicked(providerName: String)

    fun onFailed(providerName: String, loadResult: AdLoadResult)

    fun onDismissed(providerName: String)
}
