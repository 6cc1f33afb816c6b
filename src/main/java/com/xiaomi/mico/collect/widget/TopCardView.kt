/*
 * Shows two side-by-side cards from one inflated layout, each with a gradient block, a title, a
 * scrolling subtitle and an optional play button. bind hands each CardData to bindCard, and
 * restarts scrolling only if a subtitle's text actually changed. A restart stops both marquees
 * together and starts them together after two chained delays, so the subtitles scroll in step. The
 * pending runnables are shared view state and are cancelled on detach, so scrolling cannot start
 * after the view leaves the window.
 */
package com.xiaomi.mico.collect.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.xiaomi.mico.music.R
import com.xiaomi.mico.ui.widget.MarqueeMaskView

class TopCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Only the first subtitle entry is displayed. onPlayClick can only fire while showPlayButton
     * is true, because otherwise the button is hidden and given no listener.
     */
    data class CardData(
        val title: String,
        val subtitles: List<String> = emptyList(),
        val showPlayButton: Boolean = false,
        val onClick: (() -> Unit)? = null,
        val onPlayClick: (() -> Unit)? = null,
    )

    private val leftCard: View
    private val rightCard: View

    // 背景渐变块：静止和滚动时都可见
    private val leftInner: View
    private val rightInner: View

    // 卡片上标题：始终可见
    private val leftTitle: TextView
    private val rightTitle: TextView
    private val leftSubtitle: MarqueeMaskView
    private val rightSubtitle: MarqueeMaskView
    private val leftPlayButton: ImageView
    private val rightPlayButton: ImageView

    fun bind(leftData: CardData, rightData: CardData, isMusic: Boolean) {
        val leftSubtitleChanged = bindCard(leftData, isLeft = true, isMusic)
        val rightSubtitleChanged = bindCard(rightData, isLeft = false, isMusic)

        // 只有副标题变化时才重新启动滚动
        if (leftSubtitleChanged || rightSubtitleChanged) {
            restartMarquee()
        }
    }

    /**
     * Chooses the left or right set of views by isLeft and applies data to them. Returns true when
     * the subtitle differs from the shown text, which lets bind decide whether to restart
     * scrolling.
     */
    private fun bindCard(data: CardData, isLeft: Boolean, isMusic: Boolean): Boolean {
        val card = if (isLeft) leftCard else rightCard
        val inner = if (isLeft) leftInner else rightInner
        val title = if (isLeft) leftTitle else rightTitle
        val subtitle = if (isLeft) leftSubtitle else rightSubtitle
        val playBtn = if (isLeft) leftPlayButton else rightPlayButton

        // 设置内层渐变块背景 - 根据是否音乐及左右位置设置不同的背景
        inner.setBackgroundResource(
            when {
                isMusic && isLeft -> R.drawable.fav_music_left_bg
                isMusic && !isLeft -> R.drawable.fav_music_rigth_bg
                !isMusic && isLeft -> R.drawable.fav_station_left_bg
                else -> R.drawable.fav_station_right_bg
            }
        )

        // 标题始终可见，不参与动画
        title.text = data.title

        // 副标题参与滚动
        val newSubtitle = data.subtitles.firstOrNull().orEmpty()
        // Comparing with the current text stops a rebind with identical data from resetting the
        // marquee. An empty subtitles list gives empty text.
        val subtitleChanged = subtitle.text.toString() != newSubtitle
        if (subtitleChanged) {
            subtitle.text = newSubtitle
        }

        // 播放按钮
        playBtn.visibility = if (data.showPlayButton) VISIBLE else GONE
        playBtn.setImageResource(R.drawable.ic_fav_play_circle)

        // 普通点击（整卡）
        card.setOnClickListener { data.onClick?.invoke() }

        // 播放按钮点击，拦截事件，不会触发整卡点击
        playBtn.isClickable = data.showPlayButton
        playBtn.setOnClickListener(
            if (data.showPlayButton) View.OnClickListener { data.onPlayClick?.invoke() } else null
        )

        return subtitleChanged
    }

    private val marqueeRunnable = Runnable {
        leftSubtitle.startMarquee()
        rightSubtitle.startMarquee()
    }

    /**
     * This is the second stage of the delay. It removes any queued marqueeRunnable first, so at
     * most one start is pending.
     */
    private val scheduleRunnable = Runnable {
        removeCallbacks(marqueeRunnable)
        postDelayed(marqueeRunnable, 1000L)
    }

    /**
     * Each call cancels pending starts and begins the countdown again. Scrolling therefore starts
     * about 1800 ms after the last call: 800 ms until scheduleRunnable runs, then 1000 ms until
     * marqueeRunnable starts both subtitles.
     */
    fun restartMarquee() {
        leftSubtitle.disableMarquee()
        rightSubtitle.disableMarquee()

        removeCallbacks(marqueeRunnable)
        removeCallbacks(scheduleRunnable)
        postDelayed(scheduleRunnable, 800L)
    }

    /**
     * Both stages are cancelled before the marquees stop, so a queued runnable cannot restart them
     * after detach.
     */
    override fun onDetachedFromWindow() {
        removeCallbacks(scheduleRunnable)
        removeCallbacks(marqueeRunnable)
        leftSubtitle.disableMarquee()
        rightSubtitle.disableMarquee()
        super.onDetachedFromWindow()
    }

    init {
        // The layout's children attach directly to this FrameLayout and must exist before the
        // lookups below.
        LayoutInflater.from(context).inflate(R.layout.view_top_card, this, true)

        leftCard = findViewById(R.id.card_left)
        rightCard = findViewById(R.id.card_right)

        // Both cards use the same child ids, so each lookup is scoped to its own card view.
        leftInner = leftCard.findViewById(R.id.card_inner)
        rightInner = rightCard.findViewById(R.id.card_inner)

        leftTitle = leftCard.findViewById(R.id.tv_card_title)
        rightTitle = rightCard.findViewById(R.id.tv_card_title)

        leftSubtitle = leftCard.findViewById(R.id.tv_card_subtitle)
        rightSubtitle = rightCard.findViewById(R.id.tv_card_subtitle)

        leftPlayButton = leftCard.findViewById(R.id.iv_card_play)
        rightPlayButton = rightCard.findViewById(R.id.iv_card_play)

        listOf(leftTitle, rightTitle).filterNotNull().forEach {
            it.paint.isFakeBoldText = true
        }
    }

    companion object
}
