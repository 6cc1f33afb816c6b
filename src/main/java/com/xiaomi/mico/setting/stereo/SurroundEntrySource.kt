/*
 * Declares three constants with no fields or behaviour of their own.
 */
package com.xiaomi.mico.setting.stereo

enum class SurroundEntrySource {
    LEGACY_INITIAL_EMPTY,

    ROUTER_INITIAL_EMPTY,

    ADD_GROUP,
}
