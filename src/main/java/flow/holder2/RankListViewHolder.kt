/*
 * Binds a ranking card: a background image with rounded corners, a poster showing the first rank
 * entry's title and subtitle, and up to three rows for entries two to four. Positive layout sizes
 * resize the poster container and set the poster image itself to zero size. Rank subtitles wrapped
 * in square brackets are shown without them, and rows without an entry are hidden. Images load
 * through GlideUtils with the default drawable as placeholder and error, and that drawable is set
 * directly when the image or its url is missing.
 */
package flow.holder2

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import com.xiaomi.mico.common.util.GlideUtils
import com.xiaomi.mico.flow.model.FlowItem
import com.xiaomi.mico.flow.model.Image
import com.xiaomi.mico.flow.model.RankInfo
import com.xiaomi.mico.music.DrawableRes
import com.xiaomi.mico.music.IdRes
import com.xiaomi.mico.music.setVisibilityIfChanged
import com.xiaomi.mico.utils.setLayoutSize
import app.flow.holder.FlowItemViewHolder
import playlist.display.BaseItem
import app.res2.Dimens
import java.util.Locale

/**
 * 排行榜
 */
class RankListViewHolder(itemView: View) : FlowItemViewHolder(itemView) {

    /**
     * Guards applyRoundedOutline so the outline provider is installed only once per holder.
     */
    private var outlineApplied = false

    /**
     * Corner radius in pixels, read from a dimension resource on first use.
     */
    private val cornerRadius by lazy { resolveCornerRadius(itemView) }
    private val backgroundView by lazy { findBackgroundView(itemView) }
    private val posterTitle by lazy { findPosterTitle(itemView) }
    private val posterSubTitle by lazy { findPosterSubTitle(itemView) }
    private val rankItem02 by lazy { findRank02Item(itemView) }
    private val rankItem03 by lazy { findRank03Item(itemView) }
    private val rankItem04 by lazy { findRank04Item(itemView) }
    private val tvRank02Sequence by lazy { findRank02Sequence(itemView) }
    private val tvRank03Sequence by lazy { findRank03Sequence(itemView) }
    private val tvRank04Sequence by lazy { findRank04Sequence(itemView) }
    private val tvRank02Title by lazy { findRank02Title(itemView) }
    private val tvRank03Title by lazy { findRank03Title(itemView) }
    private val tvRank04Title by lazy { findRank04Title(itemView) }
    private val tvRank02SubTitle by lazy { findRank02SubTitle(itemView) }
    private val tvRank03SubTitle by lazy { findRank03SubTitle(itemView) }
    private val tvRank04SubTitle by lazy { findRank04SubTitle(itemView) }

    private fun applyRoundedOutline() {
        if (outlineApplied) return
        outlineApplied = true
        backgroundView.clipToOutline = true
        backgroundView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Before layout the view has no size, so no outline is set; clipping takes effect
                // once width and height are positive.
                if (view.width <= 0 || view.height <= 0) return
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius.toFloat())
            }
        }
        // Makes the view query the new provider now, not only at its next size change.
        backgroundView.invalidateOutline()
    }

    private fun bindImage(image: Image?) {
        applyRoundedOutline()
        // A null image or empty url shows the default drawable without starting a load.
        if (image == null || image.url.isEmpty()) {
            backgroundView.setImageResource(DrawableRes.bg_flow_default)
            return
        }
        GlideUtils.loadImage(
            GlideUtils.ImageRequest()
                .setUrl(image.url)
                .setPlaceholder(DrawableRes.bg_flow_default)
                .setError(DrawableRes.bg_flow_default)
                .disableAnimation()
                .setTarget(backgroundView)
        )
    }

    override fun loadPoster(ivPoster: ImageView, image: Image?) {
        if (image == null || image.url.isEmpty()) {
            // Logs the image before falling back, so a missing poster can be traced.
            FlowItemViewHolder.loggerOf()
                .log("loadPoster image is null or url is empty with image $image")
            ivPoster.setImageResource(DrawableRes.bg_flow_default)
            return
        }
        GlideUtils.loadImage(
            GlideUtils.ImageRequest()
                .setUrl(image.url)
                .setPlaceholder(DrawableRes.bg_flow_default)
                .setError(DrawableRes.bg_flow_default)
                .disableAnimation()
                .setTarget(ivPoster)
        )
    }

    override fun bindFlowItem(item: FlowItem?) {
        super.bindFlowItem(item)
        // Both poster sizes must be positive, or the current view sizes are kept.
        item?.layoutInfo?.let { layout ->
            if (layout.posterWidth <= 0 || layout.posterHeight <= 0) return@let
            posterContainer?.setLayoutSize(layout.posterWidth, layout.posterHeight)
            poster?.setLayoutSize(0, 0)
        }
        val backgroundImage = item?.images?.background
        bindImage(backgroundImage)
        val rankList = item?.rankList.orEmpty()
        // Removes one leading "[" and trailing "]" from the entry's subtitle when it is longer
        // than two characters: "[Hot]" gives "Hot" and "[a]" gives "a", while "[]" and "Hot" stay
        // as they are.
        fun RankInfo.stripBrackets(): String {
            var text = subTitle
            if ((text.length > 2) && text.startsWith("[") && text.endsWith("]")) {
                text = text.substring(1, text.length - 1)
            }
            return text
        }

        fun bindPosterText(rankInfo: RankInfo?) {
            // A missing first entry clears the poster texts, so a reused card does not keep the
            // previous item's ranking.
            if (rankInfo == null) {
                posterTitle.text = ""
                posterSubTitle.text = ""
            } else {
                posterTitle.text = rankInfo.title
                posterSubTitle.text = rankInfo.stripBrackets()
            }
        }

        fun bindRankItem(
            anchor: View,
            sequence: TextView,
            title: TextView,
            subTitle: TextView,
            rankInfo: RankInfo?,
            position: Int
        ) {
            // A missing entry hides its row and a present one shows it again, because the row may
            // have been hidden for a previous item.
            if (rankInfo == null) {
                anchor.setVisibilityIfChanged(View.GONE)
                return
            }
            anchor.setVisibilityIfChanged(View.VISIBLE)
            // Position is formatted as two digits in the default locale, so 2 shows as "02".
            sequence.text = String.format(Locale.getDefault(), "%02d", position)
            title.text = rankInfo.title
            subTitle.text = rankInfo.stripBrackets()
        }
        // Entry index 0 fills the poster and indices 1 to 3 fill rows numbered 2 to 4. Entries
        // past index 3 are not shown, and an empty or null list hides all three rows.
        bindPosterText(rankList.getOrNull(0))
        bindRankItem(rankItem02, tvRank02Sequence, tvRank02Title, tvRank02SubTitle, rankList.getOrNull(1), 2)
        bindRankItem(rankItem03, tvRank03Sequence, tvRank03Title, tvRank03SubTitle, rankList.getOrNull(2), 3)
        bindRankItem(rankItem04, tvRank04Sequence, tvRank04Title, tvRank04SubTitle, rankList.getOrNull(3), 4)
    }

    override fun bindItem(item: BaseItem?) {
        // A null item binds as empty: default background, cleared poster texts and hidden rows.
        bindFlowItem(item as FlowItem?)
    }

    companion object {

        private fun resolveCornerRadius(view: View) =
            view.resources.getDimensionPixelSize(Dimens.size_v3_11dp)

        private fun findBackgroundView(view: View) =
            view.findViewById<ImageView>(IdRes.iv_background)

        private fun findPosterTitle(view: View) =
            view.findViewById<TextView>(IdRes.tv_poster_title)

        private fun findPosterSubTitle(view: View) =
            view.findViewById<TextView>(IdRes.tv_poster_sub_title)

        private fun findRank02Item(view: View) =
            view.findViewById<View>(IdRes.rank_item_02)

        private fun findRank03Item(view: View) =
            view.findViewById<View>(IdRes.rank_item_03)

        private fun findRank04Item(view: View) =
            view.findViewById<View>(IdRes.rank_item_04)

        private fun findRank02Sequence(view: View) =
            view.findViewById<TextView>(IdRes.tv_rank_02_sequence)

        private fun findRank02SubTitle(view: View) =
            view.findViewById<TextView>(IdRes.tv_rank_02_sub_title)

        private fun findRank02Title(view: View) =
            view.findViewById<TextView>(IdRes.tv_rank_02_title)

        private fun findRank03Sequence(view: View) =
            view.findViewById<TextView>(IdRes.tv_rank_03_sequence)

        private fun findRank03SubTitle(view: View) =
            view.findViewById<TextView>(IdRes.tv_rank_03_sub_title)

        private fun findRank03Title(view: View) =
            view.findViewById<TextView>(IdRes.tv_rank_03_title)

        private fun findRank04Sequence(view: View) =
            view.findViewById<TextView>(IdRes.tv_rank_04_sequence)

        private fun findRank04SubTitle(view: View) =
            view.findViewById<TextView>(IdRes.tv_rank_04_sub_title)

        private fun findRank04Title(view: View) =
            view.findViewById<TextView>(IdRes.tv_rank_04_title)

    }
}
