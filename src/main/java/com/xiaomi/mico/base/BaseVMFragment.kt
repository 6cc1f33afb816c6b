/*
 * Base fragment that owns a ViewBinding for the lifetime of its view and relays one-shot
 * progress-dialog and toast events from a view model to the hosting activity. onInflateView
 * creates the binding, onViewInflated runs initViews, the event collectors, initObserve and
 * initViewModel in that order, and onDestroyView clears the binding. Events take effect only when
 * the host is a BaseVMActivity.
 */
package com.xiaomi.mico.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.xiaomi.mico.common.util.ToastUtil
import kotlinx.coroutines.launch
import app.diagnostics.LogChannels
import app.res2.StyleIds
import miuix.appcompat.app.Fragment

abstract class BaseVMFragment<VB : ViewBinding, VM : BaseViewModel> : Fragment() {

    /**
     * A value of 0 makes onCreate skip setThemeRes.
     */
    protected open val fragmentThemeRes: Int = StyleIds.AppThemeMiuixLightNoTitle

    private var _binding: VB? = null

    /**
     * 获取ViewModel
     */
    abstract fun getViewModel(): BaseViewModel

    // Runs the block on the hosting activity's scope, only if that activity is a BaseVMActivity
    private fun runOnBaseVMActivity(block: (BaseVMActivity<*, *>) -> Unit) {
        // Launched on the activity's scope, not the view's, and the cast is re-read inside the
        // coroutine, so a fragment detached by then does nothing.
        activity?.lifecycleScope?.launch {
            (activity as? BaseVMActivity<*, *>)?.let(block)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (fragmentThemeRes != 0) {
            // Applied before super.onCreate runs.
            setThemeRes(fragmentThemeRes)
        }
        super.onCreate(savedInstanceState)
    }

    private fun initBaseEvents() {
        // Collectors use the view lifecycle, so they are cancelled at onDestroyView and started
        // afresh for each new view instead of piling up.
        viewLifecycleOwner.lifecycleScope.launch {
            getViewModel().showProgressDialogStringFlow
                .collect { s -> runOnBaseVMActivity { it.showProgressDialog(s) } }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            getViewModel().showProgressDialogIntResFlow
                .collect { s -> runOnBaseVMActivity { it.showProgressDialog(it.getString(s)) } }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            getViewModel().showProgressDialogFlow
                .collect { pair ->
                    runOnBaseVMActivity {
                        it.showProgressDialog(pair.first, pair.second, null)
                    }
                }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            getViewModel().dismissProgressDialogFlow
                .collect { runOnBaseVMActivity { it.dismissProgressDialog() } }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            getViewModel().showToastStringFlow.collect { s -> runOnBaseVMActivity { ToastUtil.showToastWithContextText(it, s) } }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            getViewModel().showToastIntResFlow.collect { s -> runOnBaseVMActivity { ToastUtil.showToastResIdWithContext(it, s) } }
        }
    }

    protected val binding: VB
        get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


    override fun onInflateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onViewInflated(view: View, savedInstanceState: Bundle?) {
        super.onViewInflated(view, savedInstanceState)
        initViews()
        // Runs after initViews and before initObserve.
        initBaseEvents()
        initObserve()
        initViewModel()
    }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    open fun initViews() {}

    open fun initObserve() {}

    open fun initViewModel() {}

    /**
     * 获取安全的 Activity 引用
     */
    protected fun getSafeActivity(): FragmentActivity? {
        // requireActivity throws IllegalStateException when detached; this turns that into a
        // logged null.
        return try {
            requireActivity()
        } catch (e: IllegalStateException) {
            LogChannels.deviceLogger.warn("BaseVMFragment: Fragment not attached to Activity, class=${this::class.java.simpleName}")
            null
        }
    }

    protected fun postOnAliveView(block: () -> Unit) {
        // With no live view, nothing is posted.
        val currentBinding = _binding ?: return
        currentBinding.root.post {
            runIfBindingCurrent(currentBinding, block)
        }
    }

    private inline fun runIfBindingCurrent(currentBinding: VB, block: () -> Unit) {
        // Identity check against the snapshot: if the view was destroyed, or destroyed and
        // re-inflated, before the post runs, _binding is null or a new object and the block is
        // skipped.
        if (_binding !== currentBinding) return
        block()
    }
}
