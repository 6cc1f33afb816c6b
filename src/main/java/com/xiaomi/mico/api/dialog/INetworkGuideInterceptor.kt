/*
 * Declares a Boolean check over an Activity, plus a KEY string and an intent extra name.
 */
package com.xiaomi.mico.api.dialog

import android.app.Activity

/**
 * 网络页面拦截器
 */
interface INetworkGuideInterceptor {

  fun intercept(activity: Activity): Boolean

  companion object {
    const val KEY = "com.xiaomi.mico.api.dialog.INetworkGuideInterceptor"

    const val EXTRA_IS_CONTENT_CONSUMPTION = "mico.intent.extra.IS_CONTENT_CONSUMPTION"
  }
}
