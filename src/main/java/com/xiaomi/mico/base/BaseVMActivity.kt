/*
 * Base activity that creates a view binding, makes its root the content view, then runs the
 * subclass setup hooks and subscribes to the view model's progress-dialog and toast flows.
 * Subclasses supply createBinding and viewModel. Setup runs in a fixed order: initViews, the base
 * event collectors, initObserve, then initViewModel.
 */
package com.xiaomi.mico.base

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.xiaomi.mico.common.util.ToastUtil
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBinding

abstract class BaseVMActivity<V : ViewBinding, VM : BaseViewModel> : MiuixBaseActivity() {
	var binding: V? = null
	abstract val viewModel: VM

	/**
	 * 是否在 onCreate() 中初始化根视图。
	 */
	protected open fun shouldInitializeContent(): Boolean = true

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// When this returns false, binding stays null and none of the setup steps or flow
		// collectors below run.
		if (!shouldInitializeContent()) {
			return
		}

		binding = createBinding()
		setContentView(binding!!.getRoot())
		initViews(binding!!)
		initBaseEvents()
		initObserve()
		initViewModel()
	}

	abstract fun createBinding(): V  //viewBinding

	open fun initViews(binding: V) {}

	open fun initViewModel() {}

	open fun initObserve() {}

	private fun initBaseEvents() {
		// Each flow gets its own coroutine in lifecycleScope, so one collector suspending never
		// blocks the others, and all stop when the activity is destroyed.
		lifecycleScope.launch {
			viewModel.showProgressDialogStringFlow.collect { msg -> showProgressDialog(msg) }
		}
		lifecycleScope.launch {
			viewModel.showProgressDialogIntResFlow.collect { res ->
				showProgressDialog(getString(res))
			}
		}
		lifecycleScope.launch {
			viewModel.showProgressDialogFlow.collect {
				// The pair's first and second values go to the three-argument showProgressDialog,
				// with null as the third argument.
				showProgressDialog(it.first, it.second, null)
			}
		}
		lifecycleScope.launch {
			viewModel.dismissProgressDialogFlow.collect {
				dismissProgressDialog()
			}
		}
		//toast
		lifecycleScope.launch {
			viewModel.showToastStringFlow.collect { msg -> ToastUtil.showToastWithContextText(this@BaseVMActivity, msg) }
		}
		lifecycleScope.launch {
			viewModel.showToastIntResFlow.collect { res -> ToastUtil.showToastResIdWithContext(this@BaseVMActivity, res) }
		}
	}


}
