/*
 * Shared helpers for the provisioning flow. Help links are built on a base that is chosen per call
 * from the API environment. Permission checks run through one headless fragment found by a fixed
 * tag, so a repeated request reuses the attached fragment. The location and Wi-Fi switch checks
 * answer false when no context is given. Wi-Fi passwords are kept as a JSON map in an MMKV store.
 * Each save loads the whole map, trims it to ten networks and writes it back.
 */
package com.xiaomi.mico.provisioning.util

import android.app.Activity
import android.content.Context
import android.location.LocationManager
import android.net.Uri
import android.net.wifi.WifiManager
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.xiaomi.mico.api.ApiConstants
import com.xiaomi.mico.base.MiuixBaseActivity
import com.xiaomi.mico.common.util.GsonUtil
import app.diagnostics.LogChannels.deviceLogger

object ProvisioningUtil {

    /**
     * Goes through the lazy delegate declared at the end of the object, so the store is opened on
     * the first cache read or write rather than when the object loads.
     */
    private fun getWifiCache(): MMKV {
        return wifiCacheLazy
    }

    /**
     * The environment is checked on every call, so a switch takes effect on the next URL that is
     * built.
     */
    private fun getBaseUrl(): String {
        return if (ApiConstants.isPrevEnv()) {
            "https://preview-web.help-portal.example"
        } else {
            "https://help-portal.example"
        }
    }

    private fun createWifiCache(): MMKV {
        return MMKV.mmkvWithID("provisioning_wifi_cache")
    }

    fun getHelpFaqUrl(): String = Uri.parse(getBaseUrl() + "/help/init_faq")
        .buildUpon()
        .build()
        .toString()

    /**
     * Parameters are appended in this order, and series comes from the enum value, so
     * XIAOAI_SPEAKER yields series=xiaoai-speaker.
     */
    fun getHelpUrl(series: ManualSeries): String = Uri.parse("${getBaseUrl()}/help/init_help")
        .buildUpon()
        .appendQueryParameter("locale", ApiConstants.llocaleIdentifierLowercase())
        .appendQueryParameter("hardware", null)
        .appendQueryParameter("type", "search")
        .appendQueryParameter("series", series.value)
        .build()
        .toString()

    fun getRouterChannelHelpUrl(): String = Uri.parse(getBaseUrl() + "/help/init_router_channel")
        .buildUpon()
        .build()
        .toString()

    /**
     * Shares its fragment tag with requestPermissions, so whichever call runs first creates the
     * fragment and the other one reuses it. The fragment is removed only on success. After a
     * denial it stays attached for the next call.
     */
    fun requestLocationPermission(
        activity: MiuixBaseActivity,
        onGranted: () -> Unit,
        onDenied: () -> Unit
    ) {
        val fragmentManager = activity.supportFragmentManager

        var permissionFragment = fragmentManager
            .findFragmentByTag("ProvisioningPermissionFragment") as? ProvisioningPermissionFragment

        if (permissionFragment == null) {
            permissionFragment = ProvisioningPermissionFragment.createInstance()
            // The commit is synchronous, so the fragment is attached before the permission check
            // is started on it.
            fragmentManager.beginTransaction()
                .add(permissionFragment, "ProvisioningPermissionFragment")
                .commitNowAllowingStateLoss()
            deviceLogger.info("Created new ProvisioningPermissionFragment for location permission")
        }

        permissionFragment.checkLocationPermissionOnly(object : ProvisioningPermissionFragment.Callback2 {
            override fun onSuccess() {
                deviceLogger.info("Location permission granted via fragment callback")
                // The removal is only scheduled, so onGranted can run while the fragment is still
                // attached.
                fragmentManager.beginTransaction()
                    .remove(permissionFragment)
                    .commitAllowingStateLoss()
                onGranted()
            }

            override fun onFailure() {
                deviceLogger.info("Location permission denied via fragment callback")
                onDenied()
            }
        })
    }

    /**
     * 统一权限请求方法 - 使用 Fragment
     */
    fun requestPermissions(
        activity: MiuixBaseActivity,
        skipLocationSwitch: Boolean,
        onAllPermissionsGranted: () -> Unit,
        onPermissionDenied: () -> Unit,
        useDialogManager: Boolean,
        bluetoothEnableAllowed: Boolean,
        onBluetoothEnableDenied: () -> Unit
    ) {
        val fragmentManager = activity.supportFragmentManager

        var permissionFragment = fragmentManager
            .findFragmentByTag("ProvisioningPermissionFragment") as? ProvisioningPermissionFragment

        if (permissionFragment == null) {
            // checkLocationSwitch and useDialogManager apply only when the fragment is created
            // here. A reused fragment keeps the flags it was first built with.
            permissionFragment = ProvisioningPermissionFragment.createInstance(
                checkLocationSwitch = !skipLocationSwitch,
                useDialogManager = useDialogManager
            )

            // If the first add throws IllegalStateException, the same add is retried through commitAllowingStateLoss()
            // instead.
            try {
                fragmentManager.beginTransaction()
                    .add(permissionFragment, "ProvisioningPermissionFragment")
                    .commitNowAllowingStateLoss()
            } catch (e: IllegalStateException) {
                deviceLogger.warn("commitNow failed, fallback to async commit: ${e.message}")
                fragmentManager.beginTransaction()
                    .add(permissionFragment, "ProvisioningPermissionFragment")
                    .commitAllowingStateLoss()
            }

            deviceLogger.info("Created new ProvisioningPermissionFragment")
        }

        // Unlike the creation flags, this setting is applied on every call, including to a reused
        // fragment.
        permissionFragment.setBluetoothEnableAllowed(bluetoothEnableAllowed)

        // onFailure covers denied permissions, while onUserDenied covers a refusal to turn
        // Bluetooth on. Each one goes to its own caller callback.
        permissionFragment.checkPermissions(object : ProvisioningPermissionFragment.Callback2 {
            override fun onSuccess() {
                deviceLogger.info("All permissions granted via fragment callback")
                try {
                    // Removal is skipped once the state is saved. An IllegalStateException from removal
                    // is only logged, and onAllPermissionsGranted still runs.
                    if (!fragmentManager.isStateSaved) {
                        fragmentManager.beginTransaction()
                            .remove(permissionFragment)
                            .commitAllowingStateLoss()
                    }
                } catch (e: IllegalStateException) {
                    deviceLogger.warn("remove fragment failed: ${e.message}")
                }
                onAllPermissionsGranted()
            }

            override fun onFailure() {
                deviceLogger.info("Permission denied via fragment callback")
                onPermissionDenied()
            }

            override fun onUserDenied() {
                deviceLogger.info("Bluetooth enable denied via fragment callback")
                onBluetoothEnableDenied()
            }
        })
    }

    fun ensureBluetoothEnabled(
        activity: Activity,
        onEnabled: (() -> Unit)? = null,
        onDenied: (() -> Unit)? = null
    ): Boolean {
        // onDenied is passed through as onCancelled, and the Boolean comes straight from
        // showSwitchGuide.
        return WifiSwitchGuide.showSwitchGuide(
            activity,
            onCancelled = onDenied,
            onGoEnableWifi = onEnabled
        )
    }

    /**
     * Always carries version=v3 and no locale.
     */
    fun getWifiHelpUrl(): String = Uri.parse("${getBaseUrl()}/help/wifi_help")
        .buildUpon()
        .appendQueryParameter("version", "v3")
        .build().
        toString()

    /**
     * 检查位置开关状态
     */
    fun isLocationEnabled(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        // A missing or unexpected system service counts as switched off.
        val service = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return try {
            val allProviders = service.allProviders
            // With no providers at all, or with no "gps" provider (for example only "network" and
            // "passive"), the switch is treated as on. Otherwise the state of the gps provider
            // decides.
            if (allProviders.isEmpty() || !allProviders.contains("gps")) {
                true
            } else service.isProviderEnabled("gps")
        } catch (e: Exception) {
            // Any exception from the provider query is logged and reported as off.
            deviceLogger.warn("isLocationSwitchOn failed: ${e.message}")
            false
        }
    }

    /**
     * 检查 WiFi 开关状态
     */
    fun isWifiEnabled(context: Context?): Boolean {
        if (context == null) {
            return false
        }

        val applicationContext = context.applicationContext
        // The service is looked up on the application context rather than on the given context.
        val service = applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager

        return service != null && service.isWifiEnabled
    }

    /**
     * 加载 WiFi 密码缓存
     */
    fun loadWifiCacheMap(): LinkedHashMap<String, String> {
        return try {
            // A missing key falls back to "{}", which parses to an empty map.
            val json = getWifiCache().decodeString("wifi_password_cache", "{}") ?: "{}"
            val type = object : TypeToken<LinkedHashMap<String, String>>() {}.type
            // A null parse result and malformed JSON, which the catch below handles, both give an
            // empty map, so callers never receive null.
            GsonUtil.getGson().fromJson<LinkedHashMap<String, String>>(json, type) ?: linkedMapOf<String, String>()
        } catch (e: Exception) {
            deviceLogger.error("Failed to load WiFi cache", e)
            linkedMapOf<String, String>()
        }
    }

    /**
     * 保存 WiFi 密码到缓存
     */
    fun saveWifiPassword(ssid: String, password: String) {
        try {
            // Read, change and write are separate steps with no locking, so concurrent saves can
            // overwrite each other.
            val cache = loadWifiCacheMap()
            // Drop the oldest entries so at most 10 networks are remembered
            while (cache.size >= 10 && !cache.containsKey(ssid)) {
                // The first key is the oldest insertion, because the map keeps the order stored in
                // the JSON.
                val eldestKey = cache.keys.first()
                cache.remove(eldestKey)
                deviceLogger.info("WiFi cache evicted: $eldestKey")
            }
            cache[ssid] = password
            // The whole map is re-serialised and replaces the previous JSON under the same key.
            getWifiCache().encode("wifi_password_cache", GsonUtil.getGson().toJson(cache))
            deviceLogger.info("WiFi password saved for: $ssid, total: ${cache.size}")
        } catch (e: Exception) {
            // Errors are only logged, and the caller gets no signal that the save failed.
            deviceLogger.error("Failed to save WiFi password", e)
        }
    }

    /**
     * Each value is sent as the series query parameter of getHelpUrl.
     */
    enum class ManualSeries(val value: String) {
        XIAOMI_SOUND("xiaomi-sound"),
        XIAOMI_SMART_SPEAKER("xiaomi-smart-speaker"),
        XIAOMI_SMART_HOME_SCREEN("xiaomi-smart-home-screen"),
        XIAOAI_SPEAKER("xiaoai-speaker"),
        XIAOAI_TOUCH_SCREEN_SPEAKER("xiaoai-touch-screen-speaker")
    }

    private val wifiCacheLazy: MMKV by lazy { createWifiCache() }
}
