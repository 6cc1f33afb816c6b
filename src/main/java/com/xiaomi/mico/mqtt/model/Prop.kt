/*
 * Gson-mapped envelope with a nullable generic property body and a sndtime value.
 */
package com.xiaomi.mico.mqtt.model

import com.google.gson.annotations.SerializedName

data class Prop<T>(
    @SerializedName("body")
    val body: PropBody<T>?,
    @SerializedName("sndtime")
    val sndtime: Long?
)
