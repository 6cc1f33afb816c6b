/*
 * Gson type token that carries the MusicChannel.Chan type for deserialization.
 */
package com.xiaomi.mico.flow.ui

import com.google.gson.reflect.TypeToken
import com.xiaomi.mico.api.model.MusicChannel

internal class ChannelTypeToken: TypeToken<MusicChannel.Chan>()
