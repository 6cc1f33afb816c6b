/*
 * Fixed-answer IExperimentConfigManager: every scene gets config 1 whatever SceneCode is passed,
 * all product-type and billing lookups return null, and album purchase support is false.
 */
package com.xiaomi.mico.api.experiment

/**
 * 实验 diff 代码
 */
object DefaultExperimentConfigManager : IExperimentConfigManager {

  override fun getConfig(scene: SceneCode): Int {
    return 1
  }

  override fun getProductType(sceneCode: SceneCode): String? {
    return null
  }

  override fun getSongListProductType(): String? {
    return null
  }

  override fun getAudioSinglePointProductType(): String? {
    return null
  }

  override fun getBillingPointConfig(): Int? {
    return null
  }

  override fun getBillingPointProductType(): String? {
    return null
  }

  override fun isSupportAudioAlbumPurchase(): Boolean {
    return false
  }

}
