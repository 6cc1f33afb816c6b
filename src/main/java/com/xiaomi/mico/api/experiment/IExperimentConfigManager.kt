/*
 * Contract for experiment settings: an Int config per SceneCode, nullable product-type strings for
 * a scene, the song list, the album and the billing point, a nullable billing Int, and an
 * album-purchase flag.
 */
package com.xiaomi.mico.api.experiment

interface IExperimentConfigManager {

  /**
   * 是否有实验权限
   */
  fun getConfig(scene: SceneCode): Int

  /**
   * 获取场景的云瀚product
   */
  fun getProductType(sceneCode: SceneCode): String?

  /**
   * 获取云瀚歌单version
   */
  fun getSongListProductType(): String?

  /**
   * 获取专辑版本
   */
  fun getAudioSinglePointProductType(): String?

  /**
   * 获取计费点配置
   */
  fun getBillingPointConfig(): Int?

  /**
   * 获取计费点云瀚数据
   */
  fun getBillingPointProductType(): String?

  /**
   * 获取专辑单点购买权限
   */
  fun isSupportAudioAlbumPurchase(): Boolean

  companion object {
    const val KEY = "com.xiaomi.mico.api.experiment.IExperimentConfigManager"
  }
}
