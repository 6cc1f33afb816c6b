/*
 * Keeps only the manager's speakers whose device ID the device repository reports as in the
 * current home; a null list yields an empty one.
 */
package com.xiaomi.mico.music.player

import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.device.repo.DeviceRepository

fun getMicosInCurrentHome(): List<Admin.Mico> {
    val micoList = MicoFactory.getMicoManager().getMicoList() ?: return emptyList()
    val repository = DeviceRepository.getInstance()
    return micoList.filter { repository.isDeviceInCurrentHome(it.deviceID) }
}
