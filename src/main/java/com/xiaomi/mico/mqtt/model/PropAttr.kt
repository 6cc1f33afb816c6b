/*
 * Gson-mapped property entry with a key, an integer time and a value of type T, all nullable.
 */
package com.xiaomi.mico.mqtt.model

import com.google.gson.annotations.SerializedName

data class PropAttr<T>(
    @SerializedName("key")
    val key: String?,
    @SerializedName("time")
    val time: Int?,
    @SerializedName("value")
    val value: T?
)
