/*
 * Shows a Baidu account page with a name and an avatar. start packs both into intent extras, and
 * initViews reads them back when the base activity sets up the screen. The base activity drives
 * the order: createBinding inflates the layout, initActionBar styles the bar, and initViews fills
 * the views. The view model is a plain BaseViewModel that holds no page state.
 */
package com.xiaomi.mico.k03.baidu

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.k03.common.K03BaseActivity
import com.xiaomi.mico.k03.databinding.ActivityK03BaiduAccountBinding
import com.xiaomi.mico.widget.setTitleText
import com.xiaomi.mico.widget.setUpClickListener
import app.res2.DrawableIds
import app.resources.ColorResources
import miuix.appcompat.app.ActionBar

/**
 * K03 百度账号页（Baidu Account）
 */
class K03BaiduAccountActivity : K03BaseActivity<ActivityK03BaiduAccountBinding, BaseViewModel>() {
    /**
     * Created on first viewModel read and reused for this activity instance.
     */
    private val baseViewModel by lazy { BaseViewModel() }

    override val viewModel: BaseViewModel
        get() = baseViewModel

    override val showActionBar = true

    /**
     * Uses the same low canvas colour as the action bar background, so the system bar and the page
     * match.
     */
    override fun getNavigationBarColor(): Int {
        return ContextCompat.getColor(this, ColorResources.color_bg_canvas_low)
    }

    override fun initActionBar(actionBar: ActionBar) {
        super.initActionBar(actionBar)
        actionBar.setTitleText("百度账号")
        // The up arrow only closes this page; nothing is returned to the caller.
        actionBar.setUpClickListener {
            finish()
        }
        actionBar.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, ColorResources.color_bg_canvas_low)))
    }

    override fun createBinding(): ActivityK03BaiduAccountBinding {
        return ActivityK03BaiduAccountBinding.inflate(layoutInflater)
    }

    override fun initViews(binding: ActivityK03BaiduAccountBinding) {
        // orEmpty turns a missing extra into "", so the ifEmpty fallback below covers both a
        // missing and an empty name.
        val name = intent.getStringExtra(EXTRA_NAME).orEmpty()
        val avatarUrl = intent.getStringExtra(EXTRA_AVATAR_URL).orEmpty()

        // Fall back to a default label when no account name was passed
        binding.tvAccountName.text = name.ifEmpty { "百度网盘账号" }

        // Binding Glide to the image view ties the request to that view; the person icon shows
        // while loading and stays if the load fails.
        Glide.with(binding.ivAvatar)
            .load(avatarUrl)
            .placeholder(DrawableIds.ic_setting_header_person)
            .error(DrawableIds.ic_setting_header_person)
            .dontAnimate()
            .into(binding.ivAvatar)
    }

    companion object {
        /**
         * The keys are private, so start is the only place that builds a matching intent.
         */
        private const val EXTRA_NAME = "extra_baidu_account_name"
        private const val EXTRA_AVATAR_URL = "extra_baidu_avatar_url"

        @JvmStatic
        fun start(context: Context, name: String, avatarUrl: String, deviceId: String?) {
            val intent = Intent(context, K03BaiduAccountActivity::class.java)
            intent.putExtra(EXTRA_NAME, name)
            intent.putExtra(EXTRA_AVATAR_URL, avatarUrl)
            intent.putExtra("deviceId", deviceId ?: "")
            context.startActivity(intent)
        }
    }
}
