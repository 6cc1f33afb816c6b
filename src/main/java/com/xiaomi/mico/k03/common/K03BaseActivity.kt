package com.xiaomi.mico.k03.common

import androidx.viewbinding.ViewBinding
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.detailpages.common.DetailPageActivity

/**
 * K03 设备专用 Activity 基类。
 * 在 [DetailPageActivity] 基础上覆写 [shouldUseOverlayTheme] 返回 false，不使用 OverlayTheme。
 */
abstract class K03BaseActivity<VB : ViewBinding, VM : BaseViewModel> : DetailPageActivity<VB, VM>() {

    /**
     * K03 screens always opt out of the overlay theme, whatever DetailPageActivity would decide.
     */
    override fun shouldUseOverlayTheme(): Boolean = false
}
