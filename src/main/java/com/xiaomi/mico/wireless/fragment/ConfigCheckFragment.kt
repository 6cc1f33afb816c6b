/*
 * Shows the device-check step of the combination flow: for the current combination mode it sets a
 * subtitle ending in a purple tip, a mode-specific guide image with a shape overlay, and two
 * device icons with names. setupViews applies the mode from the view model's current state plus
 * theme colors, then observeViewModel reapplies the mode on every emitted state while the view is
 * at least started. It logs step entry the first time currentStep equals 1. The view binding
 * exists only between onCreateView and onDestroyView.
 */
package com.xiaomi.mico.wireless.fragment

import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.shape.ShapeAppearanceModel
import app.diagnostics.LogChannels
import app.res.DrawableRes
import app.res.StringIds
import app.res.StyleIds
import app.resources.ColorResources
import app.router.uri.openUriWithParams
import app.ui.binding.ConfigCheckBinding
import com.xiaomi.mico.api.ApiConstants
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.utils.setDebouncedClickListener
import com.xiaomi.mico.wireless.mvi.CombinationMode
import kotlinx.coroutines.launch

/**
 * Step 2: 设备检测 + 组队说明文档提示
 * 显示设备基础信息 + 配置说明预览
 */
class ConfigCheckFragment : BaseCombinationFlowFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws a NullPointerException.
     */
    private var _binding: ConfigCheckBinding? = null
    private val binding get() = _binding!!

    /** 是否曾进入过该步骤（用于首次进入才记录日志） */
    private var hasEnteredStep = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ConfigCheckBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupViews() {
        // Reads the current state synchronously so the correct mode is shown before the collector
        // below emits; the collector applies the same mode again right after.
        val state = flowViewModel.uiState.value
        applyMode(state.combinationMode)
        applyThemeColors()

        binding.llViewMore.setDebouncedClickListener { openHelpPage(it) }
    }

    override fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it returns.
            // hasEnteredStep is a fragment field, not tied to the view, so the entry log fires at
            // most once per fragment instance, even if the view is recreated.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flowViewModel.uiState.collect { state ->
                    if (state.currentStep == 1 && !hasEnteredStep) {
                        hasEnteredStep = true
                        LogChannels.wirelessLogger.log(
                            "ConfigCheckFragment step entered, mode=${state.combinationMode}, editMode=${state.isEditMode}"
                        )
                    }
                    // Runs on every emission, including those that change only unrelated fields,
                    // so the subtitle, images and device rows are rebuilt each time.
                    applyMode(state.combinationMode)
                }
            }
        }
    }

    /**
     * 根据组队模式应用图片、形状、副标题富文本和设备信息
     */
    private fun applyMode(mode: CombinationMode) {
        // 应用说明富文本到副标题
        binding.tvSubtitle.text = buildSubtitle(mode)

        // 根据模式加载不同的配队图片资源（区分深色主题）和形状叠加层
        when (mode) {
            // Both branches load the same two model ids and names and hide the view-more row; they
            // differ only in shape overlay and guide image.
            CombinationMode.Stereo -> {
                applyShapeOverlay(StyleIds.ShapeAppearanceOverlay_Combination_ConfigCheck_Stereo)
                val stereoRes = if (colorTheme.isDark) DrawableRes.combination_stereo_group_config_dark else DrawableRes.combination_stereo_group
                binding.ivConfigGuide.setImageResource(stereoRes)

                // Stereo: OH1P 和 OH1M 两个设备图标
                binding.ivDevice1.loadDeviceImage("OH1P")
                binding.tvDevice1.text = "Acme Sound 2 Pro"
                binding.ivDevice2.loadDeviceImage("OH1M")
                binding.tvDevice2.text = "Acme Sound 2 Max"

                // 隐藏“查看更多”入口
                binding.llViewMore.visibility = View.GONE
            }
            CombinationMode.Surround -> {
                applyShapeOverlay(StyleIds.ShapeAppearanceOverlay_Combination_ConfigCheck_Surround)
                val surroundRes = if (colorTheme.isDark) DrawableRes.combination_surround_group_config_dark else DrawableRes.combination_surround_group
                binding.ivConfigGuide.setImageResource(surroundRes)

                // Surround: 同样使用 OH1P 和 OH1M 两个设备图标
                binding.ivDevice1.loadDeviceImage("OH1P")
                binding.tvDevice1.text = "Acme Sound 2 Pro"
                binding.ivDevice2.loadDeviceImage("OH1M")
                binding.tvDevice2.text = "Acme Sound 2 Max"

                // 隐藏“查看更多”入口
                binding.llViewMore.visibility = View.GONE
            }
        }
    }

    /**
     * 根据组队模式构建说明副标题。
     * 使用 string resources，分两段拼接并为其中一段设置紫色 span。
     */
    private fun buildSubtitle(mode: CombinationMode): CharSequence {
        // Any mode other than Stereo gets the surround text.
        val bodyStr = if (mode == CombinationMode.Stereo)
            getString(StringIds.combination_step2_subtitle_stereo)
        else
            getString(StringIds.combination_step2_subtitle_surround)

        val tipStr = getString(StringIds.combination_step2_subtitle_tip)
        val purpleColor = ContextCompat.getColor(requireContext(), ColorResources.purple_500)

        return SpannableStringBuilder().apply {
            // Body text — normal color
            append(bodyStr)

            // Purple span for the tip text
            val purpleStart = length
            val purpleSpan = ForegroundColorSpan(purpleColor)
            append(tipStr)
            // purpleStart is the length after the body, so the span covers exactly the tip: a
            // 10-character body and 4-character tip give the range 10 to 14. The builder is then
            // frozen into an immutable SpannedString, so no text is inserted afterward.
            setSpan(purpleSpan, purpleStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }.let { SpannedString(it) }
    }

    /** 为配队图片应用形状叠加层 */
    private fun applyShapeOverlay(overlayRes: Int) {
        // Passing 0 as the base shape appearance means the shape comes from the overlay style
        // alone; assigning a new model replaces the previous one, so switching modes does not
        // stack overlays.
        binding.ivConfigGuide.shapeAppearanceModel = ShapeAppearanceModel
            .builder(requireContext(), 0, overlayRes)
            .build()
    }

    /** 为设备 ImageView 加载图片资源（委托给 HarWareManger safeValueOf + setImageSmall） */
    private fun ImageView.loadDeviceImage(modelId: String) {
        // When safeValueOf returns null for the id, the safe call leaves the ImageView unchanged.
        MicoFactory.getHarWareManger().safeValueOf(modelId)?.setImageSmall(this)
    }

    /** 跳转至配队说明网页 */
    private fun openHelpPage(view: View) {
        LogChannels.wirelessLogger.log("ConfigCheckFragment view more clicked")
        val isPreview = ApiConstants.isPrevEnv()
        val baseUrl = if (isPreview) "https://preview-web.speaker.example" else "https://speaker.example"
        // buildUpon().build() adds nothing, so helpUrl is the chosen base host followed by
        // /help/combination_help.
        val helpUrl = Uri.parse("$baseUrl/help/combination_help")
            .buildUpon().build().toString()
        // Opens the in-app web route with the help URL and a non-fullscreen flag as parameters.
        requireActivity().openUriWithParams("mico://web/common_web", mapOf(
            "common_web_url" to helpUrl,
            "fullscreen" to false
        ))
    }

    /** 应用按色值解析的颜色主题值 */
    private fun applyThemeColors() {
        val ctx = requireContext()
        // The colorTheme getters return color resource ids, which ContextCompat resolves against
        // this fragment's context.
        binding.root.setBackgroundColor(ContextCompat.getColor(ctx, colorTheme.getBackground()))
        binding.tvSubtitle.setTextColor(ContextCompat.getColor(ctx, colorTheme.getSubtitleColor()))
        binding.tvSectionTitle.setTextColor(ContextCompat.getColor(ctx, colorTheme.getSectionTitleColor()))
        binding.tvDevice1.setTextColor(ContextCompat.getColor(ctx, colorTheme.getDeviceNameColor()))
        binding.tvDevice2.setTextColor(ContextCompat.getColor(ctx, colorTheme.getDeviceNameColor()))
        binding.dividerDevice.setBackgroundColor(ContextCompat.getColor(ctx, colorTheme.getDividerColor()))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view tree is not kept alive while the fragment instance lives
        // on, such as on the back stack.
        _binding = null
    }
}
