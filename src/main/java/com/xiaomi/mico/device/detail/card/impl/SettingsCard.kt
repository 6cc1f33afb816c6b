/*
 * Builds a settings card for speaker devices: each bind clears the row container, then adds
 * navigation rows and switch rows one at a time, each gated on the device's capabilities or
 * hardware name, and records a tracking key for each function it shows. Switch rows load the
 * device's current state in a coroutine on the card's lifecycle scope, write the new value back
 * when toggled, and flip the switch back when the write reports failure. Reads and writes go
 * through suspendUbus calls addressed by device ID with a path and a command, except high bit
 * rate, which uses DeviceProfileService. After all rows are added, dividers are placed between
 * them, and the whole card is hidden when no row was added. onCreateView must run before
 * onBindView, because binding does nothing while the container is null.
 */
package com.xiaomi.mico.device.detail.card.impl

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.xiaomi.mico.api.ApiConstants
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.api.model.MinaResponse
import com.xiaomi.mico.api.model.RemoteResponse
import com.xiaomi.mico.api.model.bean.MicoResponse
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.api.result.suspendUbus
import com.xiaomi.mico.api.result.suspendUbusNoResult
import com.xiaomi.mico.common.application.MicoCapability
import com.xiaomi.mico.common.application.MicoDeviceUtils
import com.xiaomi.mico.common.widget.SwitchCustomWidth
import com.xiaomi.mico.device.detail.AppResources
import com.xiaomi.mico.device.detail.DetailTheme
import com.xiaomi.mico.device.detail.api.DeviceProfileService
import com.xiaomi.mico.device.detail.card.DeviceDetailCard
import com.xiaomi.mico.device.detail.card.createRowDivider
import com.xiaomi.mico.device.detail.model.DeviceDetailType
import com.xiaomi.mico.device.detail.policy.SmartHomeFeaturePolicy
import com.xiaomi.mico.device.detail.track.DetailTrack
import app.diagnostics.LogChannels
import app.res2.StringResources
import kotlinx.coroutines.launch

/**
 * 音箱设置卡片，按设备能力展示设置入口与开关。
 */
class SettingsCard : DeviceDetailCard() {

    override val cardId = "settings"
    override val supportedTypes = DeviceDetailType.SPEAKERS
    override val order = 1400

    /**
     * Kept so the whole card can be hidden or shown at the end of a bind; cleared in onDetach.
     */
    private var rootView: View? = null
    /**
     * Parent of every row and divider. onBindView returns immediately while this is null, which is
     * the case before onCreateView and after onDetach.
     */
    private var container: LinearLayout? = null
    /**
     * Tracking keys of the rows shown by the latest bind. As a set, a key registered twice is
     * reported once by onCardVisible. It is cleared at the start of every bind, so keys from
     * earlier binds do not linger.
     */
    private val visibleFuncs = mutableSetOf<String>()

    /**
     * Inflates without attaching to parent, leaving the parent to add the view, and caches the
     * root and the row container for later binds.
     */
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = inflater.inflate(AppResources.layout.card_settings, parent, false)
        rootView = view
        container = view.findViewById(AppResources.Id.settings_container)
        return view
    }

    override fun onBindView(view: View) {
        val ctx = view.context
        val container = this.container ?: return
        // Rows are rebuilt from scratch on every bind; removing all children first keeps repeated
        // binds from stacking duplicate rows and dividers.
        container.removeAllViews()
        visibleFuncs.clear()
        // 先应用主题
        applyTheme(view)

        val inflater = LayoutInflater.from(ctx)
        val cardContext = this.cardContext ?: return
        // Without a card context or lifecycle owner no row is built, since switch rows need
        // lifecycleScope. The visibility step at the end is then skipped too, so rootView keeps
        // whatever visibility it had before.
        val lifecycleOwner = cardContext.lifecycleOwner ?: return

        // Inflates one tappable entry row, styles its title and optional subtitle with theme
        // colors, and appends it to the container. The icon view is hidden, and the subtitle view
        // is hidden when the subtitle is null or empty.
        fun addNavigateRow(
            iconRes: Int,
            title: String,
            subtitle: String? = null,
            onClick: (Context) -> Unit
        ) {
            val item = inflater.inflate(
                AppResources.layout.card_feature_entry, container, false
            )
            val itemContext = item.context
            item.findViewById<ImageView>(AppResources.Id.iv_icon)?.apply {
                visibility = View.GONE
            }
            // Besides setting text and color, this sets the start margin of the title's parent to
            // zero, so the title aligns with the row start now that the icon is gone.
            item.findViewById<TextView>(AppResources.Id.tv_title)?.apply {
                text = title
                setTextColor(ContextCompat.getColor(itemContext, DetailTheme.textPrimaryColor))
                (parent as? View)?.let { p ->
                    (p.layoutParams as? ViewGroup.MarginLayoutParams)?.let { it.marginStart = 0 }
                }
            }
            item.findViewById<TextView>(AppResources.Id.tv_subtitle)?.apply {
                if (!subtitle.isNullOrEmpty()) {
                    text = subtitle
                    setTextColor(ContextCompat.getColor(itemContext, DetailTheme.textTertiaryColor))
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
            // 点击事件与行样式
            item.findViewById<View>(AppResources.Id.card_root)?.let { root ->
                root.setOnClickListener { onClick(it.context) }
                // When the row root is a CardView, its elevation, background and corner radius are
                // zeroed so the entry sits flat inside the settings card, and the arrow gets the
                // theme tint. Other root types keep only the click listener, which passes the
                // clicked view's context to onClick.
                if (root is CardView) {
                    root.cardElevation = 0f
                    root.setCardBackgroundColor(0)
                    root.radius = 0f
                    item.findViewById<ImageView>(AppResources.Id.iv_arrow)?.let { arrow ->
                        arrow.imageTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(itemContext, DetailTheme.arrowColor)
                        )
                    }
                }
            }
            container.addView(item)
        }

        // Styled like addNavigateRow but with a toggle. It returns the row's switch so the caller
        // can load the state and attach a listener. Unlike the subtitle in navigation rows, the
        // description view is left in its inflated state when the description is empty.
        fun addSwitchRow(
            iconRes: Int,
            title: String,
            description: String? = null
        ): SwitchCustomWidth {
            val item = inflater.inflate(
                AppResources.layout.item_setting_switch_row, container, false
            )
            val itemContext = item.context
            item.findViewById<ImageView>(AppResources.Id.iv_icon)?.apply {
                visibility = View.GONE
            }
            item.findViewById<TextView>(AppResources.Id.tv_title)?.apply {
                text = title
                setTextColor(ContextCompat.getColor(itemContext, DetailTheme.textPrimaryColor))
                (parent as? View)?.let { p ->
                    (p.layoutParams as? ViewGroup.MarginLayoutParams)?.let { it.marginStart = 0 }
                }
            }
            item.findViewById<TextView>(AppResources.Id.tv_description)?.apply {
                if (!description.isNullOrEmpty()) {
                    text = description
                    setTextColor(ContextCompat.getColor(itemContext, DetailTheme.textTertiaryColor))
                    visibility = View.VISIBLE
                }
            }
            // The layout is expected to contain switch_toggle, because callers use the returned
            // switch directly.
            val switchToggle = item.findViewById<SwitchCustomWidth>(
                AppResources.Id.switch_toggle
            )
            container.addView(item)
            return switchToggle
        }

        // Taken once, so every row condition and click handler below sees the same device object.
        val mico = this.mico

        // --- 智能家居：未在精选区展示且有副标题内容时显示 ---
        val smartHomeParts = if (isSmartHomeShownInFeatured(ctx)) {
            emptyList<String>()
        } else {
            SmartHomeFeaturePolicy.subtitleParts(ctx, mico)
        }
        if (smartHomeParts.isNotEmpty()) {
            registerVisibleFunc("smart_home")
            addNavigateRow(
                AppResources.drawable.skill_menu_infrared_icon,
                ctx.getString(StringResources.main_tab_device),
                smartHomeParts.joinToString("、"),
                onClick = { c ->
                    DetailTrack.trackFuncClick(mico, "smart_home")
                    navigateTo(c, "mico://device/smart_home")
                }
            )
        }

        // --- 睡眠模式：支持该能力展示 ---
        val sleepModeCapable = mico?.hasCapability(MicoCapability.NIGHT_MODE) == true ||
                mico?.hasCapability(MicoCapability.NIGHT_MODE_V2) == true
        // Sleep mode needs NIGHT_MODE or NIGHT_MODE_V2 and a known hardware name other than LX04
        // and T646. A null hardware type hides the row, and this exact comparison is
        // case-sensitive.
        if (mico != null) {
            val hardware = mico.hardwareType?.name
            if (sleepModeCapable && hardware != null && hardware != "LX04" && hardware != "T646") {
                // 支持睡眠模式，展示入口
                registerVisibleFunc("sleep_mode")
                // The route is chosen at click time: a device with NIGHT_MODE_V2 opens sleep_mode,
                // and a device with only NIGHT_MODE opens sleep_mode_v1.
                addNavigateRow(
                    AppResources.drawable.skill_sleep_icon,
                    ctx.getString(StringResources.setting_night_mode),
                    onClick = { c ->
                        DetailTrack.trackFuncClick(mico, "sleep_mode")
                        val path = if (mico.hasCapability(MicoCapability.NIGHT_MODE_V2))
                            "mico://device/sleep_mode"
                        else
                            "mico://device/sleep_mode_v1"
                        navigateTo(c, path)
                    }
                )
            }
        }

        // --- 内容黑名单：OH1M/OH1P + 支持黑名单能力展示 ---
        val hardware = mico?.hardwareType?.name
        // The hardware name is matched ignoring case, so "oh1m" also qualifies, and the
        // CONTENT_BLACKLIST capability is required as well. A click opens the common web route
        // with a page URL whose host depends on ApiConstants.isPrevEnv, the blacklist title, no
        // fullscreen, and disable_back_extension set.
        if (mico != null && (hardware.equals("OH1M", true) || hardware.equals("OH1P", true)) &&
            mico.hasCapability(MicoCapability.CONTENT_BLACKLIST)
        ) {
            registerVisibleFunc("content_blacklist")
            addNavigateRow(
                AppResources.drawable.skill_menu_child_mode,
                ctx.getString(StringResources.setting_content_blacklist),
                onClick = { c ->
                    DetailTrack.trackFuncClick(mico, "content_blacklist")
                    navigateTo(
                        c,
                        "mico://web/common_web",
                        mapOf(
                            "common_web_url" to (if (ApiConstants.isPrevEnv()) "https://preview.voice.example" else "https://voice.example") +
                                    "/h5/ai-voice-pay-fe-v2/#/blacklist",
                            "common_web_title" to ctx.getString(StringResources.setting_content_blacklist),
                            "fullscreen" to false,
                            "disable_back_extension" to true
                        )
                    )
                }
            )
        }

        // --- 休眠模式：支持该能力展示 ---
        if (mico != null && mico.hasCapability(MicoCapability.DORMANCY)) {
            registerVisibleFunc("dormancy")
            addNavigateRow(
                AppResources.drawable.skill_menu_groups_icon,
                ctx.getString(StringResources.setting_dormancy),
                onClick = { c ->
                    DetailTrack.trackFuncClick(mico, "dormancy")
                    navigateTo(c, "mico://device/dormancy")
                }
            )
        }

        // --- 纯模型模式：支持该能力展示 ---
        if (mico != null && mico.hasCapability(MicoCapability.SPEAKER_ONLY_MODEL)) {
            // The switch is checked when the device is not in text-only mode. The loaded open flag
            // is inverted for display, and a change writes the inverse of the switch. Example: the
            // device reports open=true, so the switch starts unchecked; the user checks it, and
            // voice_support_set is sent with open=false.
            val switchGraphOnly = addSwitchRow(
                AppResources.drawable.skill_menu_wakeup_talk,
                ctx.getString(StringResources.setting_model_only),
                ctx.getString(StringResources.setting_model_only_des)
            )
            registerVisibleFunc("text_only_mode")
            // 同步状态
            lifecycleOwner.lifecycleScope.launch {
                val isOnlyText = getSpeakerModel()
                // A null result (no device, no device ID, or a failed call) leaves the switch in
                // its inflated state.
                if (isOnlyText != null) {
                    switchGraphOnly.setChecked(!isOnlyText, false)
                }
            }
            switchGraphOnly.setOnCheckedChangeListener { _, isChecked ->
                DetailTrack.trackFuncClick(mico, "text_only_mode")
                lifecycleOwner.lifecycleScope.launch {
                    // When the write fails, the switch is set back to its value before the tap so
                    // it matches the device again. On success it stays as the user set it.
                    val success = setSpeakerModel(!isChecked)
                    if (!success) {
                        switchGraphOnly.setChecked(!isChecked, false)
                    }
                }
            }
        }

        // --- 超声波靠近检测：支持超感能力展示 ---
        if (mico != null && mico.hasCapability(MicoCapability.ULTRA_SENSE)) {
            // This switch maps directly to device state (checked means on). setUltraSenseStatus
            // turns a change into the start or stop command.
            val switchUltraSense = addSwitchRow(
                AppResources.drawable.skill_menu_nearby,
                ctx.getString(StringResources.setting_ultra_sense),
                ctx.getString(StringResources.setting_ultra_sense_desc)
            )
            registerVisibleFunc("proximity_detection")
            // 同步状态
            lifecycleOwner.lifecycleScope.launch {
                // The ultrasense status reply is reduced to a boolean by its isOn method; null
                // means the read could not be made or failed.
                val isOn = getUltraSenseStatus()
                if (isOn != null) {
                    switchUltraSense.setChecked(isOn, false)
                }
            }
            switchUltraSense.setOnCheckedChangeListener { _, isChecked ->
                DetailTrack.trackFuncClick(mico, "proximity_detection")
                lifecycleOwner.lifecycleScope.launch {
                    val success = setUltraSenseStatus(isChecked)
                    if (!success) {
                        switchUltraSense.setChecked(!isChecked, false)
                    }
                }
            }
        }

        // --- 摇一摇：支持摇一摇能力展示 ---
        if (mico != null && mico.hasCapability(MicoCapability.SOUNDBOX_SHAKE)) {
            registerVisibleFunc("shake")
            addNavigateRow(
                AppResources.drawable.skill_menu_shake,
                ctx.getString(StringResources.setting_shake),
                onClick = { c ->
                    DetailTrack.trackFuncClick(mico, "shake")
                    navigateTo(c, "mico://device/shake")
                }
            )
        }

        // --- 高质量音频：支持高质量能力或指定硬件展示 ---
        if (mico != null && mico.hasCapability(MicoCapability.MUSIC_HIGH_QUALITY) ||
            isHighQualityOverrideHardware(mico?.hardware)
        ) {
            // In the condition above, && binds tighter than ||, so the row shows when the device
            // has MUSIC_HIGH_QUALITY or, whatever its capabilities, its hardware string is on the
            // override list. A null mico reaches isHighQualityOverrideHardware(null), which
            // returns false.
            val switchHighQuality = addSwitchRow(
                AppResources.drawable.skill_menu_dlna_cion,
                ctx.getString(AppResources.string.setting_high_quality_decode),
                ctx.getString(StringResources.setting_high_quality_decode_desc)
            )
            registerVisibleFunc("high_quality_decode")
            // 同步状态
            lifecycleOwner.lifecycleScope.launch {
                // Unlike the other switches, this state is read and written through
                // DeviceProfileService rather than over ubus.
                val isHigh = getHighBitRate()
                if (isHigh != null) {
                    switchHighQuality.setChecked(isHigh, false)
                }
            }
            switchHighQuality.setOnCheckedChangeListener { _, isChecked ->
                DetailTrack.trackFuncClick(mico, "high_quality_decode")
                lifecycleOwner.lifecycleScope.launch {
                    val success = setHighBitRate(isChecked)
                    if (!success) {
                        switchHighQuality.setChecked(!isChecked, false)
                    }
                }
            }
        }

        // --- DLNA：支持 DLNA 能力展示 ---
        if (mico != null && mico.hasCapability(MicoCapability.DLNA)) {
            val switchDlna = addSwitchRow(
                AppResources.drawable.skill_menu_dlna_cion,
                ctx.getString(StringResources.setting_dlna),
                ctx.getString(StringResources.setting_dlna_switch_desc)
            )
            registerVisibleFunc("dlna")
            // 同步状态
            lifecycleOwner.lifecycleScope.launch {
                // Any parsed value other than 1 shows the switch unchecked, and a change sends the
                // integer 1 or 0.
                val dlnaState = getDlnaStatus()
                if (dlnaState != null) {
                    // dlnaState == 1 表示已开启
                    switchDlna.setChecked(dlnaState == 1, false)
                }
            }
            switchDlna.setOnCheckedChangeListener { _, isChecked ->
                DetailTrack.trackFuncClick(mico, "dlna")
                lifecycleOwner.lifecycleScope.launch {
                    val success = setDlnaStatus(if (isChecked) 1 else 0)
                    if (!success) {
                        switchDlna.setChecked(!isChecked, false)
                    }
                }
            }
        }

        // --- 音乐近场接力：支持该能力且设备满足条件时展示 ---
        if (mico != null && mico.hasCapability(MicoCapability.NEARFIELD_RELAY) &&
            MicoDeviceUtils.supportsNearFieldRelay(mico)
        ) {
            // This row needs both the NEARFIELD_RELAY capability and
            // MicoDeviceUtils.supportsNearFieldRelay; the state is a plain boolean in both
            // directions.
            val switchNearfield = addSwitchRow(
                AppResources.drawable.skill_menu_music_relay,
                ctx.getString(StringResources.setting_nearfield_relay_set),
                ctx.getString(StringResources.setting_nearfield_relay_tip)
            )
            // 同步状态
            lifecycleOwner.lifecycleScope.launch {
                val enabled = getNearFieldRelayStatus()
                if (enabled != null) {
                    switchNearfield.setChecked(enabled, false)
                }
            }
            switchNearfield.setOnCheckedChangeListener { _, isChecked ->
                lifecycleOwner.lifecycleScope.launch {
                    val success = setNearFieldRelayStatus(isChecked)
                    if (!success) {
                        switchNearfield.setChecked(!isChecked, false)
                    }
                }
            }
        }

        // 在每个已添加的条目之间插入分隔线
        val childCount = container.childCount
        // Dividers are inserted from the last gap backwards so the lower indices stay valid. With
        // three rows at indices 0, 1 and 2, i runs 1 then 0 and inserts at 2 then 1, giving row,
        // divider, row, divider, row. With fewer than two rows no divider is added.
        if (childCount >= 2) {
            for (i in childCount - 2 downTo 0) {
                container.addView(createRowDivider(ctx), i + 1)
            }
        }

        // 如果以上条目均不可见，整个卡片隐藏
        if (container.childCount == 0) {
            // Dividers are only added when there are two or more rows, so a zero count here means
            // no row passed its gate.
            rootView?.visibility = View.GONE
        } else {
            rootView?.visibility = View.VISIBLE
        }
    }

    override fun onAttach(lifecycleOwner: LifecycleOwner) {
    }

    /**
     * The set holds the keys from the most recent onBindView, so this reports nothing if no bind
     * has added a row yet.
     */
    override fun onCardVisible() {
        visibleFuncs.forEach { func ->
            DetailTrack.trackFuncShow(mico, func)
        }
    }

    /**
     * Drops both view references. After this, onBindView returns without building rows until
     * onCreateView runs again.
     */
    override fun onDetach() {
        rootView = null
        container = null
    }

    /**
     * Always true. Whether the card can be seen is decided in onBindView, which hides rootView
     * when no row was added.
     */
    override fun isAvailable(mico: Admin.Mico): Boolean {
        return true
    }

    // ========== 内部方法 ==========

    private fun registerVisibleFunc(funcName: String) {
        visibleFuncs.add(funcName)
    }

    /**
     * Only direct CardView children of the card root get the background color. Deeper CardViews,
     * such as row roots, are not reached, and a root that is not a ViewGroup is left unchanged.
     */
    private fun applyTheme(view: View) {
        val cardBg = ContextCompat.getColor(view.context, DetailTheme.cardBgColor)
        (view as? ViewGroup)?.let { parent ->
            for (i in 0 until parent.childCount) {
                (parent.getChildAt(i) as? CardView)?.setCardBackgroundColor(cardBg)
            }
        }
    }

    /**
     * Builds the featured plan from the current device and the manager's group infos, using an
     * empty list when these are null, and reports whether that plan shows smart home. onBindView
     * uses this to keep smart home from also appearing as a row here.
     */
    private fun isSmartHomeShownInFeatured(context: Context): Boolean {
        val mico = this.mico
        val groupInfos = MicoFactory.getMicoManager().groupInfos
        return FeaturedPlanBuilder.build(context, mico, groupInfos ?: emptyList()).showsSmartHome
    }

    /**
     * Reads over ubus path mediaplayer with command get_dlna_status. The reply is taken as a raw
     * string so parseDlnaStatus can accept either a bare number or JSON. Returns null when there
     * is no device or device ID, when the call errors, or when parsing fails.
     */
    private suspend fun getDlnaStatus(): Int? {
        val mico = this.mico ?: return null
        val deviceID = mico.deviceID ?: return null
        return when (val result = deviceID.suspendUbus(
            path = "mediaplayer",
            command = "get_dlna_status",
            message = emptyMap<String, Any?>(),
            classOfT = String::class.java
        )) {
            is ApiResult.Success -> {
                val status = parseDlnaStatus(result.data)
                if (status != null) {
                    LogChannels.deviceLogger.info("SettingsCard getDlna success, status=$status")
                } else {
                    LogChannels.deviceLogger.error("SettingsCard getDlna parse failed, info=${result.data}")
                }
                status
            }
            is ApiResult.Error -> {
                LogChannels.deviceLogger.error("SettingsCard getDlna failed, code=${result.code}, msg=${result.message}")
                null
            }
        }
    }

    /**
     * Any exception from the service call is caught and returns null. A successful HTTP response
     * whose body or data is null also gives null, with nothing logged.
     */
    private suspend fun getHighBitRate(): Boolean? {
        return try {
            val service = DeviceProfileService.get()
            val response = service.getHighBitRate()
            if (response.isSuccessful) {
                val data = response.body()?.data
                if (data != null) {
                    LogChannels.deviceLogger.info("SettingsCard getHighBitRate success, value=$data")
                }
                data
            } else {
                LogChannels.deviceLogger.error("SettingsCard getHighBitRate failed, httpCode=${response.code()}")
                null
            }
        } catch (e: Exception) {
            LogChannels.deviceLogger.error("getHighBitRate failed: ${e.message}")
            null
        }
    }

    /**
     * Reads miplay get_nearfield_relay and returns its enable flag. A missing device or device ID
     * returns null without making a call.
     */
    private suspend fun getNearFieldRelayStatus(): Boolean? {
        val mico = this.mico ?: return null
        val deviceID = mico.deviceID ?: return null
        return when (val result = deviceID.suspendUbus(
            path = "miplay",
            command = "get_nearfield_relay",
            message = emptyMap<String, Any?>(),
            classOfT = RemoteResponse.NearFieldRelayStatus::class.java
        )) {
            is ApiResult.Success -> {
                val enable = result.data.enable
                LogChannels.deviceLogger.info("SettingsCard getNearFieldRelay success, enable=$enable")
                enable
            }
            is ApiResult.Error -> {
                LogChannels.deviceLogger.error("SettingsCard getNearFieldRelay failed, code=${result.code}, msg=${result.message}")
                null
            }
        }
    }

    /**
     * Returns the open flag from pnshelper voice_support_get; the caller displays its inverse.
     */
    private suspend fun getSpeakerModel(): Boolean? {
        val mico = this.mico ?: return null
        val deviceID = mico.deviceID ?: return null
        return when (val result = deviceID.suspendUbus(
            path = "pnshelper",
            command = "voice_support_get",
            message = emptyMap<String, Any?>(),
            classOfT = RemoteResponse.OneShot::class.java
        )) {
            is ApiResult.Success -> {
                val open = result.data.open
                LogChannels.deviceLogger.info("SettingsCard getSpeakerModel success, open=$open")
                open
            }
            is ApiResult.Error -> {
                LogChannels.deviceLogger.error("SettingsCard getSpeakerModel failed, code=${result.code}, msg=${result.message}")
                null
            }
        }
    }

    /**
     * Calls ultrasense status with an empty message and returns null when there is no device or
     * device ID, or when the call errors.
     */
    private suspend fun getUltraSenseStatus(): Boolean? {
        val mico = this.mico ?: return null
        val deviceID = mico.deviceID ?: return null
        return when (val result = deviceID.suspendUbus(
            path = "ultrasense",
            command = "status",
            message = emptyMap<String, Any?>(),
            classOfT = RemoteResponse.UltraSenseStatus::class.java
        )) {
            is ApiResult.Success -> {
                val isOn = result.data.isOn()
                LogChannels.deviceLogger.info("SettingsCard getUltraSense success, isOn=$isOn")
                isOn
            }
            is ApiResult.Error -> {
                LogChannels.deviceLogger.error("SettingsCard getUltraSense failed, code=${result.code}, msg=${result.message}")
                null
            }
        }
    }

    /**
     * Sends status as the single message field. Success only means the ubus call returned
     * ApiResult.Success; no reply content is inspected.
     */
    private suspend fun setDlnaStatus(status: Int): Boolean {
        val mico = this.mico ?: return false
        val deviceID = mico.deviceID ?: return false
        return when (val result = deviceID.suspendUbusNoResult(
            path = "mediaplayer",
            command = "set_dlna_status",
            message = mapOf("status" to status)
        )) {
            is ApiResult.Success -> {
                LogChannels.deviceLogger.info("SettingsCard setDlna success, status=$status")
                true
            }
            is ApiResult.Error -> {
                LogChannels.deviceLogger.error("SettingsCard setDlna failed, code=${result.code}, msg=${result.message}")
                false
            }
        }
    }

    /**
     * Success needs an HTTP success and a body that is a MinaResponse with code 0. A body of
     * another type, a null body or a non-zero code counts as failure and is logged with the HTTP
     * code; for example HTTP 200 with code 1 returns false. Exceptions also return false, so the
     * caller flips the switch back.
     */
    private suspend fun setHighBitRate(isHigh: Boolean): Boolean {
        return try {
            val service = DeviceProfileService.get()
            val response = service.setHighBitRate(isHigh)
            val body = if (response.isSuccessful) {
                response.body() as? MinaResponse<*>
            } else {
                null
            }
            val success = body?.code == 0
            if (success) {
                LogChannels.deviceLogger.info("SettingsCard setHighBitRate success, isHigh=$isHigh")
            } else {
                LogChannels.deviceLogger.error("SettingsCard setHighBitRate failed, httpCode=${response.code()}")
            }
            success
        } catch (e: Exception) {
            LogChannels.deviceLogger.error("setHighBitRate failed: ${e.message}")
            false
        }
    }

    /**
     * Sends enable as a boolean field to miplay set_nearfield_relay; a missing device or device ID
     * returns false without making a call.
     */
    private suspend fun setNearFieldRelayStatus(enable: Boolean): Boolean {
        val mico = this.mico ?: return false
        val deviceID = mico.deviceID ?: return false
        return when (val result = deviceID.suspendUbusNoResult(
            path = "miplay",
            command = "set_nearfield_relay",
            message = mapOf("enable" to enable)
        )) {
            is ApiResult.Success -> {
                LogChannels.deviceLogger.info("SettingsCard setNearFieldRelay success, enable=$enable")
                true
            }
            is ApiResult.Error -> {
                LogChannels.deviceLogger.error("SettingsCard setNearFieldRelay failed, enable=$enable, code=${result.code}, msg=${result.message}")
                false
            }
        }
    }

    /**
     * Sends the open flag to pnshelper voice_support_set; a false return makes the caller flip the
     * text-only switch back.
     */
    private suspend fun setSpeakerModel(open: Boolean): Boolean {
        val mico = this.mico ?: return false
        val deviceID = mico.deviceID ?: return false
        return when (val result = deviceID.suspendUbusNoResult(
            path = "pnshelper",
            command = "voice_support_set",
            message = mapOf("open" to open)
        )) {
            is ApiResult.Success -> {
                LogChannels.deviceLogger.info("SettingsCard setSpeakerModel success, open=$open")
                true
            }
            is ApiResult.Error -> {
                LogChannels.deviceLogger.error("SettingsCard setSpeakerModel failed, code=${result.code}, msg=${result.message}")
                false
            }
        }
    }

    /**
     * Ultrasense is set with no value field: on becomes the command start and off becomes stop,
     * sent without a message.
     */
    private suspend fun setUltraSenseStatus(isOn: Boolean): Boolean {
        val mico = this.mico ?: return false
        val deviceID = mico.deviceID ?: return false
        val command = if (isOn) "start" else "stop"
        return when (val result = deviceID.suspendUbusNoResult(
            path = "ultrasense",
            command = command
        )) {
            is ApiResult.Success -> {
                LogChannels.deviceLogger.info("SettingsCard setUltraSense success, isOn=$isOn")
                true
            }
            is ApiResult.Error -> {
                LogChannels.deviceLogger.error("SettingsCard setUltraSense failed, code=${result.code}, msg=${result.message}")
                false
            }
        }
    }

    /**
     * Case-insensitive match against a fixed list of hardware names that get the high quality row
     * even without the capability; null hardware returns false.
     */
    private fun isHighQualityOverrideHardware(hardware: String?): Boolean {
        val hw = hardware ?: return false
        return hw.equals("L17A", true) ||
                hw.equals("OH1M", true) ||
                hw.equals("OH1P", true) ||
                hw.equals("OH2P", true) ||
                hw.equals("OH2", true) ||
                hw.equals("M03A", true)
    }

    /**
     * 解析 DLNA 状态。
     * 设备返回可能是纯数字（如 "1"），也可能是 JSON（如 {"status":1}）。
     * - 纯数字直接 toInt
     * - JSON 通过 MicoResponse.sGson 解析 status 字段
     */
    private fun parseDlnaStatus(info: String?): Int? {
        // Null, empty or whitespace-only input returns null before any parsing.
        if (info.isNullOrBlank()) return null
        // The numeric case is trimmed first, so " 1 " gives 1. The JSON path below receives the
        // untrimmed string.
        info.trim().toIntOrNull()?.let { return it }
        return try {
            // A reply such as {"status":1} gives 1. Malformed JSON throws, and that is logged and
            // turned into null.
            MicoResponse.sGson.fromJson(info, RemoteResponse.DlnaStatus::class.java)?.status
        } catch (e: Exception) {
            LogChannels.deviceLogger.error("SettingsCard parseDlnaStatus failed: ${e.message}")
            null
        }
    }

}
