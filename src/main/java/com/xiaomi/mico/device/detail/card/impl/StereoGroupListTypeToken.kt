/*
 * Gives Gson a reified type so it can deserialize a JSON array into a list of stereo groups.
 */
package com.xiaomi.mico.device.detail.card.impl

import com.google.gson.reflect.TypeToken
import com.xiaomi.mico.api.model.StereoData

internal class StereoGroupListTypeToken : TypeToken<List<StereoData.StereoGroup>>()
