/*
 * Hosts the child-lock switch screen: a caller starts it with a device id, initViewModel hands
 * that id to the view model to load the current state, and initViews plus initObserve connect the
 * switch to it in both directions. User toggles go to setChildLock, while confirmed values,
 * rollback values and toast texts flow back and are collected in lifecycleScope. Whenever the view
 * model pushes a value, the listener is detached while isChecked is set, so the programmatic
 * change is not sent back as a new request.
 */
package com.xiaomi.mico.k03.settings

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.diagnostics.LogChannels
import com.xiaomi.mico.k03.common.K03BaseActivity
import com.xiaomi.mico.k03.databinding.ActivityK03ChildLockBinding
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.widget.setTitleText
import com.xiaomi.mico.widget.setUpClickListener
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import miuix.appcompat.app.ActionBar

/**
 * K03 儿童锁设置页面。
 */
class K03ChildLockActivity : K03BaseActivity<ActivityK03ChildLockBinding, K03ChildLockViewModel>() {

    override val showActionBar: Boolean = true

    override val viewModel: K03ChildLockViewModel by viewModels()

    override fun createBinding(): ActivityK03ChildLockBinding {
        return ActivityK03ChildLockBinding.inflate(layoutInflater)
    }

    /**
     * Uses the same low canvas color as the action bar background set in initActionBar, so the
     * bars match the page.
     */
    override fun getNavigationBarColor(): Int {
        return ContextCompat.getColor(
            this,
            app.resources.ColorResources.color_bg_canvas_low
        )
    }

    override fun initActionBar(actionBar: ActionBar) {
        super.initActionBar(actionBar)
        actionBar.setTitleText("童锁设置")
        // Up navigation only closes this activity.
        actionBar.setUpClickListener {
            finish()
        }
        
        actionBar.setBackgroundDrawable(ColorDrawable(
            ContextCompat.getColor(
                this,
                app.resources.ColorResources.color_bg_canvas_low
            )
        ))
    }

    /**
     * All page logs go to the device logger behind a fixed prefix.
     */
    private fun logI(message: String) {
        LogChannels.deviceLogger.info("K03ChildLock: $message")
    }

    override fun initViews(binding: ActivityK03ChildLockBinding) {
        // Each user toggle starts a write through the view model; the switch already shows the new
        // position before the result is known.
        binding.switchChildLock.setOnCheckedChangeListener { _, isChecked ->
            logI("childLock switch clicked, checked=$isChecked")
            viewModel.setChildLock(isChecked)
        }
    }

    override fun initViewModel() {
        val deviceId = pageDeviceId
        logI("init deviceId=$deviceId")
        viewModel.init(deviceId)
    }

    override fun initObserve() {
        // Without a binding no collectors start, so the switch would never reflect loaded or
        // rolled back state.
        val binding = this.binding ?: return

        // 儿童锁开关状态变化时更新 UI
        viewModel.childLockEnabled.onEach { isOn ->
            logI("childLockEnabled -> $isOn")
            // Detaching first keeps the assignment below from firing the listener and calling
            // setChildLock again, which would turn a confirmed value into another request.
            binding.switchChildLock.setOnCheckedChangeListener(null)
            binding.switchChildLock.isChecked = isOn
            // The replacement listener forwards toggles to setChildLock without logging them,
            // unlike the one set in initViews.
            binding.switchChildLock.setOnCheckedChangeListener { _, checked ->
                viewModel.setChildLock(checked)
            }
        }.launchIn(lifecycleScope)

        // 回滚开关状态
        viewModel.rollbackChildLock.onEach { isOn ->
            logI("rollbackChildLock -> $isOn")
            // Same detach and reattach pattern; for example, a failed attempt to turn the lock on
            // emits false here and the switch moves back to off without sending another request.
            binding.switchChildLock.setOnCheckedChangeListener(null)
            binding.switchChildLock.isChecked = isOn
            binding.switchChildLock.setOnCheckedChangeListener { _, checked ->
                viewModel.setChildLock(checked)
            }
        }.launchIn(lifecycleScope)

        // Toast 消息
        viewModel.toastMessage.onEach { message ->
            logI("toast shown: $message")
            ToastUtil.showToastWithContextText(this, message)
        }.launchIn(lifecycleScope)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, deviceId: String?) {
            val intent = Intent(context, K03ChildLockActivity::class.java)
            // A null id is stored as an empty string, so the extra is always present.
            intent.putExtra("deviceId", deviceId.orEmpty())
            context.startActivity(intent)
        }
    }
}
