/*
 * Back-press callback, enabled from creation, that sends each back press to the FlutterBoost
 * plugin's onBackPressed.
 */
package com.xiaomi.mico.flutter.container

import androidx.activity.OnBackPressedCallback
import com.idlefish.flutterboost.FlutterBoost

class BackPressedCallback : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        FlutterBoost.instance().getPlugin().onBackPressed()
    }
}
