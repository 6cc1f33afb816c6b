/*
 * Stores one boolean camera flag in a dedicated MMKV instance that is opened lazily on the first
 * read or write; a missing key reads as false.
 */
package com.xiaomi.mico.camera

import com.tencent.mmkv.MMKV

/**
 * MMKV 持久化管理
 */
object CameraPrefs {
    private val mmkvLazy = lazy(::createMmkv)

    private val mmkv
        get() = mmkvLazy.value

    @JvmStatic
    fun isMainMotorToVelvavioClosed(): Boolean = mmkv.decodeBool("main_motor_to_velvavio_closed", false)

    @JvmStatic
    fun setMainMotorToVelvavioClosed(closed: Boolean) {
        mmkv.encode("main_motor_to_velvavio_closed", closed)
    }

    private fun createMmkv(): MMKV = MMKV.mmkvWithID("mico_camera")

}
