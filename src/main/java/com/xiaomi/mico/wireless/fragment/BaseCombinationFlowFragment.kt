/*
 * Provides a base for each step fragment in a multi-step flow that shares one view model scoped to
 * the host activity. Its onViewCreated calls setupViews before observeViewModel, so subclasses
 * build their views before any state collection starts updating them.
 */
package com.xiaomi.mico.wireless.fragment

import theme.ColorTheme
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import com.xiaomi.mico.wireless.vm.CombinationFlowViewModel

/**
 * Combination flow Fragment 基类
 * 封装共享 ViewModel 获取、colorTheme 创建、setupViews/observeViewModel 生命周期骨架
 */
abstract class BaseCombinationFlowFragment : Fragment() {

    /**
     * Created with activityViewModels, so every fragment attached to the same activity gets the
     * same instance; the value is only resolved on first access, which must happen while the
     * fragment is attached.
     */
    private val flowViewModelLazy = activityViewModels<CombinationFlowViewModel>()

    /** 颜色主题 */
    protected val colorTheme: ColorTheme
        get() = ColorTheme

    /** 共享 ViewModel（主 Activity 级别） */
    protected val flowViewModel: CombinationFlowViewModel
        get() = flowViewModelLazy.value

    /** 安全获取 Activity（未附加时为 null） */
    protected val safeActivity: FragmentActivity?
        get() = activity

    /**
     * 初始化视图（子类实现）
     */
    protected abstract fun setupViews()

    /**
     * 观察 ViewModel 状态（子类实现）
     */
    protected abstract fun observeViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
    }
}
