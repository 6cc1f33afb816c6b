/*
 * A list placeholder that switches between empty, error and loading states by toggling the
 * visibility of child views found by id, and hides itself entirely through hideAll. Each show
 * method hides the children of the other states, stops or starts the Lottie loading animation, and
 * makes the container visible, so callers can move between states in any order. The empty image,
 * message style and guideline position are set beforehand through setters; the image is read by
 * the next show call.
 */
package com.xiaomi.mico.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.res2.StringResources
import com.airbnb.lottie.LottieAnimationView
import com.xiaomi.mico.common.util.NetworkUtils
import com.xiaomi.mico.music.IdRes
import com.xiaomi.mico.music.MipmapRes
import com.xiaomi.mico.music.StringRes
import com.xiaomi.mico.music.setVisibilityIfChanged

/**
 * 列表可显示为提示信息或正在加载提示的View，使用默认的提示文案和资源
 * [MipmapRes.bg_net_unavalible] [StringResources.tip_no_data]
 */
class DataStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context, attrs, defStyleAttr
) {

    /**
     * Guards showLoading so the Lottie animation resource is loaded only on the first call.
     */
    private var animationSet: Boolean = false
    private val ivTip by lazy { findViewById<ImageView>(IdRes.iv_tip) }
    private val tvMsgTip by lazy { findViewById<TextView>(IdRes.tv_msg_tip) }
    private val tvLoadingTip by lazy { findViewById<TextView>(IdRes.tv_loading_tip) }
    private val tvRetry by lazy { findViewById<TextView>(IdRes.tv_retry) }
    private val loadingView by lazy { findViewById<LottieAnimationView>(IdRes.loading_view) }
    private val guideLine by lazy { findViewById<Guideline>(IdRes.guideline) }
    /**
     * Image for the empty state and for errors while the network is up; a change takes effect on
     * the next showEmpty or showError.
     */
    private var emptyImageRes: Int = MipmapRes.bg_no_data_tip

    fun hideAll() {
        tvMsgTip.setVisibilityIfChanged(View.GONE)
        tvLoadingTip.setVisibilityIfChanged(View.GONE)

        ivTip.setVisibilityIfChanged(View.GONE)
        tvRetry.setVisibilityIfChanged(View.GONE)

        loadingView.setVisibilityIfChanged(View.GONE)
        // Stops the animation as well as hiding it, so a hidden loader does not keep running.
        loadingView.cancelAnimation()

        setVisibilityIfChanged(View.GONE)
    }

    fun showEmpty(emptyMsg: String? = null) {
        tvLoadingTip.setVisibilityIfChanged(View.GONE)
        tvMsgTip.setVisibilityIfChanged(View.VISIBLE)
        // Both null and an empty string fall back to the default no-data text.
        tvMsgTip.text = if (emptyMsg.isNullOrEmpty()) {
            tvMsgTip.context.getString(StringResources.tip_no_data)
        } else {
            emptyMsg
        }
        ivTip.setVisibilityIfChanged(View.VISIBLE)
        ivTip.setImageResource(emptyImageRes)

        tvRetry.setVisibilityIfChanged(View.GONE)

        loadingView.setVisibilityIfChanged(View.GONE)
        loadingView.cancelAnimation()

        setVisibilityIfChanged(View.VISIBLE)
    }

    fun showError(errorMsg: String? = null, retryListener: OnClickListener? = null) {
        // Network state is read once per call and picks both the default message and the image,
        // e.g. offline with no errorMsg shows the network-unavailable text and image.
        val isNetWorkAvailable = NetworkUtils.isNetworkAvailable(context)
        tvLoadingTip.setVisibilityIfChanged(View.GONE)

        tvMsgTip.setVisibilityIfChanged(View.VISIBLE)
        tvMsgTip.text = if (errorMsg.isNullOrEmpty()) {
            if (isNetWorkAvailable) {
                tvMsgTip.context.getString(StringResources.common_load_failed)
            } else {
                tvMsgTip.context.getString(StringResources.tip_net_unavailable)
            }
        } else {
            errorMsg
        }

        ivTip.setVisibilityIfChanged(View.VISIBLE)
        if (isNetWorkAvailable) {
            ivTip.setImageResource(emptyImageRes)
        } else {
            ivTip.setImageResource(MipmapRes.bg_net_unavalible)
        }

        tvRetry.setVisibilityIfChanged(View.VISIBLE)
        // A null listener clears any listener left by an earlier showError call, while the retry
        // text stays visible.
        tvRetry.setOnClickListener(retryListener)

        loadingView.setVisibilityIfChanged(View.GONE)
        loadingView.cancelAnimation()

        setVisibilityIfChanged(View.VISIBLE)
    }

    fun showLoading() {
        tvMsgTip.setVisibilityIfChanged(View.GONE)
        tvLoadingTip.setVisibilityIfChanged(View.VISIBLE)
        ivTip.setVisibilityIfChanged(View.GONE)
        tvRetry.setVisibilityIfChanged(View.GONE)

        if(!animationSet){
            animationSet = true
            loadingView.setAnimation(StringRes.flow_loading_light)
        }

        loadingView.setVisibilityIfChanged(View.VISIBLE)
        loadingView.playAnimation()

        setVisibilityIfChanged(View.VISIBLE)
    }

    fun setEmptyImageRes(@DrawableRes resId: Int){
        emptyImageRes = resId
    }

    /**
     * Replaces the size from the layout with exact pixels and stretches the image with FIT_XY, so
     * its aspect ratio is not kept.
     */
    fun setEmptyImageSize(widthPx: Int, heightPx: Int){
        val params = ivTip.layoutParams
        params.width = widthPx
        params.height = heightPx
        ivTip.layoutParams = params
        ivTip.scaleType = ImageView.ScaleType.FIT_XY
    }

    fun setEmptyTextAppearance(@ColorRes textColorRes: Int, textSizePx: Float) {
        tvMsgTip.setTextColor(context.getColor(textColorRes))
        // Size is in raw pixels, not sp, so it does not follow the user's font scale.
        tvMsgTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx)
    }

    fun setGuidelinePercent(percent: Float) {
        guideLine.setGuidelinePercent(percent)
    }
}
