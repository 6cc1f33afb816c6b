/*
 * Debug activity that previews Lottie animations from app assets in two scenes, each with a fixed
 * list of cases. The scene selector decides which of two case selectors is visible and resets to
 * that scene's first case. Every case choice, the refresh icon and the initial scene all end in
 * applyConfig, which stores currentConfig, fills the status and source texts, resets the view,
 * applies the style's layout and scale, then loads and loops the JSON. The composition-loaded
 * listener later switches the status to the loaded message, using currentConfig.
 */
package com.xiaomi.mico.debug

import app.res2.DrawableIds as DrawableRes
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieDrawable
import com.xiaomi.mico.widget.ActionBarUtils
import com.xiaomi.mico.widget.SegmentedControlsView
import com.xiaomi.mico.widget.SelectableTagGroup
import com.xiaomi.mico.debug.DebugStringResources as DebugStrings

class LottieAssetTestActivity : NightModeTestActivity() {

    private lateinit var familyAlbumCaseSelector: SegmentedControlsView
    private lateinit var nightModeCaseSelector: SelectableTagGroup
    private lateinit var animationView: LottieAnimationView
    private lateinit var sourceText: TextView
    private lateinit var statusText: TextView

    /**
     * Starts as the first family album case and is replaced on every applyConfig. The refresh
     * action and the loaded callback both read it.
     */
    private var currentConfig: AnimationConfig = FAMILY_ALBUM_CONFIGS.first()
    override val showActionBar: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(DebugLayoutIds.debug_activity_lottie_asset_test)

        val sceneSelector = findViewById<SegmentedControlsView>(DebugViewIds.debug_lottie_scene_selector)
        familyAlbumCaseSelector = findViewById(DebugViewIds.debug_lottie_family_album_device_selector)
        nightModeCaseSelector = findViewById(DebugViewIds.debug_lottie_night_mode_case_selector)
        animationView = findViewById(DebugViewIds.debug_lottie_animation)
        sourceText = findViewById(DebugViewIds.debug_lottie_source)
        statusText = findViewById(DebugViewIds.debug_lottie_status)

        ActionBarUtils.setTitle(appCompatActionBar, getString(DebugStrings.debug_lottie_title))
        ActionBarUtils.addActionIcon(appCompatActionBar, DrawableRes.icon_common_refresh) {
            reloadCurrentConfig(it as ImageView)
        }

        animationView.addLottieOnCompositionLoadedListener {
            onAnimationLoaded(it)
        }

        // Option order must match Scene.entries, because onSceneSelected maps the position
        // straight to an entry: 0 is FAMILY_ALBUM and 1 is NIGHT_MODE.
        sceneSelector.setOptions(
            listOf(
                getString(DebugStrings.debug_lottie_scene_family_album),
                getString(DebugStrings.debug_lottie_scene_night_mode)
            )
        )
        sceneSelector.setSelectedIndex(0)
        sceneSelector.setOnOptionSelectedListener { position, _ ->
            onSceneSelected(position)
        }

        setupConfigSelector(familyAlbumCaseSelector, FAMILY_ALBUM_CONFIGS)
        setupNightModeSelector()
        // Runs after both selectors are set up. It hides the night mode tags and loads the first
        // family album case.
        switchScene(Scene.FAMILY_ALBUM)
    }

    override fun onDestroy() {
        animationView.cancelAnimation()
        animationView.removeAllLottieOnCompositionLoadedListener()
        // Clearing the drawable before super.onDestroy leaves the view holding no animation
        // drawable.
        animationView.setImageDrawable(null)
        super.onDestroy()
    }

    private fun applyConfig(config: AnimationConfig) {
        currentConfig = config
        // Status shows the loading message with the case name, for example LX04. The source line
        // uses the fallback string when assetsFolder is null, which only the last night mode case
        // has, and the view then receives an empty string instead.
        statusText.text = getString(DebugStrings.debug_lottie_status_loading, config.caseName)
        sourceText.text = getString(
            DebugStrings.debug_lottie_source_format,
            config.assetsFolder ?: getString(DebugStrings.debug_lottie_no_image_folder),
            config.animationPath
        )

        animationView.cancelAnimation()
        // The drawable is cleared, and the layout and scale are set, before the new animation path
        // is given to the view.
        animationView.setImageDrawable(null)
        applyPreviewStyle(config.previewStyle)
        animationView.setImageAssetsFolder(config.assetsFolder.orEmpty())
        animationView.setAnimation(config.animationPath)
        animationView.repeatCount = LottieDrawable.INFINITE
        animationView.playAnimation()
    }

    private fun reloadCurrentConfig(imageView: ImageView) {
        // Reapplying the same config restarts that case and brings back the loading status until
        // the loaded callback fires again.
        applyConfig(currentConfig)
    }

    private fun onAnimationLoaded(composition: LottieComposition) {
        statusText.text = getString(DebugStrings.debug_lottie_status_loaded, currentConfig.caseName)
    }

    private fun onSceneSelected(position: Int) {
        // Positions outside Scene.entries, such as 2, give null and change nothing.
        Scene.entries.getOrNull(position)?.let(::switchScene)
    }

    private fun switchScene(scene: Scene) {
        val isFamilyAlbum = scene == Scene.FAMILY_ALBUM
        familyAlbumCaseSelector.isVisible = isFamilyAlbum
        nightModeCaseSelector.isVisible = !isFamilyAlbum

        // Both branches reset to index 0 and load that first case, so returning to a scene never
        // keeps the earlier choice.
        if (isFamilyAlbum) {
            familyAlbumCaseSelector.setSelectedIndex(0)
            applyConfig(FAMILY_ALBUM_CONFIGS.first())
        } else {
            setupNightModeSelector()
            applyConfig(NIGHT_MODE_CONFIGS.first())
        }
    }

    private fun setupConfigSelector(selector: SegmentedControlsView, configs: List<AnimationConfig>) {
        selector.setOptions(configs.map { it.caseName })
        selector.setSelectedIndex(0)
        // The position indexes the same list used for the labels, so picking 3 applies the X10A
        // case. An out-of-range position is ignored.
        selector.setOnOptionSelectedListener { position, _ ->
            configs.getOrNull(position)?.let(::applyConfig)
        }
    }

    private fun setupNightModeSelector() {
        nightModeCaseSelector.setTags(NIGHT_MODE_CONFIGS.map { it.caseName }, 0)
        nightModeCaseSelector.setOnTagSelectedListener { position, _ ->
            NIGHT_MODE_CONFIGS.getOrNull(position)?.let(::applyConfig)
        }
    }

    private fun applyPreviewStyle(previewStyle: PreviewStyle) {
        // NIGHT_MODE fills the parent's width at a fixed 230dp height, while FAMILY_ALBUM wraps
        // content both ways. Both are centred, and the params are FrameLayout ones.
        animationView.layoutParams = FrameLayout.LayoutParams(
            if (previewStyle == PreviewStyle.NIGHT_MODE) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
            if (previewStyle == PreviewStyle.NIGHT_MODE) dpToPx(230) else ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        // 家庭相册素材按 1/3 缩放显示
        animationView.scale = if (previewStyle == PreviewStyle.FAMILY_ALBUM) 0.33333334f else 1f
    }

    private fun dpToPx(dp: Int): Int {
        // toInt truncates, so 230dp at density 2.75 gives 632.5 and then 632 px.
        return (dp * resources.displayMetrics.density).toInt()
    }

    /**
     * caseName labels the selectors and the status. A null assetsFolder is shown with the fallback
     * text and is passed to the view as an empty string.
     */
    private data class AnimationConfig(
        val caseName: String,
        val assetsFolder: String?,
        val animationPath: String,
        val previewStyle: PreviewStyle
    )

    private enum class PreviewStyle {
        FAMILY_ALBUM,
        NIGHT_MODE
    }

    private enum class Scene {
        FAMILY_ALBUM,
        NIGHT_MODE
    }

    companion object {
        /**
         * The first entry is the default case. X10A and X6A share one image folder but load their
         * own JSON.
         */
        private val FAMILY_ALBUM_CONFIGS = listOf(
            AnimationConfig(
                caseName = "LX04",
                assetsFolder = "family_album_lx04/",
                animationPath = "family_album_lx04/data.json",
                previewStyle = PreviewStyle.FAMILY_ALBUM
            ),
            AnimationConfig(
                "X08A",
                "family_album_x08a/",
                "family_album_x08a/data.json",
                PreviewStyle.FAMILY_ALBUM
            ),
            AnimationConfig(
                "X08C",
                "family_album_x08c/",
                "family_album_x08c/data.json",
                PreviewStyle.FAMILY_ALBUM
            ),
            AnimationConfig(
                "X10A",
                "lottie_common/images/",
                "family_album_x10a/data.json",
                PreviewStyle.FAMILY_ALBUM
            ),
            AnimationConfig(
                "X6A",
                "lottie_common/images/",
                "family_album_x6a/data.json",
                PreviewStyle.FAMILY_ALBUM
            )
        )

        /**
         * Six cases. These folders have no trailing slash, and the last case has no image folder
         * at all.
         */
        private val NIGHT_MODE_CONFIGS = listOf(
            AnimationConfig(
                caseName = "LX04",
                assetsFolder = "night_mode_lx04",
                animationPath = "night_mode_lx04/data.json",
                previewStyle = PreviewStyle.NIGHT_MODE
            ),
            AnimationConfig(
                "X08A",
                "night_mode_x08a/images",
                "night_mode_x08a/data.json",
                PreviewStyle.NIGHT_MODE
            ),
            AnimationConfig(
                "X08C",
                "night_mode_x08c/images",
                "night_mode_x08c/data.json",
                PreviewStyle.NIGHT_MODE
            ),
            AnimationConfig(
                "X10A",
                "night_mode_x10a/images",
                "night_mode_x10a/data.json",
                PreviewStyle.NIGHT_MODE
            ),
            AnimationConfig(
                "X6A",
                "lottie_common/images",
                "night_mode_x6a/data.json",
                PreviewStyle.NIGHT_MODE
            ),
            AnimationConfig(
                "无屏",
                null,
                "night_mode_noscreen/data.json",
                PreviewStyle.NIGHT_MODE
            )
        )
    }
}
