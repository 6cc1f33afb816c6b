/*
 * Gson-mapped body with a list of property entries and the did they belong to.
 */
package com.xiaomi.mico.mqtt.model

import com.google.gson.annotations.SerializedName

data class PropBody<T>(
    @SerializedName("attrs")
    val attrs: List<PropAttr<T>>?,
    @SerializedName("did")
    val did: String?
)
