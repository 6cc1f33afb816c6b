/*
 * Selected device outcome: still loading, empty once the device list has resolved, or ready with a
 * device.
 */
package com.xiaomi.mico.music.player.controller

import com.xiaomi.mico.api.model.Admin

internal sealed class SelectedMicoState {
    object Loading : SelectedMicoState()

    object Empty : SelectedMicoState()

    class Ready(val mico: Admin.Mico) : SelectedMicoState()
}
