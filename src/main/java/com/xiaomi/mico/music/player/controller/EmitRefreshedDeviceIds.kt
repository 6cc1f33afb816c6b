/*
 * Publishes the given device ids on the pool's shared refresh flow.
 */
package com.xiaomi.mico.music.player.controller

suspend fun emitRefreshedDeviceIds(affectedIds: Set<String>) {
    PlayerSessionPool._refreshedDeviceIds.emit(affectedIds)
}
