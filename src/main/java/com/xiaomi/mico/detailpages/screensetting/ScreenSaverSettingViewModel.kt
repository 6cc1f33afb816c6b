/*
 * Drives a device screen-saver picker. On init it fetches the theme catalogue and the device's
 * current idle mode in parallel, then turns them into card groups, a selected key and an offline
 * flag, all exposed as state flows. Selecting a card sends either a watchface resource or a plain
 * mode to the device, moves the selection optimistically, then reads the mode back to confirm it.
 * A generation counter makes sure only the newest selection may rewrite state. While the offline
 * flag is set, selections are held behind a dialog and are either resumed or dropped.
 */
package com.xiaomi.mico.detailpages.screensetting

import androidx.lifecycle.viewModelScope
import app.resource.DrawableResourceIds
import app.resource.StringResourceIds
import app.upload.AppLogger
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.detailpages.model.ScreenSaverResourceItem
import com.xiaomi.mico.detailpages.model.ScreenSaverThemeItem
import common.StringRes
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ScreenSaverSettingViewModel : BaseViewModel() {
    private val repository = ScreenSettingRepository()

    /**
     * Set once by init, and every repository call reads it, so init must run before any selection.
     */
    private var deviceId: String = ""
    /**
     * Holds the last catalogue from loadThemes; applyMode rebuilds the groups from it, so a failed
     * fetch leaves it empty.
     */
    private var themes: List<ScreenSaverThemeItem> = emptyList()

    /**
     * Incremented by each startSelectCard. For example, if A is selected (gen 1) and then B (gen
     * 2), A's awaitApplied sees 1 != 2 and returns false without touching the groups.
     */
    private var selectGeneration = 0

    private val _groups = MutableStateFlow<List<ScreenSaverGroup>>(emptyList())
    val groups: StateFlow<List<ScreenSaverGroup>> = _groups.asStateFlow()

    private val _selectedKey = MutableStateFlow("")
    val selectedKey: StateFlow<String> = _selectedKey.asStateFlow()

    /**
     * Recomputed by every applyMode from isApplied; selectCard reads it to decide whether to route
     * the tap through the offline dialog.
     */
    private val deviceOfflineFlow = MutableStateFlow(false)
    private val deviceOffline: StateFlow<Boolean> = deviceOfflineFlow.asStateFlow()

    private val _offlineDialogVisible = MutableStateFlow(false)
    val offlineDialogVisible: StateFlow<Boolean> = _offlineDialogVisible.asStateFlow()
    /**
     * Holds the card waiting while the offline dialog is open; confirmOfflineSwitch uses it once
     * and cancelOfflineSwitch drops it.
     */
    private var pendingOfflineCard: ScreenSaverCard? = null

    /**
     * Limits the load-failure toast to one per loadThemes run: handleLoadError sets it, and the
     * missing-mode branch checks it.
     */
    private var loadErrorShown = false
    /**
     * Records whether the catalogue fetch succeeded; it is passed to isApplied as listLoaded.
     */
    private var themesLoaded = false

    fun init(deviceId: String) {
        this.deviceId = deviceId
        AppLogger.logger.info("ScreenSaverSetting init deviceId=$deviceId")
        loadThemes()
    }

    private fun loadThemes() {
        viewModelScope.launch {
            // Reset on every run so that a retry can show the toast again.
            loadErrorShown = false
            showProgressDialog()
            var loadedThemes = emptyList<ScreenSaverThemeItem>()
            var themesLoadSucceeded = false
            var currentMode: ScreenIdleMode? = null
            // coroutineScope waits for both child launches, so the locals below are complete once
            // it returns; each request writes only its own variables.
            coroutineScope {
                launch {
                    val result = repository.getThemeList(SCREEN_RESOLUTION, 14)
                    // Errors go to handleLoadError, which shows its toast at most once per run.
                    when (result) {
                        is ApiResult.Success -> {
                            loadedThemes = result.data
                            themesLoadSucceeded = true
                            AppLogger.logger.info(
                                "ScreenSaverSetting get themeList themes=${loadedThemes.size} " +
                                    "resources=${flattenResources(loadedThemes).size}",
                            )
                        }
                        is ApiResult.Error -> handleLoadError(result)
                    }
                    if (result is ApiResult.Error) {
                        AppLogger.logger.error("ScreenSaverSetting get themeList failed: code=${result.code} msg=${result.message}")
                    }
                }
                launch {
                    val result = repository.getIdleMode(deviceId = deviceId)
                    if (result is ApiResult.Success) {
                        currentMode = result.data
                    }
                    if (result is ApiResult.Error) {
                        AppLogger.logger.error("ScreenSaverSetting get idleMode failed: code=${result.code} msg=${result.message}")
                    }
                }
            }
            // Assigned even on failure, so a failed catalogue fetch clears the themes and sets
            // themesLoaded to false.
            themes = loadedThemes
            themesLoaded = themesLoadSucceeded

            // 拿不到设备当前 mode 时不展示列表，避免展示设备不支持的主题。
            val resolvedMode = currentMode
            if (resolvedMode == null) {
                AppLogger.logger.error(
                    "ScreenSaverSetting get idleMode unavailable, skip list to avoid showing unsupported themes",
                )
                _groups.value = emptyList()
                // If the theme fetch already failed and showed its toast, a second toast is
                // skipped, so a double failure shows one message.
                if (!loadErrorShown) {
                    showToast(StringRes.failed_of_load_retry)
                }
                dismissProgressDialog()
                // Returning here leaves selectedKey and the offline flag as they were before the
                // reload.
                return@launch
            }

            // 缓存的目标仅在与设备当前 mode 不一致时才作为待应用目标。
            val pendingTarget =
                IdleModeTargetCache
                    .getValidTarget()
                    ?.takeIf { !it.matches(resolvedMode) }

            // Passing the unmatched cached target lets resolveIdleMode, not the raw device reply,
            // decide which mode the groups and selection are built from.
            applyMode(resolvedMode, pendingTarget)
            dismissProgressDialog()
            AppLogger.logger.info(
                "ScreenSaverSetting loadThemes done groups=${_groups.value.size} selected=${_selectedKey.value} pendingIntent=${pendingTarget?.resourceCode}",
            )
        }
    }

    private fun applyMode(
        currentMode: ScreenIdleMode?,
        pendingTarget: IdleModeTarget?,
    ) {
        // All three flows come from the same displayMode and the current themes, so this must run
        // only after themes is assigned.
        val displayMode = resolveIdleMode(currentMode, pendingTarget)
        _groups.value = buildGroups(themes, displayMode)
        _selectedKey.value = resolveSelectedKey(displayMode, themes)
        deviceOfflineFlow.value = isApplied(displayMode, themes, themesLoaded)
    }

    /**
     * Ignores blank keys and the card already selected; while offline it only stores the card and
     * shows the dialog.
     */
    fun selectCard(card: ScreenSaverCard) {
        val targetKey = card.key
        if (targetKey.isBlank() || targetKey == _selectedKey.value) return
        if (deviceOfflineFlow.value) {
            pendingOfflineCard = card
            _offlineDialogVisible.value = true
            AppLogger.logger.info("ScreenSaverSetting selectCard intercepted by offline dialog key=$targetKey")
            return
        }
        startSelectCard(card)
    }

    private fun startSelectCard(card: ScreenSaverCard) {
        val targetKey = card.key
        // Checked again because confirmOfflineSwitch calls here directly, and selectedKey may have
        // changed since the card was stored.
        if (targetKey.isBlank() || targetKey == _selectedKey.value) return
        val resource = card.resource
        // Cloud cards become a watchface target carrying their resource code; built-in cards use
        // their key, for example "clock", as the screen type.
        val intent =
            if (resource != null) {
                IdleModeTarget(
                    mode = "watchface",
                    resourceCode = resource.resourceCode.orEmpty(),
                )
            } else {
                IdleModeTarget(mode = targetKey)
            }
        // The selection moves before the network call so the tap shows at once; prevKey lets the
        // Error branch restore it.
        val prevKey = _selectedKey.value
        _selectedKey.value = targetKey
        // Pre-increment, so the first selection gets generation 1.
        val generation = ++selectGeneration
        AppLogger.logger.info("ScreenSaverSetting selectCard key=$targetKey gen=$generation isCloud=${resource != null}")
        showProgressDialog()
        viewModelScope.launch {
            val setResult =
                if (resource != null) {
                    repository.setWatchface(
                        deviceId = deviceId,
                        resourceCode = resource.resourceCode.orEmpty(),
                        updatedAt = resource.updatedAt,
                    )
                } else {
                    repository.setIdleMode(deviceId = deviceId, mode = targetKey)
                }
            when (setResult) {
                is ApiResult.Success -> {
                    AppLogger.logger.info("ScreenSaverSetting selectCard success key=$targetKey, waiting device to apply")
                    // Stored before polling, so a later loadThemes can pick it up through
                    // getValidTarget while the device mode still differs.
                    IdleModeTargetCache.store(intent)
                    val confirmed = awaitApplied(intent, generation)
                    dismissProgressDialog()
                    if (confirmed) {
                        showToast(StringRes.setting_finish)
                    } else {
                        // Also reached for a stale generation or a missing readback, since
                        // awaitApplied returns false for both.
                        showToast(StringResourceIds.setting_timeout)
                    }
                }
                is ApiResult.Error -> {
                    dismissProgressDialog()
                    if (generation == selectGeneration) {
                        _selectedKey.value = prevKey
                    }
                    showToast(StringRes.network_error_retry)
                    AppLogger.logger.error("ScreenSaverSetting selectCard failed, rollback to $prevKey: code=${setResult.code} msg=${setResult.message}")
                }
            }
        }
    }

    /**
     * Returns true only when this is still the newest selection, a readback arrived, and
     * awaitIdleModeApplied reported it confirmed.
     */
    private suspend fun awaitApplied(target: IdleModeTarget, gen: Int): Boolean {
        // set 返回成功后设备是否已真正切换客户端不可见，通过 getIdleMode 读取设备最新应用的 mode 来确认。
        val (settled, confirmed) =
            awaitIdleModeApplied(
                target = target,
                fetch = { repository.getIdleMode(deviceId = deviceId) },
            )
        AppLogger.logger.info(
            "ScreenSaverSetting awaitApplied gen=$gen current=$selectGeneration settled=${settled?.resourceCode} confirmed=$confirmed",
        )
        // Stale results are dropped before any state change, so only the newest selection rewrites
        // the groups.
        if (gen != selectGeneration) {
            AppLogger.logger.info("ScreenSaverSetting awaitApplied gen mismatch ($gen != $selectGeneration), discard stale result")
            return false
        }
        // With no readback, the groups stay as they were and selectedKey keeps the optimistic
        // target.
        if (settled == null) {
            AppLogger.logger.error("ScreenSaverSetting awaitApplied no readback, keep current groups and optimistic selection")
            return false
        }
        // Once the device reports the target, the cache is cleared and the display follows the
        // device alone; otherwise the target is passed on as still pending.
        if (target.matches(settled)) {
            IdleModeTargetCache.clear()
            applyMode(settled, null)
        } else {
            applyMode(settled, target)
        }
        return confirmed
    }

    private fun handleLoadError(error: ApiResult.Error) {
        if (loadErrorShown) return
        loadErrorShown = true
        AppLogger.logger.error("ScreenSaverSetting load failed: code=${error.code} msg=${error.message}")
        showToast(StringRes.failed_of_load_retry)
    }

    /**
     * Does not hide the dialog; its visibility is changed only by dismissOfflineDialog.
     */
    fun cancelOfflineSwitch() {
        AppLogger.logger.info("ScreenSaverSetting cancelOfflineSwitch key=${pendingOfflineCard?.key}")
        pendingOfflineCard = null
    }

    fun confirmOfflineSwitch() {
        // Does nothing when no card is stored, so a second confirm has no effect.
        val card = pendingOfflineCard ?: return
        pendingOfflineCard = null
        AppLogger.logger.info("ScreenSaverSetting confirmOfflineSwitch key=${card.key}")
        // startSelectCard skips the offline check, so the switch goes ahead even though the flag
        // is still set.
        startSelectCard(card)
    }

    fun dismissOfflineDialog() {
        _offlineDialogVisible.value = false
    }

    companion object ScreenSaverSettingHelper {
        private const val SCREEN_RESOLUTION = "QH2P"

        /**
         * Joins each theme's deduplicated resources in theme order; a code repeated across themes
         * stays, because uniqueResources removes duplicates only within one theme.
         */
        fun flattenResources(themes: List<ScreenSaverThemeItem>): List<ScreenSaverResourceItem> {
            val result = ArrayList<ScreenSaverResourceItem>()
            themes.forEach { theme -> result.addAll(uniqueResources(theme)) }
            return result
        }

        /**
         * Adds an optional current group first: the three default cards plus the resource chosen
         * by pickCurrentResource. Then it adds one group per supported theme that has at least one
         * valid resource, titled with the theme name or an empty string.
         */
        fun buildGroups(themes: List<ScreenSaverThemeItem>, currentMode: ScreenIdleMode?): List<ScreenSaverGroup> {
            val supportedThemes = filterByThemes(themes, currentMode?.supportedThemes)
            val allResources = flattenResources(supportedThemes)
            val groups = ArrayList<ScreenSaverGroup>()

            val selected = pickCurrentResource(currentMode, allResources)
            // When no supported theme has a resource, there is no current group, so the default
            // cards are missing too.
            if (selected != null) {
                val cards = defaultCards.toMutableList()
                cards.add(ScreenSaverCard(key = selected.resourceCode.orEmpty(), resource = selected))
                groups.add(
                    ScreenSaverGroup(
                        titleRes = StringResourceIds.screen_saver_group_current,
                        cards = cards,
                    ),
                )
            }

            supportedThemes.forEach { theme ->
                val resources = uniqueResources(theme)
                if (resources.isEmpty()) return@forEach
                val name = theme.name.orEmpty()
                groups.add(
                    ScreenSaverGroup(
                        title = name,
                        cards = resources.map { ScreenSaverCard(key = it.resourceCode.orEmpty(), resource = it) },
                    ),
                )
            }
            return groups
        }

        fun filterByThemes(
            themes: List<ScreenSaverThemeItem>,
            supportedThemes: List<String>?,
        ): List<ScreenSaverThemeItem> {
            // A null or empty support list means no restriction, so every theme passes.
            if (supportedThemes.isNullOrEmpty()) return themes
            val supportedSet = supportedThemes.toSet()
            return themes.filter { theme -> theme.themeCode in supportedSet }
        }

        /**
         * Drops null or blank codes and keeps the first resource for each code; for example, codes
         * [a, "", a, b] give [a, b].
         */
        fun uniqueResources(theme: ScreenSaverThemeItem): List<ScreenSaverResourceItem> {
            return theme.resources
                .orEmpty()
                .filter { !it.resourceCode.isNullOrBlank() }
                .distinctBy { it.resourceCode }
        }

        /**
         * Prefers the resource whose code equals the device's watchface code, and otherwise falls
         * back to the first resource, so a device in another mode still gets a current card.
         */
        fun pickCurrentResource(
            currentMode: ScreenIdleMode?,
            allResources: List<ScreenSaverResourceItem>,
        ): ScreenSaverResourceItem? {
            if (allResources.isEmpty()) return null
            if (currentMode?.mode == "watchface") {
                val serverCode = currentMode.resourceCode
                if (!serverCode.isNullOrBlank()) {
                    allResources.firstOrNull { it.resourceCode == serverCode }?.let { return it }
                }
            }
            return allResources.firstOrNull()
        }

        /**
         * In watchface mode it returns the code only if that code is among the supported themes'
         * resources, else an empty string, which matches no card key because blank codes are
         * filtered out. A mode found in MusicVisualPresets.styleNames is returned unchanged; any
         * other mode, including null, gives "normal".
         */
        fun resolveSelectedKey(currentMode: ScreenIdleMode?, themes: List<ScreenSaverThemeItem>): String {
            val mode = currentMode?.mode
            return when {
                currentMode != null && mode == "watchface" -> {
                    val resourceCode = currentMode.resourceCode
                    val supportedThemes = filterByThemes(themes, currentMode.supportedThemes)
                    val present =
                        !resourceCode.isNullOrBlank() &&
                            flattenResources(supportedThemes).any { it.resourceCode == resourceCode }
                    if (present) resourceCode.orEmpty() else ""
                }
                mode != null && mode in MusicVisualPresets.styleNames -> mode
                else -> "normal"
            }
        }

        /**
         * Applies the same support filter as buildGroups before passing the flattened resources
         * and the load flag to isResourceMissing; applyMode stores the result as the offline flag.
         */
        fun isApplied(
            currentMode: ScreenIdleMode?,
            themes: List<ScreenSaverThemeItem>,
            listLoaded: Boolean,
        ): Boolean =
            isResourceMissing(currentMode, flattenResources(filterByThemes(themes, currentMode?.supportedThemes)), listLoaded)

        /**
         * Built-in modes: when selected, their keys are sent directly to setIdleMode instead of a
         * watchface code.
         */
        private val defaultCards =
            listOf(
                ScreenSaverCard("normal", StringResourceIds.screen_setting_watchface_default, DrawableResourceIds.ic_screen_saver_default),
                ScreenSaverCard("clock", StringResourceIds.screen_setting_watchface_clock, DrawableResourceIds.ic_screen_saver_clock),
                ScreenSaverCard("emoji", StringResourceIds.screen_setting_watchface_emoji, DrawableResourceIds.ic_screen_saver_emoji),
            )
    }
}
