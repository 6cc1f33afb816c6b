package com.xiaomi.mico.provisioning.vm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import androidx.lifecycle.viewModelScope
import app.diagnostics.LogChannels
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.provisioning.model.WifiScanItem
import com.xiaomi.mico.provisioning.util.ProvisioningManager
import com.xiaomi.mico.provisioning.util.ProvisioningUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * ViewModel for WiFi scanning functionality
 * Handles WiFi scanning and dual-band filtering for provisioning
 */
abstract class ScanWifiViewModel : BaseViewModel() {
    /**
     * Track whether Wi-Fi list has been refreshed at least once in this ViewModel lifecycle
     */
    var isRefreshed: Boolean = false
        /**
         * Only markRefreshed sets this, and nothing resets it to false.
         */
        private set

    /**
     * Mark that Wi-Fi list has been refreshed
     */
    fun markRefreshed() {
        isRefreshed = true
    }

    private var wifiStateReceiver: android.content.BroadcastReceiver? = null

    private val _wifiEnabledFlow = MutableStateFlow(false)

    /**
     * WiFi status flow
     */
    val wifiEnabledFlow = _wifiEnabledFlow.asStateFlow()

    /**
     * Scan WiFi networks
     * @param context Application context
     */
    private suspend fun scanWifiNetworks(context: Context, isOnly2g4: Boolean) {
        try {
            // A missing WifiManager returns before wifiEnabledFlow is touched.
            val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
            if (wifiManager == null) {
                LogChannels.deviceLogger.error("WiFi Manager is null")
                return
            }

            // Check if WiFi is enabled
            if (!wifiManager.isWifiEnabled) {
                LogChannels.deviceLogger.info("WiFi is not enabled, skip scan")
                _wifiEnabledFlow.value = false
                return
            }
            _wifiEnabledFlow.value = true

            // Get cached scan results first for immediate UI update
            val cachedResults = wifiManager.scanResults
            if (cachedResults.isNotEmpty()) {
                LogChannels.deviceLogger.info("Got cached WiFi scan results: ${cachedResults.size}")
                // Both stores run on Main, so ProvisioningManager is always written from the main
                // thread even though the scan runs on IO.
                withContext(Dispatchers.Main) {
                    storeScanResults(cachedResults, isOnly2g4, "cached")
                }
            }

            // Trigger new scan
            val scanStarted = wifiManager.startScan()
            LogChannels.deviceLogger.info("WiFi scan started: $scanStarted")

            // Wait a bit for scan results
            kotlinx.coroutines.delay(2000)

            // Get fresh scan results
            val freshResults = wifiManager.scanResults
            // An empty fresh list does not overwrite the cached list stored earlier. The warning
            // is logged only when both reads came back empty.
            if (freshResults.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    LogChannels.deviceLogger.info("Got fresh WiFi scan results: ${freshResults.size}")
                    storeScanResults(freshResults, isOnly2g4, "refresh")
                }
            } else if (cachedResults.isEmpty()) {
                LogChannels.deviceLogger.warn("No WiFi scan results available")
            }

        } catch (e: SecurityException) {
            LogChannels.deviceLogger.exception("SecurityException when scanning WiFi: ${e.message}", e)
        } catch (e: Exception) {
            LogChannels.deviceLogger.exception("Error scanning WiFi: ${e.message}", e)
        }
    }

    /**
     * Helper function to filter and store scan results to ProvisioningManager
     * @param results WiFi scan results to process
     * @param source Source identifier for logging (e.g., "cached", "refresh")
     */
    private fun storeScanResults(results: List<ScanResult>, isOnly2g4: Boolean, source: String) {
        val filteredAndSortedResults = filterAndSortScanItems(results, isOnly2g4)

        // Store to ProvisioningManager
        ProvisioningManager.setWifiScanResults(filteredAndSortedResults)
        LogChannels.deviceLogger.info("Stored ${filteredAndSortedResults.size} $source WiFi results to ProvisioningManager")
    }

    /**
     * Orders 5G items by signal strength, strongest first
     */
    class FiveGhzLevelComparator : Comparator<WifiScanItem> {
        /**
         * Arguments are swapped in compareValues, so higher levels sort first; for example, -40
         * comes before -70.
         */
        override fun compare(
            o1: WifiScanItem,
            o2: WifiScanItem
        ) = compareValues(o2.level, o1.level)
    }

    /**
     * Orders 2.4G items by signal strength, strongest first
     */
    class TwoGhzLevelComparator : Comparator<WifiScanItem> {
        /**
         * Same descending order as FiveGhzLevelComparator.
         */
        override fun compare(
            o1: WifiScanItem,
            o2: WifiScanItem
        ) = compareValues(o2.level, o1.level)
    }

    /**
     * Filter and sort WiFi scan results by signal strength
     * Supports dual-band display with SSID deduplication
     * Strategy:
     * 1. Keep one item per SSID: the strongest item of the preferred band
     *    (2.4G if isOnly2g4, else 5G), otherwise the strongest item overall
     * 2. Sort 5G networks first, then 2.4G (both groups sorted by signal strength)
     * @param scanResults Original WiFi scan results
     * @return Filtered and sorted WiFi list
     */
    protected fun filterAndSortScanItems(
        scanResults: List<ScanResult>,
        isOnly2g4: Boolean
    ): List<WifiScanItem> {
        // Example with isOnly2g4 = false: for SSID "Home", with 2.4G at -40 and 5G at -70, the 5G
        // item at -70 is kept despite being weaker. With isOnly2g4 = true, the 2.4G item at -40 is
        // kept.
        return scanResults
            .asSequence()
            // Filter out invalid SSIDs and xiaomi-wifispeaker networks
            .filter { scanResult: ScanResult ->
                if (scanResult.SSID.isNullOrEmpty()) {
                    // Hidden networks with a null or empty SSID are dropped before grouping, so
                    // they never reach the list.
                    return@filter false
                }
                if (scanResult.SSID.startsWith("xiaomi-wifispeaker")) {
                    LogChannels.deviceLogger.info("Filter WiFi: ${scanResult.SSID} (xiaomi-wifispeaker)")
                    return@filter false
                }
                return@filter true
            }
            // Convert to WifiScanItem
            .map { WifiScanItem.from(it) }
            .toList()
            // Group by SSID
            .groupBy { wifiScanItem: WifiScanItem -> wifiScanItem.ssid }
            // For each SSID group, select the best signal strength item
            .map { (_, items) ->
                if (isOnly2g4) {
                    // If only support 2.4G, prefer 2.4G items
                    items.filter { !it.is5GHz }.maxByOrNull { it.level }
                        ?: items.maxByOrNull { it.level }
                        ?: items.first()
                } else {
                    // Prefer 5G items if available
                    items.filter { it.is5GHz }.maxByOrNull { it.level }
                        ?: items.maxByOrNull { it.level }
                        ?: items.first()
                }
            }
            // Separate and sort: 5G networks first, then 2.4G networks
            .let { items: List<WifiScanItem> ->
                val fiveGhzItems: List<WifiScanItem> = items
                    .filter { wifiScanItem: WifiScanItem -> wifiScanItem.is5GHz }
                    .sortedWith(FiveGhzLevelComparator())
                // Band outranks signal: a 5G item at -80 is listed before a 2.4G item at -30.
                val twoFourGhzItems: List<WifiScanItem> = items
                    .filter { wifiScanItem: WifiScanItem -> !wifiScanItem.is5GHz }
                    .sortedWith(TwoGhzLevelComparator())
                fiveGhzItems + twoFourGhzItems
            }
    }

    /**
     * Get WiFi list by mobile network
     * Scans for available WiFi networks using WifiManager
     */
    protected suspend fun getWifiListByMobile(context: Context, isOnly2g4: Boolean = false) {
        LogChannels.deviceLogger.info("Start scanning WiFi networks (isOnly2g4=$isOnly2g4)")

        // Perform WiFi scanning on IO thread
        withContext(Dispatchers.IO) {
            // Runs on IO so the 2-second wait and the WifiManager calls stay off the main thread.
            scanWifiNetworks(context, isOnly2g4)
        }
    }

    /**
     * Check if WiFi is enabled
     */
    fun isWifiEnabled(context: Context): Boolean {
        return ProvisioningUtil.isWifiEnabled(context)
    }

    /**
     * Refresh WiFi list by mobile network (public method for UI to use)
     * This is a convenience method that handles the coroutine launch internally
     */
    fun refreshWifiListByMobile(context: Context, isOnly2g4: Boolean = false) {
        // With location off, this returns without scanning and leaves wifiEnabledFlow unchanged.
        if (!ProvisioningUtil.isLocationEnabled(context)) {
            LogChannels.deviceLogger.info("Location switch off, skip refresh WiFi list by mobile")
            return
        }
        // Each call launches a separate scan, and overlapping calls are not merged. viewModelScope
        // cancels a pending scan during its delay when the ViewModel is cleared.
        viewModelScope.launch {
            getWifiListByMobile(context, isOnly2g4)
        }
    }

    /**
     * Register WiFi state change receiver
     * This should be called when the ViewModel starts observing WiFi state
     *
     * @param context Application context (will use applicationContext internally)
     */
    fun registerWifiStateReceiver(context: Context) {
        // Only one receiver reference is kept, so a second registration would leave the first one
        // registered and unreachable.
        if (wifiStateReceiver != null) {
            // Already registered
            return
        }

        val appContext = context.applicationContext

        // Initialize WiFi state
        _wifiEnabledFlow.value = isWifiEnabled(appContext)

        // Registered on the application context so the receiver does not hold an Activity. The
        // same context is kept in appContext so onCleared can unregister it without a caller.
        val receiver = object : android.content.BroadcastReceiver() {
            override fun onReceive(ctx: Context?, intent: Intent?) {
                if (intent?.action == WifiManager.WIFI_STATE_CHANGED_ACTION) {
                    val state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)
                    // ENABLING, DISABLING and UNKNOWN are not final, so the current state is read
                    // from the system instead.
                    val enabled = when (state) {
                        WifiManager.WIFI_STATE_ENABLED -> true
                        WifiManager.WIFI_STATE_DISABLED -> false
                        else -> isWifiEnabled(appContext)
                    }
                    LogChannels.deviceLogger.info("WiFi state changed: $state, enabled=$enabled")
                    _wifiEnabledFlow.value = enabled
                }
            }
        }

        val filter = android.content.IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION)
        appContext.registerReceiver(receiver, filter)
        wifiStateReceiver = receiver
        this.appContext = appContext
        LogChannels.deviceLogger.info("Registered WiFi state receiver")
    }

    /**
     * Cleanup when ViewModel is cleared
     * This automatically unregisters the receiver
     */
    override fun onCleared() {
        super.onCleared()
        // Use the app context that was used during registration
        appContext?.let { unregisterWifiStateReceiver(it) }
    }

    /**
     * Unregister WiFi state change receiver
     * This should be called when the ViewModel is no longer needed
     *
     * @param context Application context (will use applicationContext internally)
     */
    fun unregisterWifiStateReceiver(context: Context) {
        wifiStateReceiver?.let { receiver ->
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered. It is caught here, so a repeated unregister only logs.
                context.applicationContext.unregisterReceiver(receiver)
                LogChannels.deviceLogger.info("Unregistered WiFi state receiver")
            } catch (e: Exception) {
                LogChannels.deviceLogger.exception("Error unregistering WiFi state receiver", e)
            }
        }
        // Cleared even when unregistering throws, so a later registerWifiStateReceiver call
        // registers afresh instead of returning early.
        wifiStateReceiver = null
        appContext = null
    }

    // Application context the receiver was registered with
    private var appContext: Context? = null
}
