/*
 * Gson-mapped flow page with id, blocks, meta and title; the JSON key "stat" is read into
 * statParams through SerializedName.
 */
package com.xiaomi.mico.flow.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FLowResponse(
    val id: String = "",
    val blocks: List<FlowItem>? = null,
    val meta: Meta?=Meta(),
    val title: String="",
    val show_card_spacing: Boolean = true,
    @SerializedName("stat")
    val statParams : HashMap<String, Any> = HashMap()
)
