/*
 * Reads and writes string entries in the "FlutterSharedPreferences" file through companion
 * methods, logging every access. Writes use apply, so they are committed in the background. A
 * failure on either path is logged and swallowed, and a failed read returns the given default.
 */
package app.flutter4

import android.content.Context
import android.content.SharedPreferences
import app.diagnostics.LogChannels
import com.xiaomi.mico.base.AppContext

/**
 * Access to the preferences file shared with the Flutter side.
 */
abstract class FlutterPrefs {
    companion object {
        private fun getPrefs(): SharedPreferences =
            AppContext.appContext.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)

        fun setFlutterString(key: String?, value: String?) {
            try {
                getPrefs().edit().putString(key, value).apply()
                LogChannels.general.info("setFlutterSpString $key $value")
            } catch (e: Exception) {
                LogChannels.general.info("setFlutterSpString exception $key $value")
            }
        }

        fun setAppEnv(env: String) {
            LogChannels.general.info("setAppEnv $env")
            // The Flutter shared_preferences plugin reads its keys with a "flutter." prefix, so
            // the prefix is part of the stored key.
            setFlutterString("flutter.mico_server_env", env)
        }

        fun getFlutterString(key: String?, defaultVal: String?): String? {
            return try {
                val ret = getPrefs().getString(key, defaultVal)
                LogChannels.general.debug("getFlutterSpString $key $ret $defaultVal")
                ret
            } catch (e: Exception) {
                LogChannels.general.debug("getFlutterSpString exception $key $defaultVal")
                // An exception while reading yields the caller's default, just as a missing key
                // does.
                defaultVal
            }
        }
    }
}
