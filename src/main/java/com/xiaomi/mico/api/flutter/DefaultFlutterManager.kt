/*
 * No-op IFlutterManager: each of its three calls returns without effect.
 */
package com.xiaomi.mico.api.flutter

import android.content.Context

object DefaultFlutterManager : IFlutterManager {
  override fun gotoUserGuide(context: Context) {
  }

  override fun setNewGuardData(data: Map<String, String>) {
  }

  override fun notifyFlutterNewGuardPage() {
  }
}
