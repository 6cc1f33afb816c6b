/*
 * Gives K03 screens a full-window blurred backdrop under a see-through action bar. initActionBar
 * clears the title, makes the up button finish the activity, turns the bar background transparent
 * so the window background shows through, and tints the up arrow white. setBlurBackground loads a
 * cover through Glide as a screen-sized bitmap, blurs it, layers an overlay color over it and
 * installs the result as the window background. setDefaultBlurBackground sets a fixed drawable
 * resource instead. Both write the same window background, so the later write wins, and a Glide
 * load that finishes after setDefaultBlurBackground replaces that default.
 */
package com.xiaomi.mico.k03.common

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import jp.wasabeef.glide.transformations.BlurTransformation
import com.bumptech.glide.Glide
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.common.util.GlideUtils
import com.xiaomi.mico.k03.K03Resources
import com.xiaomi.mico.widget.setTitleText
import com.xiaomi.mico.widget.setUpClickListener
import app.resources3.ViewIds
import miuix.appcompat.app.ActionBar
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import app.resources.ColorResources
import com.bumptech.glide.request.transition.Transition

/**
 * 提供 Blur 毛玻璃背景与透明 ActionBar 的 K03 Activity 基类。
 */
abstract class K03BlurHeaderActivity<VB : ViewBinding, VM : BaseViewModel> : K03BaseActivity<VB, VM>() {

    /** 默认使用应用主题背景，子类可覆写此值 */
    override fun getNavigationBarColor(): Int = ContextCompat.getColor(this, ColorResources.color_bg_canvas_low)

    /** 内容不为状态栏预留占位区。 */
    override fun needFitsStatusBar() = false

    override fun initActionBar(actionBar: ActionBar) {
        // The superclass setup runs first so the title, up listener and background set below
        // replace whatever it applied.
        super.initActionBar(actionBar)
        actionBar.setTitleText("")
        actionBar.setUpClickListener { finish() }
        // 透明 ActionBar，露出下层毛玻璃背景
        actionBar.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // 强制返回箭头图标为纯白色
        val upView = actionBar.getActionBarView()?.findViewById<View>(ViewIds.up)
        // Only the first ImageView child of the up view is tinted. SRC_IN paints its opaque pixels
        // white and keeps their alpha. If the up view is missing or is not a ViewGroup, nothing is
        // tinted.
        if (upView is ViewGroup) {
            for (i in 0 until upView.childCount) {
                val child = upView.getChildAt(i)
                if (child is ImageView) {
                    child.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
                    break
                }
            }
        }
    }

    /**
     * 设置 Blur 毛玻璃背景。
     *
     * @param coverUrl 封面 URL（为 null 或空则使用默认封面）
     * @param defaultRes 默认封面资源 ID
     */
    protected fun setBlurBackground(coverUrl: String?, @DrawableRes defaultRes: Int = K03Resources.drawable.cover_baidu) {
        // A non-empty URL is loaded as a string; null or "" falls back to the resource id, so
        // setBlurBackground("") loads defaultRes.
        val source: Any = if (!coverUrl.isNullOrEmpty()) coverUrl else defaultRes
        // Glide.with(this) ties the request to this activity's lifecycle. The target asks for the
        // display's width and height, and coerceAtLeast(1) keeps both dimensions positive for
        // CustomTarget.
        Glide.with(this)
            .asBitmap()
            .load(source)
            .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 3)))
            .into(object : CustomTarget<Bitmap>(
                resources.displayMetrics.widthPixels.coerceAtLeast(1),
                resources.displayMetrics.heightPixels.coerceAtLeast(1)
            ) {
                // LayerDrawable draws index 0 first, so the overlay color is painted over the
                // blurred bitmap.
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    GlideUtils.checkBitmapSize(coverUrl, resource)
                    var bitmap = resource
                    val bitmapDrawable = BitmapDrawable(resources, bitmap)
                    val overlayColor = Color.parseColor("#4D000000")
                    val colorDrawable = ColorDrawable(overlayColor)
                    val finalDrawable = LayerDrawable(arrayOf(bitmapDrawable, colorDrawable))
                    window.setBackgroundDrawable(finalDrawable)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    /**
     * 设置默认 Blur 背景（不加载远程封面）。
     */
    protected fun setDefaultBlurBackground() {
        // No request is made here; the resource replaces the window background immediately.
        window.setBackgroundDrawableResource(K03Resources.drawable.bg_k03_album_background)
    }
}
