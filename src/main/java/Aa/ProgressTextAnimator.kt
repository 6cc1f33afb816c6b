/*
 * Shows an integer percentage in the target TextView as "N%" and only animates upward from the
 * last shown value. The first value after construction or reset is shown at once. Each new
 * animation cancels the running one and starts from the last frame drawn.
 */
package Aa

import android.animation.ValueAnimator
import android.widget.TextView

class ProgressTextAnimator(private val target: TextView) {

    private var animator: ValueAnimator? = null     // 当前动画器
    /**
     * Each animation frame rewrites this, so a cancelled animation leaves it at the last frame
     * shown, and the next animation starts from there.
     */
    private var percent: Int = 0            // 当前进度
    private var hasPercent: Boolean = false   // 历史有无设置过进度

    companion object

    private fun updateText(valueAnimator: ValueAnimator) {
        percent = valueAnimator.animatedValue as Int
        target.text = "$percent%"
    }

    /**
     * 以动画过渡到目标进度；尚未设置过进度时直接显示目标值
     */
    fun animateTo(targetPercent: Int) {
        if (!hasPercent) {
            setPercentImmediately(targetPercent)
            return
        }

        // Targets at or below the current value are ignored, so animateTo never lowers the number;
        // setPercentImmediately is the only way down.
        if (targetPercent <= percent) {
            return
        }

        cancelAnimation()

        // 40 ms per step, clamped: 10→13 gives 120 ms, raised to 200; 0→50 gives 2000 ms, cut to
        // 1200.
        val duration = ((targetPercent - percent) * 40L)
            .coerceIn(200L, 1200L)

        val newAnimator = ValueAnimator.ofInt(percent, targetPercent)
        newAnimator.duration = duration
        newAnimator.addUpdateListener { updateText(it) }
        newAnimator.start()

        animator = newAnimator
    }

    fun cancelAnimation() {
        animator?.cancel()
        animator = null
    }

    fun setPercentImmediately(value: Int) {
        cancelAnimation()
        percent = value
        hasPercent = true
        target.text = "$percent%"
    }

    fun reset() {
        cancelAnimation()
        percent = 0
        // The text is left as it is; the next animateTo shows its target directly because
        // hasPercent is false.
        hasPercent = false
    }
}
