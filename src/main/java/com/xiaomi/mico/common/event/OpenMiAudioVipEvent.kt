package com.xiaomi.mico.common.event

/*
* 开通mi_audio会员
* */
class OpenMiAudioVipEvent
