/*
 * Binds a playlist card with a rounded gradient background taken from its cover colours and a
 * marquee subtitle. Each bind derives a display key from the feed item. A new key resets all
 * per-item caches, and then PlaylistDisplayHelper is bound; it reports display info back through
 * its callback, which is applied only while it still carries the current key. Covers load through
 * Glide, and the colours of a ready bitmap are extracted, cached and pushed back to the helper.
 * The helper is resumed and paused as the view attaches and detaches, and onUnbound unbinds it and
 * clears all state.
 */
package flow.holder2

import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.xiaomi.mico.flow.model.FlowItem
import com.xiaomi.mico.flow.model.Image
import com.xiaomi.mico.flow.ui.ItemLayoutConfig
import com.xiaomi.mico.flow.ui.support.BackgroundColorExtractor
import com.xiaomi.mico.flow.ui.support.ChangeGuard
import com.xiaomi.mico.flow.ui.support.PlaylistDisplayHelper
import com.xiaomi.mico.flow.ui.support.applyCoverOptions
import com.xiaomi.mico.flow.ui.support.buildDisplayKey
import com.xiaomi.mico.flow.ui.support.isContextValid
import com.xiaomi.mico.music.DrawableRes
import com.xiaomi.mico.music.IdRes
import com.xiaomi.mico.ui.widget.MarqueeMaskView
import com.xiaomi.mico.utils.setTextIfChanged
import app.flow.holder.FlowItemViewHolder
import playlist.display.PlaylistDisplayInfo
import playlist.display.hasResolvedSource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.resources.ColorResources
import app.res2.ColorRes
import app.res2.Dimens

/**
 * 歌单卡片 —— 渐变背景 + 底部标题。
 *
 * - 取色交给 [BackgroundColorExtractor]，缓存命中时同步应用，不会闪默认色
 * - 所有需要按 feed item 复位的缓存字段集中到 [resetState]
 */
class PlaylistCardViewHolder(itemView: View) : FlowItemViewHolder(itemView) {

    private val backgroundView: ImageView by lazy { findBackgroundView(itemView) }
    private val subTitleView: MarqueeMaskView? by lazy { findSubTitleView(itemView) }

    private val gradientBackground by lazy { createGradientBackground(itemView) }

    /**
     * Display key of the item this holder currently shows; helper callbacks and Glide results that
     * carry another key are discarded.
     */
    private var currentKey: String = ""

    // 上次加载失败的封面 url，再次绑定到同一 url 时允许重试
    private var failedCoverUrl: String? = null
    /**
     * Set once resolved display info has been applied; after that, unresolved updates no longer
     * put back the placeholder subtitle and cover.
     */
    private var infoLoaded = false

    /**
     * These guards let the title, cover url and gradient skip work when a value equals the one
     * last applied; resetState clears them for a new item.
     */
    private val titleChangeTracker = ChangeGuard<String>()
    private val coverChangeTracker = ChangeGuard<String?>()
    private val colorChangeTracker = ChangeGuard<List<Int>>()

    private val defaultColor by lazy { resolveDefaultColor(itemView) }

    /**
     * The callback can arrive after the holder was rebound, so info for another key is dropped,
     * and nothing is applied when the view's context fails isContextValid.
     */
    private val displayHelper = PlaylistDisplayHelper({ displayInfo: PlaylistDisplayInfo ->
        if (displayInfo.bindKey == currentKey) {
            val context = itemView.context
            if (isContextValid(context)) {
                bindDisplayInfo(displayInfo)
            }
        }
    })

    /**
     * Pauses the helper while the card is off the window and resumes it when the card returns.
     */
    private val attachStateListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            displayHelper.resume()
        }

        override fun onViewDetachedFromWindow(v: View) {
            displayHelper.pause()
        }
    }

    private fun applyDefaultColors() {
        setGradientColors(intArrayOf(defaultColor, defaultColor))
    }

    private fun setGradientColors(colors: IntArray) {
        // 渐变颜色按取色结果的反序填入
        val gradientColors = listOf(
            colors.getOrNull(1) ?: 0,
            colors.getOrNull(0) ?: 0
        )
        // Example: extracted [c0, c1] becomes [c1, c0], drawn top to bottom; a one-element array
        // [c0] becomes [0, c0], where 0 is a fully transparent colour. An unchanged gradient skips
        // reassigning the drawable's colours.
        if (!colorChangeTracker.update(gradientColors)) return
        gradientBackground.colors = gradientColors.toIntArray()
    }

    private fun createGradientBackground(view: View): GradientDrawable =
        GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, null).apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = ItemLayoutConfig.posterRadius.toFloat()
            setStroke(
                view.resources.getDimensionPixelSize(Dimens.flow_cover_stroke_width),
                ContextCompat.getColor(view.context, ColorRes.black_05_transparent)
            )
        }

    private fun clearCoverImage() {
        // Glide.clear cancels any pending load on the poster, so a late result for a previous item
        // cannot land in it.
        poster?.let { Glide.with(it).clear(it) }
    }

    private fun bindDisplayInfo(displayInfo: PlaylistDisplayInfo) {
        // Unresolved info shows placeholders only until real info has been applied once, so a
        // later unresolved update cannot blank a loaded card.
        if (!displayInfo.hasResolvedSource) {
            if (!infoLoaded) {
                updateTitleView(null)
                bindCover(displayInfo.bindKey, null, null)
            }
            return
        }
        infoLoaded = true
        updateTitleView(displayInfo.subtitle)
        bindCover(displayInfo.bindKey, displayInfo.posterUrl, displayInfo.posterGradient)
    }

    // ===== 绑定流程 =====

    override fun onBindExtra(data: FlowItem, position: Int) {
        super.onBindExtra(data, position)
        val displayKey = buildDisplayKey(data)
        // Keys are compared first so that rebinding the same item does not clear the cover and
        // title already shown.
        if (currentKey != displayKey) {
            currentKey = displayKey
            resetState()
        }
        displayHelper.bind(data)
    }

    private fun resolveDefaultColor(view: View) =
        ContextCompat.getColor(view.context, ColorResources.color_bg_card_low)

    // 请求回来时 holder 已换绑或封面已变，结果作废
    private fun isNotCurrent(bindKey: String?, coverUrl: String?): Boolean =
        bindKey != currentKey || coverUrl != coverChangeTracker.current()

    private fun bindCover(bindKey: String?, coverUrl: String?, cachedGradient: List<Int>?) {
        val normalizedUrl = coverUrl?.trim()?.takeIf { it.isNotEmpty() }
        // failedCoverUrl is set only in onLoadFailed, so an unchanged url is reloaded only when
        // its last load failed.
        val retryFailedCover = normalizedUrl != null && normalizedUrl == failedCoverUrl
        val coverChanged = coverChangeTracker.update(normalizedUrl)
        if (!coverChanged && !retryFailedCover) return
        failedCoverUrl = null
        val imageView = poster ?: return
        if (normalizedUrl == null) {
            clearCoverImage()
            imageView.setImageResource(DrawableRes.bg_flow_default)
            applyDefaultColors()
            return
        }

        // A gradient supplied with the display info needs at least two colours. Otherwise the
        // extractor's cache for this url is tried, and if neither has colours, the default colour
        // shows until the bitmap arrives.
        val cachedColors = cachedGradient?.takeIf { it.size >= 2 }?.toIntArray()
            ?: BackgroundColorExtractor.getCachedColors(normalizedUrl)
        if (cachedColors != null) {
            setGradientColors(cachedColors)
        } else {
            applyDefaultColors()
        }
        loadCover(imageView, bindKey, normalizedUrl)
    }

    private fun loadCover(imageView: ImageView, bindKey: String?, coverUrl: String) {
        val defaultRes = DrawableRes.bg_flow_default
        // Placeholder and error both use the default drawable; the listener checks against the
        // bindKey and coverUrl captured when the request was made.
        Glide.with(imageView)
            .asBitmap()
            .applyCoverOptions()
            .load(coverUrl)
            .dontAnimate()
            .placeholder(defaultRes)
            .error(defaultRes)
            .listener(object : RequestListener<Bitmap> {
                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning true tells Glide the result was handled, so a stale bitmap is not
                    // set into the view; returning false below lets Glide display it.
                    if (isNotCurrent(bindKey, coverUrl)) return true
                    // Colours are extracted only on a cache miss and then cached by url, so other
                    // cards with the same cover reuse them.
                    var colors = BackgroundColorExtractor.getCachedColors(coverUrl)
                    if (colors == null) {
                        colors = BackgroundColorExtractor.extractColors(resource)
                        BackgroundColorExtractor.cacheColors(coverUrl, colors)
                    }
                    setGradientColors(colors)
                    // 取色完成后同步给 PlaylistDisplayHelper
                    displayHelper.updatePoster(coverUrl, colors.toList())
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Stale failures are swallowed. A current failure records its url so the next
                    // bindCover with that url loads again, and Glide shows the error drawable.
                    if (isNotCurrent(bindKey, coverUrl)) return true
                    failedCoverUrl = coverUrl
                    return false
                }
            })
            .into(imageView)
    }

    private fun updateTitleView(title: String?) {
        val text = title ?: ""
        // An unchanged title leaves the text and marquee alone; a new title restarts the marquee.
        if (!titleChangeTracker.update(text)) return
        subTitle?.setTextIfChanged(text)
        subTitleView?.startMarquee()
    }

    override fun loadPoster(ivPoster: ImageView, image: Image?) {
        // 封面由 bindCover 加载
    }

    override fun bindSubTitle(text: String) {
        // 副标题由 updateTitleView 设置
    }

    // 换绑 feed item 时复位所有缓存状态
    private fun resetState() {
        // With the guards cleared, the next cover, title and gradient count as changes even when
        // they equal the previous item's values.
        clearCoverImage()
        titleChangeTracker.reset()
        coverChangeTracker.reset()
        colorChangeTracker.reset()
        infoLoaded = false
        failedCoverUrl = null
    }

    private fun stopMarquee() {
        subTitleView?.disableMarquee()
    }

    override fun onAttached() {
        super.onAttached()
        // The gradient drawable becomes the background view's background here, on attach.
        backgroundView.background = gradientBackground
        itemView.addOnAttachStateChangeListener(attachStateListener)
    }

    override fun onDetached() {
        super.onDetached()
        val flowItem = item as FlowItem? ?: return
        val displayKey = buildDisplayKey(flowItem)
        // A detach with the same key, after a title has been set, keeps the current state.
        // Otherwise a changed key resets state, and in both remaining cases the helper is bound
        // again to the item.
        if (displayKey == currentKey && titleChangeTracker.isInitialized()) return
        if (displayKey != currentKey) {
            currentKey = displayKey
            resetState()
        }
        displayHelper.bind(flowItem)
    }

    override fun onRecycled() {
        super.onRecycled()
    }

    override fun onUnbound() {
        // The helper is unbound first so no more callbacks arrive while the key and caches are
        // cleared.
        displayHelper.unbind()
        currentKey = ""
        resetState()
        stopMarquee()
        super.onUnbound()
    }

    companion object {
        private fun findBackgroundView(view: View) =
            view.findViewById<ImageView>(IdRes.iv_item_bg)

        private fun findSubTitleView(view: View) =
            view.findViewById<MarqueeMaskView>(IdRes.tv_sub_title)
    }
}
