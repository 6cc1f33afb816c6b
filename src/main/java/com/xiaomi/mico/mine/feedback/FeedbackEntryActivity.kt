/*
 * Shows a list of feedback entry points and opens a feedback page for the row the user taps,
 * through router URIs. The view model's items flow feeds the adapter, and the adapter's click
 * callback goes to dispatchItem, which picks the target by item kind. The action bar gets a
 * notification text action. Each onResume asks the feedback manager whether new replies exist and
 * shows or clears a red dot on that action. Any FeedbackSubmittedEvent on the event bus closes the
 * screen.
 */
package com.xiaomi.mico.mine.feedback

import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.mine.FeedbackEntryBinding
import app.res2.Dimens
import app.resources.ColorResources
import app.router.uri.openUriForResult
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.base.BaseVMActivity
import com.xiaomi.mico.api.model.event.FeedbackSubmittedEvent
import com.xiaomi.mico.mine.MineDrawables
import com.xiaomi.mico.mine.MineStrings
import com.xiaomi.mico.mine.usagehelp.UsageHelpUrls
import com.xiaomi.mico.utils.expandTouchArea
import com.xiaomi.mico.widget.addTextAction
import com.xiaomi.mico.widget.setTitleText
import com.xiaomi.mico.widget.setUpClickListener
import com.xiaomi.smarthome.router.annotation.RouterUri
import kotlinx.coroutines.launch
import miuix.appcompat.app.ActionBar
import eventbus.EventBus

@RouterUri(path = ["mico://setting/user_feedback"])
class FeedbackEntryActivity : BaseVMActivity<FeedbackEntryBinding, FeedbackEntryViewModel>() {

    companion object {}

    override val viewModel: FeedbackEntryViewModel by viewModels()

    /**
     * Stays null until initActionBar adds the text action, and showNewReplyDot does nothing while
     * it is null.
     */
    private var notificationView: TextView? = null

    override val showActionBar: Boolean = true

    /**
     * Lazy, so the adapter and its click callback are first built when initViews attaches it.
     */
    private val feedbackAdapter by lazy {
        FeedbackEntryAdapter { item -> dispatchItem(item) }
    }

    /**
     * 根据列表项类型进入对应的反馈处理逻辑。
     */
    private fun dispatchItem(item: FeedbackEntryItem) {
        // Group title rows are headers and do nothing when tapped. Device rows pass their id on,
        // and fixed rows map their type to the app-problem or all-device page.
        when (item) {
            is FeedbackEntryItem.FixedItem -> {
                when (item.type) {
                    FeedbackEntryItem.FixedType.APP_PROBLEM -> openAppProblemFeedback()
                    FeedbackEntryItem.FixedType.ALL_DEVICE -> openUserFeedbackWeb()
                }
            }

            is FeedbackEntryItem.DeviceItem -> {
                openDeviceFeedback(item.deviceId)
            }

            is FeedbackEntryItem.GroupTitleItem -> Unit
        }
    }

    private fun openUserFeedbackWeb() {
        openUriForResult("mico://web/common_web", mapOf(
            "common_web_url" to UsageHelpUrls.getInitHelpUrl(),
            "common_web_title" to getString(MineStrings.mine_user_feedback_title),
            "from_user_feedback" to true,
        ))
    }

    /**
     * 进入指定设备反馈页。
     */
    private fun openDeviceFeedback(deviceId: String) {
        openUriForResult("mico://setting/device_feedback", mapOf(
            "extra_device_id" to deviceId,
        ))
    }

    /**
     * 进入应用问题反馈页。
     */
    private fun openAppProblemFeedback() {
        // Uses the same route as device feedback, but passes the app-problem flag, an icon and a
        // preset tag id instead of a device id.
        openUriForResult(
            "mico://setting/device_feedback", mapOf(
                "extra_is_app_problem" to true,
                "extra_app_icon_res" to MineDrawables.mine_ic_feedback_app,
                "extra_preset_wide_tag_id" to 6751L
            )
        )
    }

    private fun openFeedbackNotification() {
        openUriForResult(
            "mico://common/feed_back_notification",
        )
    }

    private fun showNewReplyDot(hasNewReply: Boolean) {
        val notification = notificationView ?: return
        // Passing 0 for the end drawable removes the dot when there is no new reply.
        notification.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            if (hasNewReply) MineDrawables.mine_bg_red_dot else 0,
            0
        )
        notification.compoundDrawablePadding = resources.getDimensionPixelSize(Dimens.size_4dp)
    }

    override fun initViews(binding: FeedbackEntryBinding) {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = feedbackAdapter
    }

    override fun getNavigationBarColor(): Int {
        return ContextCompat.getColor(this, ColorResources.color_bg_canvas_low)
    }

    override fun initActionBar(actionBar: ActionBar) {
        super.initActionBar(actionBar)

        actionBar.setTitleText(getString(MineStrings.mine_user_feedback_title))

        actionBar.setUpClickListener {
            finish()
        }

        actionBar.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, ColorResources.color_bg_canvas_low)))

        notificationView = actionBar.addTextAction(
            getString(MineStrings.mine_user_feedback_notification),
            ColorResources.color_text_primary,
        ) {
            openFeedbackNotification()
        }
        notificationView?.expandTouchArea(12)
    }

    override fun initObserve() {
        lifecycleScope.launch {
            // Tied to lifecycleScope only, so it keeps submitting lists to the adapter until the
            // activity is destroyed, including while stopped.
            viewModel.items.collect {
                feedbackAdapter.submitItems(it)
            }
        }

        lifecycleScope.launch {
            // Starts collecting whenever the lifecycle reaches CREATED and cancels when it falls
            // below that. Any submitted-feedback event then finishes this screen.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                EventBus.observe(FeedbackSubmittedEvent::class.java).collect {
                    finish()
                }
            }
        }
    }

    override fun initViewModel() {
        viewModel.loadItems()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning from the notification page re-checks for replies. The
        // callback checks isFinishing and isDestroyed because the answer can arrive after the
        // activity is gone.
        MicoFactory.getFeedbackManager().loadHasNewFeedbackReply(applicationContext) {
            if (isFinishing || isDestroyed) return@loadHasNewFeedbackReply
            showNewReplyDot(it)
        }
    }

    override fun createBinding(): FeedbackEntryBinding {
        return FeedbackEntryBinding.inflate(layoutInflater)
    }
}
