/*
 * Base fragment that inflates a view binding, keeps it only while the view exists, and forwards
 * the view model's progress-dialog and toast events to the host activity. When the view is
 * created, it calls the subclass hooks and the event collectors in a fixed order. The collectors
 * start after initViews and before initObserve and initViewModel. Each event runs on the activity
 * only if that activity is a BaseVMActivity.
 */
package com.xiaomi.mico.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.xiaomi.mico.common.util.ToastUtil
import app.diagnostics.LogChannels
import kotlinx.coroutines.launch

/**
 * 统一管理 BaseViewModel 的事件 Flow 的收集。
 */
abstract class BaseVMPagerFragment<VB : ViewBinding, VM : BaseViewModel> : Fragment() {

    /**
     * Non-null only from onCreateView until onDestroyView.
     */
    private var _binding: VB? = null

    abstract fun getViewModel(): VM
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    // Runs the block on the host activity, if it is a BaseVMActivity
    private fun withBaseVMActivity(block: BaseVMActivity<*, *>.() -> Unit) {
        // Runs in the activity's lifecycleScope, not the view's. If there is no activity, or it is
        // not a BaseVMActivity, the event is dropped without notice.
        activity?.lifecycleScope?.launch {
            (activity as? BaseVMActivity<*, *>)?.block()
        }
    }

    /**
     * Starts six collectors, one for each event flow. Each one keeps suspending on its flow until
     * the view scope is cancelled.
     */
    private fun initBaseEvents() {
        // Each collector runs in the view's lifecycleScope, which ends when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            getViewModel().showProgressDialogStringFlow.collect {
                withBaseVMActivity { showProgressDialog(it) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            getViewModel().showProgressDialogIntResFlow.collect {
                // Inside the block the activity is the receiver, so getString resolves the
                // resource through the activity.
                withBaseVMActivity { showProgressDialog(getString(it)) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            getViewModel().showProgressDialogFlow.collect {
                // The pair's first and second values fill the first two arguments, and the third
                // is always null.
                withBaseVMActivity { showProgressDialog(it.first, it.second, null) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            getViewModel().dismissProgressDialogFlow.collect {
                withBaseVMActivity { dismissProgressDialog() }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            getViewModel().showToastStringFlow.collect {
                // Here this is the activity, which serves as the toast's context.
                withBaseVMActivity { ToastUtil.showToastWithContextText(this, it) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            getViewModel().showToastIntResFlow.collect {
                withBaseVMActivity { ToastUtil.showToastResIdWithContext(this, it) }
            }
        }
    }

    protected val bindingOrNull: VB? get() = _binding
    /**
     * Throws outside the onCreateView to onDestroyView window. Use bindingOrNull where the view
     * may be gone.
     */
    protected val binding: VB get() = _binding!!

    /**
     * 安全获取 Activity，如果 Fragment 未附加则返回 null。
     */
    protected fun getSafeActivity(): FragmentActivity? {
        // requireActivity throws IllegalStateException when the fragment is detached. That case is
        // logged with the concrete class name and returns null.
        return try {
            requireActivity()
        } catch (e: IllegalStateException) {
            LogChannels.deviceLogger.warn("BaseVMPagerFragment: Fragment not attached, class=${this::class.java.simpleName}")
            null
        }
    }

    open fun initViews() {}

    open fun initObserve() {}

    open fun initViewModel() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must be assigned before binding is read on the next line, or the !! would throw.
        _binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the binding does not keep the destroyed view tree alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initBaseEvents()
        initObserve()
        initViewModel()
    }

}
