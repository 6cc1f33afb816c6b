/*
 * Drives a device's screen settings page: auto brightness, a brightness slider, a grid of standby
 * watchface cards and a grid of music visual effect cards. initViews builds the views. initObserve
 * then starts one collector per view-model flow, and each collector copies the flow's value into
 * the views, while user actions go back as view-model calls. Both card grids are rebuilt from
 * scratch whenever their source flow emits, and key-to-view maps let the mode and preset
 * collectors repaint only the selection. The updatingState flag keeps state pushed in from a flow
 * from being sent back as a user change.
 */
package com.xiaomi.mico.detailpages.screensetting

import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.xiaomi.mico.common.application.MicoCapability
import com.xiaomi.mico.common.util.GlideUtils
import com.xiaomi.mico.detailpages.common.DetailPageActivity
import com.xiaomi.mico.common.util.DensityUtils
import com.xiaomi.mico.widget.SliderView
import com.xiaomi.mico.widget.SwitchItemView
import com.xiaomi.mico.widget.setUpClickListener
import com.xiaomi.mico.widget.setTitleColor
import com.xiaomi.mico.widget.setTitleText
import com.xiaomi.smarthome.router.annotation.RouterUri
import databinding.ScreenSaverCardBinding
import databinding.ScreenSettingBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.upload.AppLogger
import miuix.appcompat.app.ActionBar
import com.xiaomi.mico.R
import app.resource.StringResourceIds
import app.router.uri.openUriWithParams
import app.resources.ColorResources as ColorRes
/**
 * Opened by the router at this path; openScreenSaverSettings moves on to a sibling path and passes
 * the same deviceId.
 */
@RouterUri(path = ["mico://device/screen_setting"])
class ScreenSettingActivity : DetailPageActivity<ScreenSettingBinding, ScreenSettingViewModel>() {

    /**
     * One card in either grid. Its key is compared with modeFlow or musicVisualFlow to decide
     * selection, and for watchfaces it also picks the click action. The title comes from cloudName
     * when isCloud is set, else from customName when that is not null, else from the string
     * resource nameRes.
     */
    private data class ScreenCard(
        val key: String,
        val nameRes: Int = 0,
        val previewRes: Int = 0,
        val isCloud: Boolean = false,
        val cloudName: String? = null,
        val cloudCoverUrl: String? = null,
        val customName: String? = null
    )

    override val viewModel: ScreenSettingViewModel by viewModels()
    override val showActionBar = true
    /**
     * True only while an observer is copying the auto brightness state into the switch; the switch
     * listener returns early while it is set.
     */
    private var updatingState = false
    /**
     * Flipped by the first onResume and never reset.
     */
    private var resumed = false
    /**
     * Card views keyed by ScreenCard.key, cleared and refilled on every rebuild of the watchface
     * grid; the mode and wallpaper collectors walk this map to repaint selection and enabled
     * state.
     */
    private val watchfaceViews = mutableMapOf<String, View>()
    /**
     * Same role as watchfaceViews for the music visual grid, walked by the preset and visualizer
     * collectors.
     */
    private val musicVisualViews = mutableMapOf<String, View>()

    override fun createBinding() = ScreenSettingBinding.inflate(layoutInflater)

    /**
     * Section visibility is set before the cards are built, so a device lacking a capability gets
     * its section hidden and no cards bound.
     */
    override fun initViews(binding: ScreenSettingBinding) {
        updateSectionVisibility(binding)
        bindWatchfaceCards()

        // A user toggle shows or hides the slider at once, then sends the new value. A change made
        // by the auto brightness collector is skipped through updatingState, so it is not echoed
        // back to setAutoBrightness.
        binding.autoBrightnessSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (updatingState) return@setOnCheckedChangeListener
            updateBrightnessSlider(isChecked)
            viewModel.setAutoBrightness(isChecked)
        }

        // Progress is sent only when the drag ends, so each gesture makes one setBrightness call
        // rather than one per step.
        binding.sliderBrightness.setOnSliderChangeListener(object : SliderView.SliderChangeListener {
            override fun onProgressChanged2(slider: SliderView, progress: Int, fromUser: Boolean) {}
            override fun onStartTracking(slider: SliderView) {}
            override fun onStopTracking(slider: SliderView) {
                viewModel.setBrightness(slider.progress)
            }
        })

        binding.tvWatchfaceMore.setOnClickListener { openScreenSaverSettings() }
    }

    override fun getNavigationBarColor() = ContextCompat.getColor(this, ColorRes.color_bg_canvas_low)

    override fun initActionBar(actionBar: ActionBar) {
        super.initActionBar(actionBar)
        actionBar.setTitleText(getString(StringResourceIds.screen_setting_title))
        actionBar.setUpClickListener { finish() }
        actionBar.setTitleColor(ContextCompat.getColor(this, ColorRes.color_text_primary))
        actionBar.setBackgroundDrawable(null)
    }

    override fun initObserve() {
        lifecycleScope.launch {
            // Sets updatingState before touching the switch, so if the programmatic isChecked
            // change fires the listener, the listener returns.
            viewModel.enabledFlow.collectLatest { autoEnabled ->
                updatingState = true
                try {
                    updateBrightnessSlider(autoEnabled)
                    binding?.autoBrightnessSwitch?.setChecked(autoEnabled)
                    // The slider is usable only when emojiSwitchFlow is true and auto brightness
                    // is off, and the emoji collector applies the same rule, so a change in either
                    // flow refreshes it. Example: emoji true and auto false leaves it enabled;
                    // auto turning true disables it, and updateBrightnessSlider also hides it.
                    val emojiEnabled = viewModel.emojiSwitchFlow.value
                    binding?.sliderBrightness?.isEnabled = emojiEnabled && !autoEnabled
                } finally {
                    updatingState = false
                }
            }
        }
        // Mirrors the stored brightness into the slider; this sends nothing back, because only
        // onStopTracking calls setBrightness.
        lifecycleScope.launch { viewModel.brightnessFlow.collectLatest { binding?.sliderBrightness?.progress = it } }
        lifecycleScope.launch {
            // Only repaints the backgrounds of existing cards; a mode that matches no key leaves
            // every card unselected.
            viewModel.modeFlow.collectLatest { mode ->
                watchfaceViews.forEach { (key, view) ->
                    setCardSelected(view, key == mode)
                }
            }
        }
        lifecycleScope.launch {
            // Each new cloud resource item rebuilds the whole watchface grid, which adds or drops
            // the fourth card.
            viewModel.resourceItemFlow.collectLatest {
                bindWatchfaceCards()
            }
        }
        lifecycleScope.launch {
            // Rebuilds the music grid from the latest cloud theme list.
            viewModel.cloudThemeFlow.collectLatest {
                bindMusicVisualCards()
            }
        }
        lifecycleScope.launch {
            viewModel.musicVisualFlow.collectLatest { preset ->
                musicVisualViews.forEach { (key, view) ->
                    setCardSelected(view, key == preset)
                }
            }
        }
        lifecycleScope.launch {
            // dismissOfflineDialog is called before the dialog is shown, and the user's confirm or
            // cancel goes back to the view model through the two callbacks.
            viewModel.offlineDialogFlow.collectLatest { show ->
                if (show) {
                    viewModel.dismissOfflineDialog()
                    this@ScreenSettingActivity.showOfflineDialog(
                        { viewModel.confirmOfflineSwitch() },
                        { viewModel.cancelOfflineSwitch() }
                    )
                }
            }
        }
        lifecycleScope.launch {
            // While the clock switch is off, the auto brightness switch is disabled.
            viewModel.clockSwitchFlow.collectLatest { enabled ->
                binding?.autoBrightnessSwitch?.setItemEnabled(enabled)
            }
        }
        lifecycleScope.launch {
            viewModel.emojiSwitchFlow.collectLatest { enabled ->
                binding?.sliderBrightness?.isEnabled =
                    enabled && !viewModel.enabledFlow.value
            }
        }
        lifecycleScope.launch {
            // With wallpaper off, the grid and the more link fade to 0.3 alpha, and each card view
            // and the link are disabled so they ignore clicks.
            viewModel.wallpaperSwitchFlow.collectLatest { enabled ->
                binding?.watchfaceContainer?.alpha = if (enabled) 1.0f else 0.3f
                binding?.tvWatchfaceMore?.alpha = if (enabled) 1.0f else 0.3f
                binding?.tvWatchfaceMore?.isEnabled = enabled
                watchfaceViews.values.forEach { it.isEnabled = enabled }
            }
        }
        lifecycleScope.launch {
            // Same dimming for the music grid, which has no link to disable.
            viewModel.visualizerSwitchFlow.collectLatest { enabled ->
                binding?.musicVisualContainer?.alpha = if (enabled) 1.0f else 0.3f
                musicVisualViews.values.forEach { it.isEnabled = enabled }
            }
        }
        lifecycleScope.launch {
            // Shows or hides the more link according to enabledFlow.
            viewModel.enabledFlow.collectLatest { enabled ->
                binding?.tvWatchfaceMore?.visibility =
                    if (enabled && mico?.hasCapability(MicoCapability.STANDBY_SCREEN_SAVER) == true) android.view.View.VISIBLE else android.view.View.GONE
            }
        }
    }

    /**
     * Passes pageDeviceId to the view model's init.
     */
    override fun initViewModel() =
        viewModel.init(pageDeviceId)

    override fun onResume() {
        super.onResume()
        // The first resume follows creation; only later ones reload
        if (!resumed) {
            resumed = true
            return
        }
        AppLogger.log("ScreenSetting onResume -> reload screen settings")
        // Later resumes, such as coming back from the screen saver settings page, force a reload
        // by passing true.
        viewModel.loadScreenSettings(true)
    }

    /**
     * Hides the watchface title, grid and more link when STANDBY_SCREEN_SAVER is missing, and the
     * music title and grid when MUSIC_VISUAL_EFFECT is missing; a null mico counts as lacking
     * both.
     */
    private fun updateSectionVisibility(binding: ScreenSettingBinding) {
        val showWatchface = mico?.hasCapability(MicoCapability.STANDBY_SCREEN_SAVER) == true
        val showMusicVisual = mico?.hasCapability(MicoCapability.MUSIC_VISUAL_EFFECT) == true
        binding.tvWatchfaceSectionTitle.visibility =
            if (showWatchface) android.view.View.VISIBLE else android.view.View.GONE
        binding.watchfaceContainer.visibility =
            if (showWatchface) android.view.View.VISIBLE else android.view.View.GONE
        binding.tvWatchfaceMore.visibility =
            if (showWatchface) android.view.View.VISIBLE else android.view.View.GONE
        binding.tvMusicVisualSectionTitle.visibility =
            if (showMusicVisual) android.view.View.VISIBLE else android.view.View.GONE
        binding.musicVisualContainer.visibility =
            if (showMusicVisual) android.view.View.VISIBLE else android.view.View.GONE
    }

    // Lays the cards out two per row; an odd last card gets an empty filler next to it
    private fun populateCardRows(
        container: android.widget.LinearLayout,
        items: List<ScreenCard>,
        onCard: (ScreenCard, View) -> Unit
    ) {
        // A 12dp gap converted to pixels, used both between rows and between the two columns.
        val gap = DensityUtils.dp2px(this, 12f)
        // Example: five cards chunk into [2, 2, 1], which gives three rows; every row after the
        // first gets the gap as its top margin.
        items.chunked(2).forEachIndexed { rowIndex, pair ->
            val row = android.widget.LinearLayout(this).apply {
                orientation = android.widget.LinearLayout.HORIZONTAL
                layoutParams = android.widget.LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    if (rowIndex > 0) topMargin = gap
                }
            }
            for (columnIndex in 0 until 2) {
                val item = pair.getOrNull(columnIndex)
                // Width 0 with weight 1 splits the row evenly, and only the left cell carries
                // marginEnd, so the gap sits between the two cells.
                val params = android.widget.LinearLayout.LayoutParams(
                    0,
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                ).apply {
                    if (columnIndex == 0) marginEnd = gap
                }
                if (item == null) {
                    // The filler has the same weight, so a lone last card keeps half the width
                    // instead of stretching across the row.
                    row.addView(android.view.View(this), params)
                } else {
                    // Inflated against the row but not attached, so the params passed to addView
                    // below take effect.
                    val cardBinding = ScreenSaverCardBinding.inflate(LayoutInflater.from(this), row, false)
                    cardBinding.cover.setFitCenter(true)
                    // Cloud cards show their name, or empty text when it is null, and load the
                    // cover from the URL with a placeholder; without a usable URL the cover stays
                    // as inflated.
                    if (item.isCloud) {
                        cardBinding.title.text = item.cloudName ?: ""
                        val coverUrl = item.cloudCoverUrl
                        if (!coverUrl.isNullOrEmpty() && !coverUrl.isBlank()) {
                            GlideUtils.loadWithPlaceholder(
                                coverUrl,
                                cardBinding.cover,
                                R.drawable.bg_screen_saver_placeholder
                            )
                        }
                    } else if (item.customName != null) {
                        // customName takes the place of nameRes, but the cover still comes from
                        // previewRes.
                        cardBinding.title.text = item.customName
                        cardBinding.cover.setImageResource(item.previewRes)
                    } else {
                        cardBinding.title.setText(item.nameRes)
                        cardBinding.cover.setImageResource(item.previewRes)
                    }
                    val card = cardBinding.root
                    row.addView(card, params)
                    // The callback runs after the card is in the row, so the caller can register
                    // it and set its click action and selection.
                    onCard(item, card)
                }
            }
            container.addView(row)
        }
    }

    private fun openScreenSaverSettings() {
        // Opens the screen saver settings page for the same device; onResume reloads the settings
        // when the user comes back.
        openUriWithParams(
            "mico://device/screen_saver_setting",
            mapOf("deviceId" to pageDeviceId)
        )
    }

    private fun bindMusicVisualCards() {
        // Returns early while the binding is missing or the device lacks music visual support.
        val binding = binding ?: return
        if (mico?.hasCapability(MicoCapability.MUSIC_VISUAL_EFFECT) != true) return
        // Old views and map entries are dropped before the null check on the themes, so a null
        // list leaves the grid empty.
        binding.musicVisualContainer.removeAllViews()
        musicVisualViews.clear()
        val cloudThemes = viewModel.cloudThemeFlow.value ?: return
        // Themes without an id are skipped. A known preset id uses the preset's artwork and the
        // theme's name, falling back to the preset's nameRes when the theme has no name. An
        // unknown id gets the placeholder art and the theme name, or the id itself when the name
        // is null.
        val cards = cloudThemes.mapNotNull { theme ->
            val id = theme.id ?: return@mapNotNull null
            val preset = MusicVisualPresets.presets[id]
            if (preset != null) {
                ScreenCard(key = id, nameRes = preset.nameRes, previewRes = preset.previewRes, customName = theme.name)
            } else {
                ScreenCard(key = id, previewRes = R.drawable.ic_music_visual_placeholder, customName = theme.name ?: id)
            }
        }
        populateCardRows(binding.musicVisualContainer, cards) { card, view ->
            bindMusicCard(card, view)
        }
    }

    private fun bindMusicCard(card: ScreenCard, view: View) {
        musicVisualViews[card.key] = view
        // A click only sends the key; the card turns selected once musicVisualFlow emits that key.
        view.setOnClickListener { viewModel.setMusicVisual(card.key) }
        // New cards take their selection from the current value, because the preset collector only
        // repaints on its next emission.
        setCardSelected(view, card.key == viewModel.musicVisualFlow.value)
        view.isEnabled = viewModel.visualizerSwitchFlow.value
    }

    private fun bindWatchfaceCards() {
        val binding = binding ?: return
        if (mico?.hasCapability(MicoCapability.STANDBY_SCREEN_SAVER) != true) return
        binding.watchfaceContainer.removeAllViews()
        watchfaceViews.clear()

        // The three built-in modes are always present, and a cloud resource item adds a fourth
        // card keyed watchface. That gives two full rows, or one full row plus a row with a filler
        // when the item is absent.
        val cards = mutableListOf(
            ScreenCard("normal", StringResourceIds.screen_setting_watchface_default, R.drawable.ic_screen_saver_default),
            ScreenCard("clock", StringResourceIds.screen_setting_watchface_clock, R.drawable.ic_screen_saver_clock),
            ScreenCard("emoji", StringResourceIds.screen_setting_watchface_emoji, R.drawable.ic_screen_saver_emoji)
        )
        val cloudTheme = viewModel.resourceItemFlow.value
        if (cloudTheme != null) {
            cards.add(
                ScreenCard(
                    key = "watchface",
                    isCloud = true,
                    cloudName = cloudTheme.name,
                    cloudCoverUrl = cloudTheme.previewUrl
                )
            )
        }
        populateCardRows(binding.watchfaceContainer, cards) { card, view ->
            bindWatchfaceCard(card, view)
        }
    }

    private fun bindWatchfaceCard(card: ScreenCard, view: View) {
        watchfaceViews[card.key] = view
        view.setOnClickListener {
            // The cloud card goes through selectCloudTheme, and the built-in cards pass their key
            // to switchMode.
            if (card.key == "watchface") {
                viewModel.selectCloudTheme()
            } else {
                viewModel.switchMode(card.key)
            }
        }
        // Selected when modeFlow already holds this key, so the cloud card shows as selected when
        // the mode is watchface.
        setCardSelected(view, card.key == viewModel.modeFlow.value)
        view.isEnabled = viewModel.wallpaperSwitchFlow.value
    }

    /**
     * Auto brightness hides the slider and sets the switch to Position.SINGLE; manual brightness
     * shows the slider and sets the switch to Position.TOP above it.
     */
    private fun updateBrightnessSlider(autoEnabled: Boolean) {
        val binding = binding ?: return
        if (autoEnabled) {
            binding.autoBrightnessSwitch.setPosition(SwitchItemView.Position.SINGLE)
            binding.sliderBrightness.visibility = android.view.View.GONE
        } else {
            binding.autoBrightnessSwitch.setPosition(SwitchItemView.Position.TOP)
            binding.sliderBrightness.visibility = android.view.View.VISIBLE
        }
    }

    /**
     * Selection is shown only through the background drawable.
     */
    private fun setCardSelected(card: View, selected: Boolean) {
        card.setBackgroundResource(
            if (selected) R.drawable.bg_screen_saver_card_selected
            else R.drawable.bg_screen_saver_card_normal
        )
    }
}
