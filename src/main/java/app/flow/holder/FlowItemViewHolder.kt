/*
 * Binds a flow item into a card view. It sizes the card and poster, fills the title, subtitle,
 * corner badges and bottom hints, then rounds and loads the poster and routes clicks to the shared
 * listener. Data enters through bindItem, which casts to FlowItem and calls bindFlowItem.
 * bindFlowItem stores the item through the base class, runs each step and ends with onBindExtra
 * for subclasses. Views are found lazily by id and may be absent, and each step skips a missing
 * view. A tag under tag_view_holder_item links a view to what it last loaded: badges keep a
 * url#w#h key, and the title keeps the item id so a late title-badge bitmap is dropped after a
 * rebind.
 */
package app.flow.holder

import app.diagnostics.LogChannels
import app.grid.RoundedImageSpan
import app.res2.Dimens
import app.res2.ViewIds
import android.graphics.Bitmap
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.xiaomi.mico.api.model.PlayerStatus
import com.xiaomi.mico.common.util.GlideUtils
import com.xiaomi.mico.flow.ItemClickListener
import com.xiaomi.mico.flow.model.FlowItem
import com.xiaomi.mico.flow.model.Image
import com.xiaomi.mico.flow.model.Images
import com.xiaomi.mico.flow.ui.ItemLayoutConfig
import com.xiaomi.mico.music.DrawableRes
import com.xiaomi.mico.music.IdRes
import com.xiaomi.mico.music.setVisibilityIfChanged
import com.xiaomi.mico.utils.setLayoutSize
import com.xiaomi.mico.utils.setTextIfChanged
import logging.Logger
import media.MediaTypeUtil
import playlist.display.BaseItem
import account2.MicoServices
import com.xiaomi.mico.music.player.PlayerManager

/**
 * Abstract base for flow cards that share one layout of title, poster, corner badges and hints.
 * Subclasses extend it through bindFlowItem, onBindExtra, onBeforeBindTitle, loadPoster,
 * bindSubTitle and defaultPosterRadius.
 */
abstract class FlowItemViewHolder(itemView: View) : FlowBaseViewHolder(itemView) {

    /**
     * 副标题
     */
    val subTitle: TextView? by lazy { itemView.findViewById(IdRes.tv_sub_title) }

    /**
     * 标题
     */
    val tvTitle: TextView? by lazy { itemView.findViewById(IdRes.tv_title) }

    /**
     * 海报
     */
    val poster: ImageView? by lazy { itemView.findViewById(IdRes.iv_poster) }

    /**
     * 海报区域容器，尺寸与海报一致
     */
    val posterContainer: View? by lazy { itemView.findViewById(IdRes.poster_container) }

    /**
     * 中心角标
     */
    val centerCorner: ImageView? by lazy { itemView.findViewById(ViewIds.center_corner) }

    /**
     * 左上角角标
     */
    val leftTopCorner: ImageView? by lazy { itemView.findViewById(ViewIds.iv_left_top_corner) }

    /**
     * 右上角角标
     */
    val rightTopCorner: ImageView? by lazy { itemView.findViewById(ViewIds.iv_right_top_corner) }

    /**
     * 左下角角标
     */
    val leftBottomCorner: View? by lazy { itemView.findViewById(ViewIds.left_bottom_corner) }

    /**
     * 右下角角标
     */
    val rightBottomCorner: View? by lazy { itemView.findViewById(IdRes.right_bottom_corner) }

    /**
     * 左下角图标区域
     */
    val leftBottomIcon: ImageView? by lazy { itemView.findViewById(ViewIds.iv_left_bottom_icon) }

    /**
     * 右下角图标区域
     */
    val rightBottomIcon: ImageView? by lazy { itemView.findViewById(IdRes.iv_right_bottom_icon) }


    /**
     * 左下角提示文字
     */
    val leftBottomHint: TextView? by lazy { itemView.findViewById(ViewIds.tv_left_bottom_hint) }

    /**
     * 右下角提示文字
     */
    val rightBottomHint: TextView? by lazy { itemView.findViewById(IdRes.tv_right_bottom_hint) }

    /**
     * 底部文字遮罩
     */
    val bottomTextMask: View? by lazy { itemView.findViewById(ViewIds.bottom_text_mask) }

    /**
     * 圆角半径资源，可由子类覆写，在 [setupPosterRounding] 中使用
     */
    protected open val defaultPosterRadius: Int
        get() = Dimens.item_poster_radius

    /**
     * Radius resource id last applied by setupPosterRounding. It starts at 0, and repeated binds
     * with the same radius id skip resetting the outline.
     */
    private var posterRadius = 0

    /**
     * 标题角标图片的 Glide target，用于取消请求
     */
    private var pendingGlideTarget: CustomViewTarget<*, *>? = null


    /**
     * Listeners are set again on every attach. Each lambda reads clickListener only at click time,
     * so a clickListener assigned after attach still takes effect.
     */
    override fun onAttached() {
        super.onAttached()
        setupClickListeners()
    }

    /**
     * Items must be FlowItem or null; any other BaseItem makes this cast throw.
     */
    override fun bindItem(item: BaseItem?) {
        bindFlowItem(item as FlowItem?)
    }

    /**
     * 绑定数据
     */
    open fun bindFlowItem(item: FlowItem?) {
        // Stores the item first so that musicId, checkPosterRounding and subclasses see it. A null
        // item is still stored, but the views keep whatever the previous bind left.
        super.bindItem(item)
        item ?: return
        
        // 设置布局尺寸
        item.layoutInfo?.let { info ->
            itemView.setLayoutSize(info.itemWidth, info.itemHeight)
            // Poster size is applied only when both sizes are positive; otherwise the poster keeps
            // its current layout size.
            if (info.posterWidth > 0 && info.posterHeight > 0) {
                poster?.let {
                    it.setLayoutSize(info.posterWidth, info.posterHeight)
                }
                // The container may be the item view itself; resizing it then would overwrite the
                // card size set just above.
                posterContainer?.takeIf { it !== itemView }?.let {
                    it.setLayoutSize(info.posterWidth, info.posterHeight)
                }
            }
        }
        
        // 绑定标题、副标题、角标和提示文字
        tvTitle?.apply {
            onBeforeBindTitle()
            bindTitle(this, item)
        }
        bindSubTitle(item.subTitle)
        bindCornerImages(item.images)
        // hasHint ends true when either hint has text. The left block sets it, and the right block
        // keeps the left result when its own text is empty. For example, left "A" and right ""
        // gives true.
        var hasHint = false
        leftBottomHint?.let {
            hasHint = if (item.hint.leftText.isNotEmpty()) {
                it.setTextIfChanged(item.hint.leftText)
                it.setVisibilityIfChanged(View.VISIBLE)
                true
            } else {
                it.setVisibilityIfChanged(View.GONE)
                false
            }
        }

        rightBottomHint?.let {
            hasHint = if (item.hint.rightText.isNotEmpty()) {
                it.setVisibilityIfChanged(View.VISIBLE)
                it.setTextIfChanged(item.hint.rightText)
                true
            } else {
                it.setVisibilityIfChanged(View.GONE)
                hasHint
            }
        }

        // The bottom mask shows only while at least one hint text is visible.
        if (hasHint) {
            bottomTextMask?.let {
                it.setVisibilityIfChanged(View.VISIBLE)
            }
        } else {
            bottomTextMask?.let {
                it.setVisibilityIfChanged(View.GONE)
            }
        }
        
        // 设置圆角并绑定海报
        poster?.let {
            // Rounding is set before the load starts, so the poster is clipped from its first
            // drawn image.
            setupPosterRounding(it)
            loadPoster(it, item.images?.poster)
        }

        // Runs last, after all shared views are bound. The position is bindingAdapterPosition,
        // which is RecyclerView.NO_POSITION when the holder has no adapter position.
        onBindExtra(item, bindingAdapterPosition)
    }

    /**
     * 额外绑定回调，供子类覆写
     */
    open fun onBindExtra(data: FlowItem, position: Int) {

    }

    /**
     * 回收时清理标题 tag 和未完成的请求
     */
    override fun onRecycled() {
        // 清理 title view 的 tag，避免复用时 matchesTag 误判
        tvTitle?.let { it.setItemTag(null) }
        // 取消未完成的 Glide 请求
        cancelGlideRequest()
        super.onRecycled()
    }

    /**
     * 解绑时检查圆角并清理标题 tag、请求和海报
     */
    override fun onUnbound() {
        // Runs before the poster is cleared, while the item and its layout sizes still describe
        // the last bind.
        checkPosterRounding()
        // 清理 view tag
        tvTitle?.let { it.setItemTag(null) }
        // 取消未完成的 Glide 请求
        cancelGlideRequest()
        // 清理海报加载
        poster?.let {
            // Clears any poster load so that a finished request cannot draw into this view after
            // it is reused.
            Glide.with(it).clear(it)
        }
        super.onUnbound()
    }

    /**
     * Empty when there is no item or its musicId is null, which makes matchesPlayingSong return
     * false.
     */
    val musicId: String
        get() = (item as FlowItem?)?.musicId.orEmpty()

    /**
     * 匹配当前播放是否为当前单曲对应的Music
     */
    fun isSingleSongPlaying(): Boolean {
        // Reads the current status from the shared PlayerManager instance.
        val status = PlayerManager.getInstance().playerStatus
        return matchesPlayingSong(status)
    }

    fun matchesPlayingSong(
        status: PlayerStatus?,
    ): Boolean {
        // True only when a status exists, the item's target is a single song, and the non-empty
        // musicId equals the id taken from the status.
        return status != null && isSingleSongTarget() && musicId.isNotEmpty() && musicId == MediaTypeUtil.getMusicId(status)
    }

    /**
     * 是否应该作为一首单歌曲进行处理
     */
    fun isSingleSongTarget(): Boolean = (item as FlowItem?)?.target?.isSingleSong() == true

    /**
     * 加载海报，子类可覆写以自定义海报加载
     */
    open fun loadPoster(ivPoster: ImageView, image: Image?) {
        // A null image or empty url shows the default drawable at once and logs a warning instead
        // of starting a request.
        if (image == null || image.url.isEmpty()) {
            // 没有图片时显示默认图
            ivPoster.setImageResource(DrawableRes.bg_flow_default)
            flowLogger.warn("loadPoster image is null or url is empty with image $image")
            return
        }
        // The same default drawable serves as placeholder and error image, and animation is turned
        // off.
        GlideUtils.loadImage(
            GlideUtils.ImageRequest()
                .setUrl(image.url)
                .setPlaceholder(DrawableRes.bg_flow_default)
                .setError(DrawableRes.bg_flow_default)
                .disableAnimation()
                .setTarget(ivPoster),
        )
    }

    /**
     * 绑定副标题
     */
    open fun bindSubTitle(text: String) {
        subTitle?.let { it.setTextIfChanged(text) }
    }

    /**
     * 设置海报圆角，半径未变化时跳过
     */
    protected open fun setupPosterRounding(
        poster: ImageView,
        radius: Int = defaultPosterRadius,
    ) {
        // Compares resource ids, not pixel sizes.
        if (posterRadius == radius){
            return
        }
        posterRadius = radius
        // clipToOutline must be on for the outline to clip the image, and invalidateOutline makes
        // the view query the new provider.
        poster.clipToOutline = true
        poster.outlineProvider = RoundRectOutlineProvider(radius)
        poster.invalidateOutline()
    }

    /**
     * 在绑定标题之前
     */
    open fun onBeforeBindTitle() {}

    /**
     * 自定义圆角轮廓，radius 为尺寸资源 id
     */
    class RoundRectOutlineProvider(private val radius: Int) : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // A view with zero width or height gets no rounded outline from this call.
            if (view.width > 0 && view.height > 0) {
                // The radius is a dimension resource id, resolved to pixels on each call through
                // the view's own resources.
                val radiusPx = view.resources.getDimensionPixelSize(radius)
                outline.setRoundRect(
                    0,
                    0,
                    view.width,
                    view.height,
                    radiusPx.toFloat()
                )
            }
        }
    }

    // ========== 角标绑定 ==========

    /**
     * 每个角标 ImageView 追踪最后一次加载的 "url#width#height"，避免 View 复用时重复加载。
     */
    private fun bindCornerImage(view: ImageView, image: Image?) {
        val url = image?.url
        // A missing image or url hides the badge and clears its tag, so a later bind with an image
        // always loads.
        if (image == null || url.isNullOrEmpty()) {
            view.setItemTag(null)
            view.setVisibilityIfChanged(View.GONE)
            return
        }

        view.setVisibilityIfChanged(View.VISIBLE)

        // Without a positive size the tag is cleared. Every bind then reloads, and the view's
        // layout size is left unchanged.
        if (image.width <= 0 || image.height <= 0) {
            // 无尺寸信息则每次重新加载
            view.setItemTag(null)
        } else {
            // Example: url "u" with realWidth 40 and realHeight 20 gives "u#40#20". An equal tag
            // means this view already holds that image, so the load is skipped.
            val tag = buildImageTag(url, image.realWidth, image.realHeight)
            if (view.matchesTag(tag)) {
                return
            }
            view.setItemTag(tag)
            view.setLayoutSize(image.realWidth, image.realHeight)
        }

        // Reached both by sized badges with a new tag and by unsized badges on every bind.
        GlideUtils.loadImage(
            GlideUtils.ImageRequest()
                .setUrl(url)
                .setTarget(view)
                .setOriginalSize(true)
        )
    }

    /**
     * The leftBottomIcon and rightBottomIcon views show the leftBottomCorner and rightBottomCorner
     * images. The leftBottomCorner and rightBottomCorner views only receive click listeners.
     */
    private fun bindCornerImages(images: Images?) {
        centerCorner?.let { bindCornerImage(it, images?.centerCorner) }
        leftTopCorner?.let { bindCornerImage(it, images?.leftTopCorner) }
        rightTopCorner?.let { bindCornerImage(it, images?.rightTopCorner) }
        leftBottomIcon?.let { bindCornerImage(it, images?.leftBottomCorner) }
        rightBottomIcon?.let { bindCornerImage(it, images?.rightBottomCorner) }
    }

    /**
     * 通过 RoundedImageSpan 把角标图标内嵌到标题文字前面。
     */
    private fun loadTitleImage(
        view: TextView,
        item: FlowItem,
    ) {
        // The title badge uses leftBelowCorner; without a url the title stays plain text.
        val url: String? = item.images?.leftBelowCorner?.url
        if (url.isNullOrEmpty()) {
            return
        }
        val title = item.title
        val target = TitleImageTarget(view, item, title)
        // Kept so that cancelGlideRequest can clear this request on rebind, recycle or unbind.
        pendingGlideTarget = target
        Glide.with(view)
            .asBitmap()
            .load(url)
            .into(target)
    }

    /**
     * 绑定标题，文字变化时重新加载标题角标
     */
    private fun bindTitle(view: TextView, item: FlowItem) {
        // Work happens only when setTextIfChanged reports a change, so rebinding the same title
        // starts no new badge request.
        if (view.setTextIfChanged(item.title)) {
            // The tag is cleared before cancelling, so callbacks from the old target find no match
            // and leave the new text alone. The new item id is then set for the new target to
            // match.
            view.setItemTag(null)
            cancelGlideRequest()
            view.setItemTag(item.id)
            loadTitleImage(view, item)
        }
    }

    private fun buildImageTag(url: String, w: Int, h: Int): String = "$url#$w#$h"

    // ========== Poster rounding 破坏检测 ==========

    /**
     * 如果尺寸或 provider 不正确，打印错误日志。
     * 用于捕捉回收/复用路径中的破坏点。
     */
    private fun checkPosterRounding() {
        // Chain of early returns: without an item, layout info, poster or positive expected size
        // there is nothing to check.
        val item = this.item as FlowItem? ?: return
        val layoutInfo = item.layoutInfo ?: return
        val poster = poster ?: return
        val expectW = layoutInfo.posterWidth
        val expectH = layoutInfo.posterHeight
        if (expectW <= 0 || expectH <= 0) {
            return
        }

        // The container counts as broken only when it is a separate view whose size differs from
        // the poster's.
        val containerBroken = posterContainer?.let {
            it !== itemView && (it.width != poster.width || it.height != poster.height)
        }  ?: false

        if (poster.width != expectW || poster.height != expectH || containerBroken ||
            poster.outlineProvider == null || !poster.clipToOutline
        ) {
            // Only logs the mismatch; the views are not changed.
            flowLogger.error("poster rounding invariant broken: uiType=${item.uiType?.name} pos=$bindingAdapterPosition expect=${expectW}x$expectH poster=${poster.width}x${poster.height} container=${posterContainer?.width}x${posterContainer?.height} clipToOutline=${poster.clipToOutline} provider=${poster.outlineProvider != null}")
        }
    }

    // ========== 生命周期清理 ==========

    /**
     * 取消 pending 的 Glide 请求
     */
    private fun cancelGlideRequest() {
        // Clearing through Glide stops the request. The field is reset even when nothing was
        // pending.
        pendingGlideTarget?.let {
            Glide.with(itemView).clear(it)
        }
        pendingGlideTarget = null
    }

    // ========== 点击 ==========

    /**
     * 设置整项及各角标的点击监听
     */
    private fun setupClickListeners() {
        val holder = this
        itemView.setOnClickListener { onItemClick(holder, it) }
        leftTopCorner?.setOnClickListener { onLeftTopCornerClick(holder, it) }
        rightTopCorner?.setOnClickListener { onRightTopCornerClick(holder, it) }
        leftBottomCorner?.setOnClickListener { onLeftBottomCornerClick(holder, it) }
        rightBottomCorner?.setOnClickListener { onRightBottomCornerClick(holder, it) }
    }

    companion object {
        private val flowLogger: Logger = LogChannels.flowLogger

        fun loggerOf(): Logger = flowLogger

        /**
         * Compares the tag stored under tag_view_holder_item by equality; a missing tag never
         * matches.
         */
        fun View.matchesTag(tag: String): Boolean {
            val tagView = getTag(ViewIds.tag_view_holder_item)
            return tagView == tag
        }

        /**
         * One key holds both the title's item id and the badge url#w#h keys. Passing null removes
         * the tag.
         */
        fun View.setItemTag(tag: String?) {
            setTag(ViewIds.tag_view_holder_item, tag)
        }

        private fun onItemClick(holder: FlowItemViewHolder, it: View) {
            holder.clickListener?.onItemClick(holder)
        }

        // ========= 角标点击处理 =========

        private fun onLeftTopCornerClick(holder: FlowItemViewHolder, it: View) {
            // Each corner handler forwards this holder and its corner type; nothing happens while
            // clickListener is null.
            holder.clickListener?.onIconClick(holder, ItemClickListener.IconClickType.LEFT_TOP_CORNER)
        }

        private fun onRightTopCornerClick(holder: FlowItemViewHolder, it: View) {
            holder.clickListener?.onIconClick(holder, ItemClickListener.IconClickType.RIGHT_TOP_CORNER)
        }

        private fun onLeftBottomCornerClick(holder: FlowItemViewHolder, it: View) {
            holder.clickListener?.onIconClick(holder, ItemClickListener.IconClickType.LEFT_BOTTOM_CORNER)
        }

        private fun onRightBottomCornerClick(holder: FlowItemViewHolder, it: View) {
            holder.clickListener?.onIconClick(holder, ItemClickListener.IconClickType.RIGHT_BOTTOM_CORNER)
        }
    }

    /**
     * 加载标题角标图片，用 RoundedImageSpan 内嵌到标题前面。
     */
    class TitleImageTarget(
        private val textView: TextView,
        private val item: FlowItem,
        private val title: String,
    ) : CustomViewTarget<TextView, Bitmap>(textView) {

        override fun onResourceCleared(placeholder: Drawable?) {
            // Restores the plain title only if the view still belongs to this item, so clearing a
            // stale request leaves a newer bind untouched.
            if (textView.matchesTag(item.id)) {
                view.text = title
            }
        }

        override fun onResourceReady(
            resource: Bitmap,
            transition: Transition<in Bitmap>?,
        ) {
            // Drops the bitmap when the view was rebound to another item or its tag was cleared.
            if (!textView.matchesTag(item.id)) {
                return
            }
            // A leading space becomes the image slot. For example, title "Song" becomes " Song",
            // and the span over index 0 to 1 replaces the space. EXCLUSIVE_EXCLUSIVE keeps text
            // inserted at either edge out of the span.
            val text = " $title"
            val spannable = SpannableString(text)
            val titleSize = ItemLayoutConfig.titleSize
            // The icon is sized from ItemLayoutConfig.titleSize, so it scales with the title text.
            val span = RoundedImageSpan(
                view.context,
                resource,
                titleSize,
            )
            spannable.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            view.text = spannable
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            // On failure the plain title stays, again only while the view still belongs to this
            // item.
            if (textView.matchesTag(item.id)) {
                view.text = title
            }
        }
    }
}
