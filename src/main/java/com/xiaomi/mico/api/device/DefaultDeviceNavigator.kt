/*
 * Implements IDeviceNavigator as a singleton whose overrides do nothing. shouldShowCurrentTone
 * returns false, and neither UnbindCallback nor ToneListCallback is ever invoked. Members it
 * leaves alone keep the interface defaults: prepareVoipCall gives false, showEnableMeshGuide calls
 * back true, and requestK03PrivacyAuth reports ALREADY_AGREED.
 */
package com.xiaomi.mico.api.device

import android.content.Context

/**
 * Default implementation with safe fallbacks
 */
object DefaultDeviceNavigator : IDeviceNavigator {
    override fun startUnbindDevice(context: Context, deviceId: String, callback: UnbindCallback?) {}
    override fun startSpeechRecord(context: Context) {}
    override fun executeVoipCall(context: Context, deviceId: String, isVideo: Boolean) {}
    override fun shouldShowCurrentTone(deviceId: String): Boolean = false
    override fun showCombinationConfig(context: Context, deviceId: String) {}
    override fun startToneSetting(context: Context, deviceId: String) {}
    override fun startVoiceControl(context: Context, deviceId: String) {}
    override fun loadToneList(deviceId: String, callback: IDeviceNavigator.ToneListCallback) {}
}
