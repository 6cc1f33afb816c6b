package com.xiaomi.mico.api.model.bean

import org.json.JSONObject

/**
 * The speaker's loop type, as the player's ubus call player_set_loop takes it.
 */
object LoopType {

    /** The message of player_set_loop: the device's loop value, sent by the app. */
    @JvmStatic
    fun buildLoopTypeMessage(type: Int): String =
        JSONObject().put("type", type).put("media", "app_android").toString()
}
