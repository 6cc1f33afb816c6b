/*
 * Debug fragment that prints DeviceFeatureGate flags, then applies material effects to demo views
 * in three layers, each with a fallback. When canShowFeature is true, the container is blurred, a
 * host is blurred under a blend view that carries the Summary preset material, and another host is
 * blurred under text that gets the Summary text material. Otherwise the surfaces get a
 * semi-transparent solid color. A glass demo is gated separately on canUseFeature and on the spec
 * yielding an effect, and it toggles a fallback label. The current night mode picks the resolved
 * material variant.
 */
package com.xiaomi.mico.debug

import android.graphics.Color
import android.graphics.Outline
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.xiaomi.mico.widget.DeviceFeatureGate
import effects.BlurEffects
import material.MaterialHolder
import material.MaterialSpec
import materialmode.MaterialMode
import materialpreset.ButtonMaterials
import materialpreset.MaterialStyles
import miuix.appcompat.widget.Button
import miuix.cardview.HyperCardView
import miuix.theme.token.MaterialToken
import miuix.theme.token.a_2

class HyperMaterialTestFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.debug_fragment_hyper_material_test, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // context is null while the fragment is detached, and in that case the method returns
        // before touching any view.
        val ctx = context ?: return

        // 状态检测
        val romSupported = DeviceFeatureGate.isRegionalEnabled()
        val featureToggle = DeviceFeatureGate.canShowFeature(ctx)
        val globalSupported = DeviceFeatureGate.isGlobalEnabled()
        val canUseFeature = DeviceFeatureGate.canUseFeature(ctx)
        val isOnline = DeviceFeatureGate.isDeviceOnline(ctx)
        val isSupported = DeviceFeatureGate.isDeviceSupported(ctx)
        // appendLine puts each flag on its own line, followed by a blank line and then the hint,
        // which has no trailing newline.
        view.findViewById<TextView>(R.id.tv_hyper_material_status).text = buildString {
            appendLine("ROM支持: $romSupported")
            appendLine("高级材质开关: $featureToggle")
            appendLine("玻璃支持: $globalSupported")
            appendLine("玻璃就绪(通透): $canUseFeature")
            appendLine("经典(柔和): $isOnline")
            appendLine("通透(玻璃): $isSupported")
            appendLine("")
            append("提示：ROM不支持或开关关闭时，下方 demo 展示降级视觉（半透明纯色），材质效果区域在支持机型+开关开启时由系统渲染。")
        }

        // Summary 预设材质
        val summaryHolder = MaterialHolder.create(MaterialStyles.SUMMARY)

        // Same call as featureToggle, made again; this value gates all three blur layers below.
        val shouldShow = DeviceFeatureGate.canShowFeature(ctx)

        // ── Level 1: demo_container_blur ──

        // 开关关闭时降级为半透明纯色背景
        view.findViewById<FrameLayout>(R.id.demo_container_blur).apply {
            // The clip is set before either branch, so both the blur and the fallback color are
            // cut to 24dp rounded corners.
            applyRoundClip(this)
            if (shouldShow) {
                BlurEffects.applyBlur(this, 100)
                setBackgroundColor(Color.TRANSPARENT)
            } else {
                // Same fallback color that the blend and glass demos use when the effect is
                // unavailable.
                setBackgroundColor(0x591E1E1E)
            }
        }

        // ── Level 2: demo_element_host + demo_element_blend ──

        // host 只做 blur，blend 叠加 Summary 材质
        val elementHost = view.findViewById<FrameLayout>(R.id.demo_element_host)
        val elementBlend = view.findViewById<FrameLayout>(R.id.demo_element_blend)
        // Only the blend view is clipped; the host gets no outline here.
        applyRoundClip(elementBlend)
        if (shouldShow) {
            BlurEffects.applyBlur(elementHost, 100)
            // If summaryHolder is null, no material is applied, but the blend still turns
            // transparent on the next line.
            summaryHolder?.let {
                BlurEffects.applyMaterial(elementBlend, it.resolve(isLightMode()), createMaterialConfig())
            }
            elementBlend.setBackgroundColor(Color.TRANSPARENT)
        } else {
            elementBlend.setBackgroundColor(0x591E1E1E)
        }

        // ── Level 3: demo_content_host → demo_content_text ──

        // host 只做 blur，文字应用 Summary 材质的文字效果
        val contentHost = view.findViewById<FrameLayout>(R.id.demo_content_host)
        val contentText = view.findViewById<TextView>(R.id.demo_content_text)
        // There is no else branch: with the feature off, the text keeps its inflated styling and
        // the host gets no blur.
        if (shouldShow) {
            BlurEffects.applyBlur(contentHost, 100)
            summaryHolder?.let {
                BlurEffects.applyTextMaterial(contentText, it.resolve(isLightMode()))
            }
        }

        // demo_glass: 玻璃效果，不可用时显示降级提示
        val glassSpec = view.findViewById<FrameLayout>(R.id.demo_glass)
        val tvGlassFallback = view.findViewById<TextView>(R.id.tv_demo_glass_fallback)
        applyRoundClip(glassSpec)
        // Gated on canUseFeature rather than shouldShow, so the glass demo can differ from the
        // three layers above.
        if (DeviceFeatureGate.canUseFeature(ctx)) {
            val spec = MaterialSpec.create(
                MaterialToken.b_2(30, "debug-glass", if (isLightMode()) "light" else "dark").i(if (isLightMode()) a_2.q else a_2.s)
                    .a()
            )
            // Both create and effect() may yield null; either case falls through to the fallback
            // branch.
            val glassEffect = spec?.effect()
            if (glassEffect != null) {
                BlurEffects.applyEffect(glassSpec, glassEffect)
                glassSpec.setBackgroundColor(Color.TRANSPARENT)
                // The label is hidden only when an effect was actually applied, so the label and
                // the effect are never shown together.
                tvGlassFallback.visibility = View.GONE
            } else {
                glassSpec.setBackgroundColor(0x591E1E1E)
                tvGlassFallback.visibility = View.VISIBLE
            }
        } else {
            glassSpec.setBackgroundColor(0x591E1E1E)
            tvGlassFallback.visibility = View.VISIBLE
        }

        // HyperCardView: bind Summary preset
        if (summaryHolder != null) {
            // Runs only when the preset holder exists; otherwise the card stays as inflated.
            view.findViewById<HyperCardView>(R.id.demo_hyper_card).setMaterial(summaryHolder)
        }

        // Material button: bind GLASS preset
        view.findViewById<Button>(R.id.demo_material_button).setMaterial(ButtonMaterials.GLASS)
    }

    /**
     * Builds a new Config on each call from the current night mode, setting only the mode field.
     */
    private fun createMaterialConfig(): MaterialSpec.Config {
        return MaterialSpec.Config(
            mode = if (isLightMode()) MaterialMode.LIGHT else MaterialMode.DARK
        )
    }

    /**
     * Masks uiMode to its night bits; only UI_MODE_NIGHT_NO counts as light, so both NIGHT_YES and
     * NIGHT_UNDEFINED return false.
     */
    private fun isLightMode(): Boolean {
        return (resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
            android.content.res.Configuration.UI_MODE_NIGHT_NO
    }

    private fun applyRoundClip(view: View) {
        // clipToOutline is what makes the provider's outline clip drawing, not only shape shadows.
        view.clipToOutline = true
        view.outlineProvider = RoundRectOutlineProvider()
    }

    /**
     * The outline is computed from the view's size when it is requested, so the rounded rect
     * follows resizes.
     */
    private class RoundRectOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(v: View, outline: Outline) {
            // Converts 24dp to pixels; at density 3.0 the corner radius is 72px.
            val dp24 = 24 * v.resources.displayMetrics.density
            outline.setRoundRect(0, 0, v.width, v.height, dp24)
        }
    }
}
