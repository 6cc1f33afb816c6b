package com.xiaomi.mico.device.helper

import com.xiaomi.mico.api.IncompleteApiListener
import com.xiaomi.smarthome.component.VelvaVioRouter

interface IMicroPhoneManager {
    fun getMicrophone(deviceId: String)

    fun setMicrophone(deviceId: String, isEnable: Boolean, listener: IncompleteApiListener)


    fun getMicrophone()

    fun setMicrophone(isEnable: Boolean, listener: IncompleteApiListener)


    companion object {
        // Lookup key for VelvaVioRouter. It must stay identical to the key the implementation is
        // registered under, or get() cannot resolve it.
        const val KEY = "com.xiaomi.mico.device.helper.IMicroPhoneManager"

        fun get(): IMicroPhoneManager {
            return VelvaVioRouter.getService(
                IMicroPhoneManager::class.java,
                KEY
            )
        }
    }
}
