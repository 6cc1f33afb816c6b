/*
 * Pairs a device id with a player status; both fields can be reassigned.
 */
package com.xiaomi.mico.api.model.bean

import com.xiaomi.mico.api.model.PlayerStatus

class MicoPlayerStatus(var deviceId: String, var playerStatus: PlayerStatus)
