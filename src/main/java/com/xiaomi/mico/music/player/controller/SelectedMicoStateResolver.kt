/*
 * Maps a selected device id to a state: a found device wins, otherwise Empty once the device list
 * has resolved, otherwise Loading. A null id skips the lookup.
 */
package com.xiaomi.mico.music.player.controller

import com.xiaomi.mico.api.model.Admin

internal object SelectedMicoStateResolver {

    fun resolve(
        selectedDeviceId: String?,
        deviceListResolved: Boolean,
        findMico: (String) -> Admin.Mico?,
    ): SelectedMicoState {
        val resolvedMico = selectedDeviceId?.let(findMico)
        return when {
            resolvedMico != null -> SelectedMicoState.Ready(resolvedMico)
            deviceListResolved -> SelectedMicoState.Empty
            else -> SelectedMicoState.Loading
        }
    }
}
