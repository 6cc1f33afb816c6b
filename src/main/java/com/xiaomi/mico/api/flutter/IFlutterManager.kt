/*
 * Contract for opening the user guide, passing string-map guard data, and notifying the guard
 * page.
 */
package com.xiaomi.mico.api.flutter

import android.content.Context

interface IFlutterManager {
  fun gotoUserGuide(context: Context)
  fun setNewGuardData(data: Map<String, String>)
  fun notifyFlutterNewGuardPage()

  companion object {
    const val KEY = "com.xiaomi.mico.api.IFlutterManager"
  }
}
