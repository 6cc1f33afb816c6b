package com.xiaomi.mico.music.player.controller

/** 播放状态 */
enum class PlayStatus { IDLE, PLAYING, PAUSED }
