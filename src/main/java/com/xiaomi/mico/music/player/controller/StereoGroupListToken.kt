package com.xiaomi.mico.music.player.controller

import com.google.gson.reflect.TypeToken
import com.xiaomi.mico.api.model.StereoData

// Gson type token for a list of stereo groups.
class StereoGroupListToken :
    TypeToken<List<StereoData.StereoGroup>>()
