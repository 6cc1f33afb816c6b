/*
 * Implements IFlutterManager as a single lazily created instance whose methods forward requests
 * coming from the Flutter side: opening the user guide screen, asking FlutterChannelManager to
 * fetch new guide config, and passing a config map to UserGuideActivity for parsing.
 */
package com.xiaomi.mico.common.application

import android.content.Context
import com.xiaomi.mico.api.flutter.IFlutterManager
import com.xiaomi.mico.bluetooth.UserGuideActivity
import com.xiaomi.mico.flutter.channel.FlutterChannelManager

class FlutterManagerImpl private constructor() : IFlutterManager {

    companion object {
        private var instance: FlutterManagerImpl? = null

        @JvmStatic
        @Synchronized
        fun obtainInstance(): FlutterManagerImpl {
            // obtainInstance is @Synchronized, so concurrent first calls still create only one
            // instance, and the private constructor blocks any other way of making one.
            if (instance == null) {
                instance = FlutterManagerImpl()
            }
            return instance!!
        }
    }

    /**
     *  跳转到引导页
     */
    override fun gotoUserGuide(context: Context) {
        UserGuideActivity.gotoUserGuide(context)
    }

    override fun notifyFlutterNewGuardPage() {
        FlutterChannelManager.fetchNewUserGuardConfig()
    }

    override fun setNewGuardData(data: Map<String, String>) {
        //参数为具体引导页面的所有所需参数map
        UserGuideActivity.parseConfig(data)
    }

}
