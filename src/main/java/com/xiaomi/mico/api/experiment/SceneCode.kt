package com.xiaomi.mico.api.experiment

/**
 * 需要实验的场景
 */
enum class SceneCode(val category: String) {

  /**
   * 绑定成功页
   */
  BIND_SUCCESSFUL(category = "bindingSuccessful"),

  /**
   * 新手引导页
   */
  NEW_BIE_GUIDE(category = "newbieGuide"),

  /**
   * 云音乐歌单挽留
   */
  SONG_LIST(category = "songList"),

  /**
   * 新版总体diff
   */
  MI_AUDIO(category = "miaudio"),

  /**
   * 专辑单点diff
   */
  MI_AUDIO_SINGLE_POINT(category = "miaudioSinglePoint"),

  /**
   * Player实验diff
   */
  PLAYER(category = "player"),


  /**
   * 付费流程实验diff
   */
   AUDIO_ALBUM_PURCHASE_PROCESS(category = "audioAlbumPurchaseProcess"),
}
