/*
 * Builds the Wi-Fi list shown during device setup, either from the bound device over Bluetooth or
 * from the phone's own scan results, and picks a default entry from it. Both suspend functions
 * wrap their work in suspendCancellableCoroutine and report failures as Result.failure rather than
 * by throwing. Each path wraps raw entries in ScanResultProxy, drops entries that compare equal to
 * an earlier one, and hands the list to sortWifiList, which orders it and may insert band header
 * entries. matchDefaultWifi then chooses an entry using an SSID cache kept in default shared
 * preferences.
 */
package com.xiaomi.mico.api.vm

import logging.Logger3
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.ScanResult
import android.preference.PreferenceManager
import androidx.core.content.ContextCompat
import app.diagnostics.LogChannels
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.xiaomi.mico.api.helper.BindHelper
import com.xiaomi.mico.api.model.WiFiInfoCache
import com.xiaomi.mico.api.model.WifiInfo
import com.xiaomi.mico.api.model.WifiInfo.ScanResultProxy
import com.xiaomi.mico.api.model.WifiInfo.SsidInfo
import com.xiaomi.mico.base.AppContext
import com.xiaomi.mico.bluetooth.BindDeviceInfo
import com.xiaomi.mico.bluetooth.BleSetupManager
import com.xiaomi.mico.bluetooth.BlePackageHelper
import com.xiaomi.mico.common.util.ContainerUtil
import com.xiaomi.mico.common.util.ImageFileUtil
import com.xiaomi.mico.common.util.UrlUtils2
import com.xiaomi.mico.common.util.WifiUtils
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import rx.Observable

object WifiChooseManger {

    suspend fun getWifiListByDevice(context: Context, refresh: Boolean): Result<List<ScanResultProxy>> =
        suspendCancellableCoroutine { continuation ->
            val bleSetupManager = BleSetupManager.getInstance(context)
            // Without a bound device there is no address to query, so the call fails at once.
            val current = BindDeviceInfo.getInstance()
            if (current == null) {
                continuation.resume(Result.failure(RuntimeException("BindDeviceInfo.current() == null")))
            } else {
                val deviceAddress = current.address

                // Checked before any Bluetooth call, so a missing grant resumes with a failure and
                // no Rx chain is started.
                if (ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
                    continuation.resume(Result.failure(RuntimeException("BLUETOOTH_CONNECT permission not granted")))
                } else {
                    // refresh picks connect or fetchWifiList on the same address; either result is
                    // treated as a stream of Booleans where true means the list file can be read.
                    @Suppress("UNCHECKED_CAST")
                    val connObservable: Observable<Boolean> = when (refresh) {
                        true -> bleSetupManager.connect(deviceAddress)
                        false -> bleSetupManager.fetchWifiList(deviceAddress)
                    } as Observable<Boolean>

                    // The list itself comes from a gzip file at the path BlePackageHelper gives,
                    // not from the Boolean; false or an empty file becomes an error that skips all
                    // parsing below.
                    val wifiInfoObservable = connObservable.flatMap { t ->
                        if (!t) {
                            Observable.error<WifiInfo>(RuntimeException("get data failed"))
                        } else {
                            val wifiInfoPath = BlePackageHelper.getWifiListPath()
                            val strGZIP = ImageFileUtil.readGzipFile(wifiInfoPath)
                            if (ContainerUtil.isTextEmpty(strGZIP)) {
                                Observable.error<WifiInfo>(RuntimeException("no content in Zip file"))
                            } else {
                                LogChannels.bleLogger.logFormat("getWifiListObservable, readGZIP: %s", strGZIP.replace("\\\\\\\\x".toRegex(), "%"))
                                // Regex matches are rewritten to '%' so the text can be
                                // URL-decoded as UTF-8 before JSON parsing.
                                val strPlain = UrlUtils2.decodeUrlUtf8(strGZIP.replace("\\\\\\\\x".toRegex(), "%"))
                                LogChannels.bleLogger.logFormat("getWifiListObservable, decode: %s", strPlain)
                                // Lenient parsing accepts loosely formed JSON; a parse exception
                                // thrown inside flatMap becomes an Rx error and so a
                                // Result.failure.
                                val data = GsonBuilder().setLenient().create().fromJson(strPlain, WifiInfo::class.java)
                                val list = data.list

                                // Drop entries whose SSID is blank after trimming
                                val removeWiFiInfo: MutableList<SsidInfo?> = ArrayList<SsidInfo?>()
                                // Blank entries are gathered first and removed after the loop,
                                // because removing from list while iterating it could fail.
                                for (item in list) {
                                    Logger3.log("getWifiListObservable ssid pre : " + item.ssid)
                                    Logger3.log("getWifiListObservable ssid trim : " + item.ssid.trim { it <= ' ' })

                                    // trim { it <= ' ' } strips spaces and control characters, so
                                    // an SSID made only of whitespace counts as empty.
                                    if (ContainerUtil.isTextEmpty(item.ssid.trim { it <= ' ' })) {
                                        removeWiFiInfo.add(item)
                                    }
                                }
                                list.removeAll(removeWiFiInfo)

                                Observable.just(data)
                            }
                        }
                    }
                        .doOnError { t ->
                            current.visible = false
                            // Any upstream error, including the false and empty-file cases, marks
                            // the bound device as not visible before it is logged and passed on.
                            LogChannels.bleLogger.logError("wifiItemObservable.doOnError", t)
                        }

                    // Keeps the first of any entries that compare equal; contains is a linear
                    // scan, so this step is quadratic in list size.
                    val proxyObservable = wifiInfoObservable.flatMap { t ->
                        val proxies = ArrayList<ScanResultProxy>()

                        // A null or empty list yields an empty result and skips sorting.
                        val ssidList = t?.list.takeIf { list -> !ContainerUtil.isEmpty(list) } ?: return@flatMap Observable.just(proxies)
                        for (item in ssidList) {
                            val proxy = ScanResultProxy(item)
                            if (!proxies.contains(proxy)) {
                                proxies.add(proxy)
                            }
                        }
                        LogChannels.bleLogger.log("StepWiFi getWiFiList:" + proxies.size)

                        sortWifiList(proxies)
                        Observable.just(proxies)
                    }

                    // Both the success and error paths resume the continuation with a Result, so
                    // the caller never sees the Rx error thrown.
                    val subscription = proxyObservable.subscribe({ result ->
                        continuation.resume(Result.success(result))
                    }, { throwable ->
                        continuation.resume(Result.failure(throwable))
                    })
                    // Cancelling the coroutine unsubscribes, which stops the pending Bluetooth
                    // chain.
                    continuation.invokeOnCancellation { subscription.unsubscribe() }
                }
            }
        }

    /**
     * Runs synchronously and resumes before returning, so no cancellation handler is needed.
     */
    suspend fun getWifiListByMobileSystem(context: Context): Result<List<ScanResultProxy>> =
        suspendCancellableCoroutine { continuation ->
            val data = ArrayList<ScanResultProxy>()

            @Suppress("UNCHECKED_CAST")
            val results: MutableList<ScanResult>? = WifiUtils.getScanResults2(context) as MutableList<ScanResult>?
            val arr = results ?: emptyList()
            // With no current scan results a new scan is started and an empty success is returned;
            // the caller has to ask again later to see that scan.
            val list = if (arr.isEmpty()) {
                WifiUtils.startScan(context)
                emptyList()
            } else {
                // The list passed on is arr itself; filterWifiList's return value is not used
                // here.
                BindHelper.filterWifiList(arr, "xiaomi-wifispeaker")
                arr
            }

            for (scanResult in list) {
                val v = ScanResultProxy(scanResult)
                if (!data.contains(v)) {
                    data.add(v)
                }
            }
            Logger3.log("getWifiListByMobileSystem:" + data.size)
            sortWifiList(data)

            continuation.resume(Result.success(data))
        }

    fun matchDefaultWifi(context: Context, wifiList: List<ScanResultProxy>): ScanResultProxy? {
        if (ContainerUtil.isEmpty(wifiList)) {
            return null
        }

        // The cache is a JSON map keyed by SSID under WIFI_INFO_CACHE; a missing key falls back to
        // "{}", an empty map, so nothing matches and null is returned.
        val sp = PreferenceManager.getDefaultSharedPreferences(AppContext.appContext)
        val strCache = sp.getString("WIFI_INFO_CACHE", "{}")
        val type = object : TypeToken<HashMap<String, WiFiInfoCache>>() {}.type
        val wifiInfoMap = Gson().fromJson<HashMap<String, WiFiInfoCache?>>(strCache, type)

        val ssid = WifiUtils.getConnectedSsid(context)
        LogChannels.bleLogger.logFormat("matchDefaultWifi current phone ssid: %s", ssid)
        val proxy = foreachWifiListAndUpdateWifiInfo(ssid!!, wifiList)

        // 1.检测 ssid缓存中是否有 手机当前连接的wifi
        // 2.检测 ssid缓存中是否有 手机以前连接过的wifi
        val defaultWifi: ScanResultProxy?
        if (null != wifiInfoMap) {
            // The phone's current network wins if it is both in wifiList and cached, otherwise the
            // first cached SSID in list order. Example: phone on B, cache {A, C}, list [C, A, B]
            // gives C.
            if (proxy != null && wifiInfoMap.containsKey(proxy.ssid)) {
                defaultWifi = proxy
            } else {
                defaultWifi = wifiList.firstOrNull { wifiInfoMap.containsKey(it.ssid) }
            }
        } else {
            defaultWifi = null
        }

        return defaultWifi
    }

    /**
     * 返回当前系统wifi
     */
    private fun foreachWifiListAndUpdateWifiInfo(ssidStr: String, wifiList: List<ScanResultProxy>): ScanResultProxy? {
        // Linear search returning the first entry whose SSID equals ssidStr exactly; nothing in
        // the list is modified.
        if (ContainerUtil.isEmpty(wifiList)) {
            return null
        }

        for (i in wifiList) {
            if (ssidStr == i.ssid) {
                return i
            }
        }
        return null
    }

    /**
     * 将Wi-Fi列表排序
     */
    fun sortWifiList(list: ArrayList<ScanResultProxy>?) {
        // Null or empty lists are left as they are, with no headers added.
        if (ContainerUtil.isEmpty(list)) {
            return
        }
        list?.let {
            // Without alphabetical mode, 5 GHz entries come first, and within a band a higher
            // level comes first. Example: a 2.4 GHz entry at -40 and a 5 GHz entry at -70 put the
            // 5 GHz one first; two 2.4 GHz entries at -50 and -60 keep -50 first.
            it.sortWith { a, b ->
                if (BindHelper.sortAlphabetically()) {
                    // Only the first character's code is compared, so uppercase sorts before
                    // lowercase, and entries sharing a first character keep their input order
                    // because sortWith is stable.
                    return@sortWith a.ssid[0] - b.ssid[0]
                }
                //5G置顶
                // 1 .5g大于2g
                if (a.is5GHz() && !b.is5GHz()) {
                    -1
                } else if (!a.is5GHz() && b.is5GHz()) {
                    1
                } else { // a b都是5G或2G
                    // 2.信号强的大于信号弱的
                    if (a.level > b.level) {
                        -1
                    } else if (a.level < b.level) {
                        1
                    } else {
                        0
                    }
                }
            }
        }

        // Headers are added only when the bound hardware supports 5 GHz, and only after sorting,
        // so their positions follow the sorted order.
        val bindDeviceInfo = BindDeviceInfo.getInstance()
        if (bindDeviceInfo != null && bindDeviceInfo.hardware.support5GHz()) {
            val size = list!!.size

            // The 2.4 GHz header goes before the first non-5 GHz entry; break is needed because
            // the insert grows the list being indexed.
            for (i in 0..<size) {
                if (!list[i].is5GHz()) {
                    val proxy = ScanResultProxy()
                    proxy.is2GHeader = true
                    list.add(i, proxy)
                    break
                }
            }

            val proxy5G = ScanResultProxy()
            proxy5G.is5GHeader = true
            // The 5 GHz header is inserted last, at index 0, so it cannot shift the index found
            // above. Example: [5G a, 5G b, 2G c] becomes [5G header, a, b, 2G header, c].
            list.add(0, proxy5G)
        }
    }
}
