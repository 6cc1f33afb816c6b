/*
 * Collects a problem report or suggestion, validates it, optionally gathers device logs, and hands
 * everything to FeedbackUtils for upload. The user writes text, picks a tag on a separate wide-tag
 * page (result 3131), attaches up to four images (result 3130), and may pick a device and an
 * occurrence time. The shared FeedbackUtils.feedbackContext selector holds the chosen tag, and its
 * tag list is cached in the "feedback" SharedPreferences along with the contact. Submitting runs
 * submit, then optional log dialogs, then commitFeedback, then uploadFeedback. commitFeedback may
 * hold the upload until a BLE log fetch, an UploadLogEvent or a 30-second timeout releases it,
 * coordinated through the withLog, bleLogDone, waitingBleLog and bleLogUploaded flags.
 */
package com.xiaomi.mico.module.feedback

import app.diagnostics.LogChannels

import adapter.DeviceStatusAdapter
import android.Manifest
import android.animation.ValueAnimator
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xiaomi.mico.R
import com.xiaomi.mico.api.ApiConstants
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiHelper
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.api.model.Remote
import com.xiaomi.mico.api.model.ThirdPartyResponse
import com.xiaomi.mico.api.model.event.ProvisioningFeedbackFinish
import com.xiaomi.mico.application.reportCurrentDevice
import com.xiaomi.mico.application.MicoEvent
import com.xiaomi.mico.base.BaseVMActivity
import com.xiaomi.mico.bluetooth.BindDeviceInfo
import com.xiaomi.mico.bluetooth.BlePackageHelper
import com.xiaomi.mico.bluetooth.BleSetupManager
import com.xiaomi.mico.common.stat.PersonalCenterStatUtil
import com.xiaomi.mico.common.stat.StatKey
import com.xiaomi.mico.common.stat.StatManger
import com.xiaomi.mico.common.util.GsonUtil
import com.xiaomi.mico.common.util.ImageFileUtil
import com.xiaomi.mico.common.util.ObjectUtils
import com.xiaomi.mico.common.util.PermissionHelper
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog
import com.xiaomi.mico.module.feedback.FeedbackDeviceResolver.describeMico
import com.xiaomi.mico.module.feedback.FeedbackDeviceResolver.describeSnapshot
import com.xiaomi.mico.module.feedback.FeedbackDeviceResolver.toSnapshot
import com.xiaomi.mico.module.feedback.vm.FeedbackTagViewModel
import com.xiaomi.mico.module.feedback.vm.FeedbackTagViewModel.FeedbackTagResult
import com.xiaomi.mico.module.feedback.vm.FeedbackTagViewModel.UiState
import com.xiaomi.mico.provisioning.util.ProvisioningManager
import com.xiaomi.mico.setting.MicoLocationActivity
import com.xiaomi.mico.utils.tintDrawable
import com.xiaomi.mico.widget.SwitchTabView
import com.xiaomi.mico.widget.showMiuiDialog
import com.xiaomi.mico.widget.showDateTimePicker
import com.xiaomi.smarthome.core.server.internal.bluetooth.model.BluetoothCache
import com.xiaomi.smarthome.library.bluetooth.utils.BluetoothUtils
import com.xiaomi.smarthome.router.annotation.RouterUri
import app.ui.binding2.AccountFormBinding
import feedback.FeedbackTagSelector
import feedback.FeedbackUtils
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import logging.AppLog
import logging.Loggers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.router.uri.openUriForResult
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 问题反馈输入页面
 */
@RouterUri(path = ["mico://common/feed_back_input_v3"])
class FeedbackInputActivityV3 :
    BaseVMActivity<AccountFormBinding, FeedbackTagViewModel>() {

    /**
     * Read from the "is_init_feedback" extra. Together with fromReason != 1 it turns on the BLE
     * log fetch and the onUploadFromInit path.
     */
    private var isFromInit: Boolean = false
    /**
     * Read from the "is_feedback_reason" extra. The value 1 skips the BLE fetch, sends uploads
     * down the non-init branch, and preselects a tag under wide tag id 1521.
     */
    private var fromReason: Int = 0

    /**
     * A non-empty address makes commitFeedback check BLE log support for that device before
     * uploading, unless the init BLE fetch already governs the wait.
     */
    private var deviceAddress: String? = null

    /**
     * Set by the device list and cleared when the special-tag state flips in onActivityResult.
     * prepareSelectedMico replaces or keeps it right before each upload.
     */
    private var selectedMico: Admin.Mico? = null
    /**
     * Rebuilt on every pickImage call; the field keeps the latest helper alive while its
     * permission request is pending.
     */
    private var permissionHelper: PermissionHelper? = null

    /**
     * The user's log choice, set by both buttons and by every dialog path. commitFeedback and
     * uploadLogEvent read it to decide whether to wait for logs.
     */
    private var withLog: Boolean = false
    /**
     * True when the first button is pressed on any tab except 1. submit then asks whether to
     * attach logs instead of committing directly.
     */
    private var askLogUpload: Boolean = false
    /**
     * Set by any UploadLogEvent, whatever its status. In the deviceAddress branch it lets
     * commitFeedback upload at once instead of arming the timeout.
     */
    private var bleLogUploaded: Boolean = false
    /**
     * True only once the BLE subscription has actually been created. It gates both the wait in
     * commitFeedback and the release in onDestroy.
     */
    private var bleFetchStarted: Boolean = false
    /**
     * Set when the BLE subscription emits, fails or times out, so a later commit need not wait.
     */
    private var bleLogDone: Boolean = false

    /**
     * True while a commit is parked until the BLE fetch ends. onBleLogReady uploads and clears it;
     * onBleLogTimeout clears it.
     */
    private var waitingBleLog: Boolean = false
    private var bleSubscription: Subscription? = null

    /**
     * Countdown label and submit button of the log preview dialog. startCountdown updates them,
     * and the button stays disabled until the count reaches 0.
     */
    private var countdownView: TextView? = null
    private var launcher: Button? = null

    /**
     * Epoch milliseconds of the picked occurrence time; it stays 0 until showTimestamp stores a
     * value.
     */
    private var occurrenceTime: Long = 0

    /**
     * First set from the text field in submitFeedback, then rebuilt by buildContent before every
     * upload.
     */
    private var contentText: String = ""

    /**
     * Paths of attached images, without duplicates. Once it holds 4, the add frame is hidden;
     * removing one shows it again.
     */
    private val picPaths: MutableList<String> = ArrayList()
    /**
     * False when the area code is Taiwan. That hides the tag row and lifts the tag requirement in
     * submit.
     */
    private var isMainlandArea: Boolean = true

    private val viewModelLazy: Lazy<FeedbackTagViewModel> = viewModels()

    override fun createBinding(): AccountFormBinding {
        return AccountFormBinding.inflate(layoutInflater)
    }

    override val viewModel: FeedbackTagViewModel
        get() = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {

        // The extras are read here, before super.onCreate, so the fields are set by the time the
        // base class continues.
        reportCurrentDevice()
        isFromInit = intent.getBooleanExtra("is_init_feedback", false)
        fromReason = intent.getIntExtra("is_feedback_reason", 0)
        deviceAddress = intent.getStringExtra("feedback_device_address")

        // The registration is paired with unregister in onDestroy, and is needed for
        // uploadLogEvent to receive UploadLogEvent posts.
        EventBus.getDefault().register(this)

        PersonalCenterStatUtil.recordClickEvent("feedback")
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The selector lives in FeedbackUtils beyond this screen. Resetting both indices to -1
        // leaves no tag selected for the next feedback session.
        val selector = FeedbackUtils.feedbackContext
        if (selector != null) {
            selector.wideTagIndex = -1
            selector.tagIndex = -1
        }
        // Release runs only if the fetch was started, since startBleLogFetchIfNeeded can return
        // early without subscribing.
        if (bleFetchStarted) {
            if (bleSubscription?.isUnsubscribed != true) {
                bleSubscription?.unsubscribe()
            }
            LogChannels.feedbackLogger.info("onDestroy BleTransFileHelper release")
            BleSetupManager.release()
        }
        // Pending what=1 messages are dropped so onBleLogTimeout cannot upload after the activity
        // is gone. The handler is then nulled, which makes later safe-call uses no-ops.
        timeoutHandler?.removeCallbacksAndMessages(null)
        timeoutHandler = null
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // The red dot is refreshed on every resume, so replies read on the notification page clear
        // it on return.
        setNewReplyIndicator(FeedbackReplyManager.getInstance(this).newReplies)
    }

    override fun initViews(binding: AccountFormBinding) {
        if (ApiConstants.isAreaCodeInTaiWan()) {
            binding.relativeContainer.isVisible = false
        }
        isMainlandArea = !ApiConstants.isAreaCodeInTaiWan()

        if (intent.hasExtra("extra_topic")) {
            binding.firstEditText.setText(intent.getStringExtra("extra_topic"))
        }

        // Each tab switch records a statistic for tab 0 or 1, updates the view model, and
        // re-renders from the new uiState.
        binding.switchTabView.setOnTabSelectedListener(object :
            SwitchTabView.OnTabSelectedListener {
            override fun onTabSelected(tabIndex: Int) {
                when (tabIndex) {
                    0 -> {
                        StatManger.recordEventWithHardware(StatKey.feedback_type_problem)
                    }
                    1 -> {
                        StatManger.recordEventWithHardware(StatKey.feedback_type_suggest)
                    }
                }
                viewModel.updateTab(tabIndex)
                updateViewState(binding, viewModel.uiState.value)
            }
        })
        // Brings the view model in line with whichever tab the view starts on, before the first
        // render.
        viewModel.switchTab(binding.switchTabView.currentTab)
        updateViewState(binding, viewModel.uiState.value)

        // Hard cap of 1000 characters; a paste of 1200 keeps the first 1000 and shows a toast.
        // Whitespace-only text is not trimmed because of the isEmpty(trim) check.
        binding.firstEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s != null && !TextUtils.isEmpty(s.toString().trim()) && s.length > 1000) {
                    s.delete(1000, s.length)
                    Toast.makeText(this@FeedbackInputActivityV3, R.string.no_more_text, Toast.LENGTH_SHORT).show()
                }
            }
        })

        // Same rule for the contact field, capped at 100 characters. submit checks this limit
        // again on the trimmed text.
        binding.secondEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s != null && !TextUtils.isEmpty(s.toString().trim()) && s.length > 100) {
                    s.delete(100, s.length)
                    Toast.makeText(this@FeedbackInputActivityV3, R.string.user_input_contact_max, Toast.LENGTH_SHORT).show()
                }
            }
        })

        // Any throwable while reading the current device is swallowed, and text7 keeps its layout
        // text.
        try {
            binding.text7.text = getString(
                R.string.feedback_miui_version,
                MicoFactory.getMicoManager().getCurrentMico()?.name ?: ""
            )
        } catch (ignore: Throwable) {
        }

        // The device picker row starts hidden; onActivityResult shows it only when a special tag
        // is selected.
        binding.firstText.isVisible = false
        binding.relativeContainer.isVisible = FeedbackUtils.feedbackContext != null && isMainlandArea

        binding.titleBar.setLeftIconWithPadding()
        binding.titleBar.setLeftClickListener { onBackPressed() }
        binding.titleBar.setRightClickListener { notifyClick() }
        binding.titleBar.setBackground(null)
        binding.titleBar.rightButton.background = null
        binding.titleBar.leftIcon.tintDrawable(ContextCompat.getColor(this, R.color.black_primary_text))
        binding.relativeContainer.setOnClickListener { submitFeedback() }
        binding.firstText.setOnClickListener { showDeviceList() }
        binding.relativeContainer2.setOnClickListener { selectTimeClick() }
        binding.firstIcon.setOnClickListener { pickImage() }
        // The plain submit button asks about logs on every tab except tab 1, and starts with logs
        // off.
        binding.firstButton.setOnClickListener {
            askLogUpload = binding.switchTabView.currentTab != 1
            withLog = false
            submit(binding)
        }
        // The log button commits with logs and skips the askLogUpload dialog.
        binding.secondButton.setOnClickListener {
            withLog = true
            askLogUpload = false
            submit(binding)
        }
        // The cached contact and tags are restored first, so the UI has a selector before the view
        // model's fresh tag load arrives. The BLE fetch starts last.
        restoreContact(binding)
        loadTags()
        viewModel.loadFeedbackTags(isFromInit, fromReason)
        startBleLogFetchIfNeeded()
    }

    override fun getNavigationBarColor(): Int {
        return ContextCompat.getColor(this, R.color.home_bkg)
    }

    override fun initViewModel() {

    }

    override fun initObserve() {
        // Events are collected only while the activity is at least started, so the result of a
        // load finishing in the background is handled on return.
        lifecycleScope.launchWhenStarted {
            viewModel.eventFlow.collect { state ->
                when (state) {
                    is FeedbackTagResult.Loading -> {
                        // Fresh tags are persisted first, then the screen is re-rendered so the
                        // tag row can appear now that a selector exists.
                        saveTags()
                        binding?.let {
                            updateViewState(it, viewModel.uiState.value)
                        }

                        // If nothing is selected and fromReason is 1, the last tag of the wide tag
                        // with id 1521 is chosen. Example: that wide tag at index 2 with 5 tags
                        // gives wideTagIndex 2 and tagIndex 4.
                        var tag = FeedbackUtils.feedbackContext.selectedTag
                        if (tag == null && fromReason == 1) {
                            val wideTags = FeedbackUtils.feedbackContext?.currentWideTags ?: emptyList()
                            val index = wideTags.indexOfFirst { it.wideTagId.toInt() == 1521 }
                            if (index >= 0) {
                                val tags = wideTags[index].tags ?: emptyList()
                                if (tags.isNotEmpty()) {
                                    val selector = FeedbackUtils.feedbackContext
                                    selector.wideTagIndex = index
                                    selector.tagIndex = tags.size - 1
                                    tag = FeedbackUtils.feedbackContext.selectedTag
                                }
                            }
                        }
                        // A resolved tag is shown in the tag row, and the row is forced visible.
                        if (tag != null) {
                            binding?.text2?.text = tag.tagContent
                            binding?.relativeContainer?.isVisible = true
                        }
                    }

                    is FeedbackTagResult.Failure -> {
                        // Failures are only logged; the screen keeps whatever tags loadTags
                        // restored.
                        AppLog.e(state.error)
                    }
                }
            }
        }
    }


    /**
     * Renders the tab-dependent parts: hint, title, log button and contact field (tab 0 only). Tab
     * 1 relabels the first button. The time row relativeContainer2 is hidden on every render.
     */
    private fun updateViewState(
        binding: AccountFormBinding,
        uiState: UiState
    ) {
        binding.firstEditText.hint = getString(uiState.contentHintRes)
        binding.text1.text = getString(uiState.titleRes)
        binding.relativeContainer2.isVisible = false
        binding.secondButton.isVisible = uiState.showUploadLog
        binding.firstButton.setText(
            if (uiState.tabIndex == 1) {
                R.string.feedback_tip_3
            } else {
                R.string.submit
            }
        )
        binding.secondEditText.isVisible = uiState.tabIndex == 0
        binding.relativeContainer.isVisible =
            FeedbackUtils.feedbackContext != null && isMainlandArea
    }

    /**
     * commit writes synchronously, so the contact is on disk before a later upload can finish the
     * activity.
     */
    private fun saveContact(binding: AccountFormBinding) {
        val prefs = getSharedPreferences("feedback", MODE_PRIVATE)
        prefs.edit().putString("contact", binding.secondEditText.text.toString().trim())
            .commit()
    }

    /**
     * A missing key restores an empty contact field.
     */
    private fun restoreContact(binding: AccountFormBinding) {
        val prefs = getSharedPreferences("feedback", MODE_PRIVATE)
        binding.secondEditText.setText(prefs.getString("contact", ""))
    }

    /**
     * Gson returns null for the empty default, so on first run feedbackContext stays as it was.
     * Otherwise a new FeedbackTagSelector built from the cached list replaces it.
     */
    private fun loadTags() {
        val prefs = getSharedPreferences("feedback", MODE_PRIVATE)
        val tagsJson = prefs.getString("tags", "")
        val type = object : TypeToken<List<ThirdPartyResponse.WideTag>>() {}.type
        val tags = GsonUtil.getGson().fromJson<List<ThirdPartyResponse.WideTag>?>(tagsJson, type)
        if (tags != null) {
            FeedbackUtils.feedbackContext = FeedbackTagSelector(tags)
        }
    }

    /**
     * Serializes the selector's full wideTags list, not the filtered current set, so loadTags can
     * rebuild it later.
     */
    private fun saveTags() {
        val gson = Gson()
        val tagJson = gson.toJson(FeedbackUtils.feedbackContext.wideTags)

        val sp = getSharedPreferences("feedback", MODE_PRIVATE)
        sp.edit().putString("tags", tagJson).commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Image pick: the URI is resolved to a file path, and a null path or one already attached
        // is ignored.
        if (requestCode == 3130 && resultCode == RESULT_OK && data != null) {
            val picFilePath = ImageFileUtil.getPath(this, data.getData())
            if (picFilePath != null && !picPaths.contains(picFilePath)) {
                val picItem = layoutInflater.inflate(
                    R.layout.feedback_submit_pic_item,
                    null
                ) as FeedbackPicItem
                // The path is stored as the view tag so removePicture can find the matching entry
                // in picPaths.
                picItem.setTag(picFilePath)
                // Decodes a 74 by 74 thumbnail for the preview.
                val bitmap = ObjectUtils.decodeBitmap(picFilePath, 74, 74)
                val picimg = picItem.findViewById<ImageView>(R.id.image)
                picimg.setImageBitmap(bitmap)
                val delimg = picItem.findViewById<ImageView>(R.id.delete_img)
                delimg.setOnClickListener { removePicture(picItem) }
                // Each new image goes before the last child of the container, keeping that last
                // child at the end.
                binding?.linearContainer?.addView(
                    picItem,
                    (binding?.linearContainer?.childCount ?: 1) - 1
                )
                picPaths.add(picFilePath)
                // With 4 images the add frame is hidden, which stops further picks.
                binding?.frameContainer?.setVisibility(if (picPaths.size >= 4) View.GONE else View.VISIBLE)
            }
        } else if (requestCode == 3131 && resultCode == RESULT_OK) {
            // Tag page result: the chosen tag's text is shown.
            val tag = FeedbackUtils.feedbackContext.selectedTag
            if (tag != null) binding?.text2?.setText(tag.tagContent)
            // When the special-tag state no longer matches the picker row's visibility, the chosen
            // device is cleared. That way a device picked for a different tag kind is not sent.
            val isSpeciaTag = FeedbackUtils.feedbackContext.isSpecialTagSelected()
            if (isSpeciaTag != (binding?.firstText?.getVisibility() == View.VISIBLE)) {
                selectedMico = null
            }
            binding?.firstText?.setVisibility(if (isSpeciaTag) View.VISIBLE else View.GONE)
            // Both dialogs check their own tag kind and return early, so at most the ones matching
            // the selected tag appear.
            showConfirmDialog()
            showLocationDialog()
        }
    }

    private fun showConfirmDialog() {
        // The hint is shown only for an awaken tag; its single button just dismisses it.
        if (!FeedbackUtils.isAwakenTag(FeedbackUtils.feedbackContext.selectedTag)) {
            return
        }
        CommonAlertDialog.Builder(this)
            .setTitle(getString(R.string.feedback_awaken_title))
            .setIcon(Gravity.CENTER)
            .setMessage(getString(R.string.feedback_awaken_desc))
            .setWindowGravity(Gravity.BOTTOM)
            .setFocusable(false)
            .setNegativeButton(getString(R.string.ok)) { _, _ -> }
            .showDialog()
    }

    private fun showLocationDialog() {
        // Only for a location tag. The config button opens the location screen for the current
        // device and closes this form, dropping the unsent feedback.
        if (!FeedbackUtils.isLocationTag(FeedbackUtils.feedbackContext.selectedTag)) {
            return
        }
        CommonAlertDialog.Builder(this)
            .setTitle(getString(R.string.feedback_location_title))
            .setIcon(Gravity.CENTER)
            .setMessage(getString(R.string.feedback_location_desc))
            .setWindowGravity(Gravity.BOTTOM)
            .setFocusable(false)
            .setPositiveButton(R.string.cancel) { _, _ -> }
            .setNegativeButton(getString(R.string.feedback_config)) { _, _ ->
                MicoLocationActivity.start(
                    context,
                    MicoFactory.getMicoManager().getCurrentMicoID()
                )
                finish()
            }
            .showDialog()
    }

    /**
     * Last choice before logs: continue commits without logs, and go upload asks the device to
     * record audio.
     */
    private fun showLogChoiceDialog(binding: AccountFormBinding) {
        CommonAlertDialog.Builder(this)
            .setTitle(getString(R.string.feedback_audio_not_uploaded_title))
            .setIcon(Gravity.CENTER)
            .setMessage(getString(R.string.feedback_audio_not_uploaded_desc))
            .setWindowGravity(Gravity.CENTER)
            .setFocusable(false)
            .setPositiveButton(R.string.feedback_audio_not_uploaded_continue) { _, _ ->
                StatManger.recordEventWithHardware(StatKey.feedback_without_log)
                withLog = false
                commitFeedback(binding)
            }
            .setNegativeButton(getString(R.string.feedback_audio_not_uploaded_go_upload)) { _, _ ->
                requestVoiceRecord(binding)
            }
            .showDialog()
    }


    /**
     * First log prompt for difficult-awaken tags: submit commits without logs, and grant leads on
     * to showLogChoiceDialog.
     */
    private fun showLogPrompt(binding: AccountFormBinding) {
        CommonAlertDialog.Builder(this)
            .setTitle(getString(R.string.feedback_dialog_title))
            .setIcon(Gravity.CENTER)
            .setMessage(getString(R.string.feedback_dialog_desc))
            .setWindowGravity(Gravity.CENTER)
            .setFocusable(false)
            .setPositiveButton(R.string.submit) { _, _ ->
                StatManger.recordEventWithHardware(StatKey.feedback_without_log)
                withLog = false
                commitFeedback(binding)
            }
            .setNegativeButton(R.string.grant) { _, _ ->
                showLogChoiceDialog(binding)
            }
            .showDialog()
    }

    // Asks the device to record wake-up audio, then shows the upload countdown
    private fun requestVoiceRecord(binding: AccountFormBinding) {
        // Remote call on the current device with a message built from 10. On success the countdown
        // preview opens; on failure only a toast appears and nothing is committed.
        ApiHelper.remote(
            MicoFactory.getMicoManager().currentMico.deviceID,
            "pnshelper",
            "record_wakeup_audio",
            Remote.Request.buildVoiceRecordMessage(10),
            object : ApiRequest.Listener<Remote.Response.NullInfo> {
                override fun onSuccess(response: Remote.Response.NullInfo) {
                    showLogPreview(binding)
                }

                override fun onFailure(apiError: ApiError) {
                    ToastUtil.showToastResId(R.string.feedback_record_audio_failed)
                }
            },
            Remote.Response.NullInfo::class.java
        )
    }

    /**
     * The dialog's submit stays disabled until startCountdown reaches 0. Pressing it then commits
     * with logs.
     */
    private fun showLogPreview(binding: AccountFormBinding) {
        val view = LayoutInflater.from(this).inflate(R.layout.fb_voice, null) as View
        countdownView = view.findViewById(R.id.number)
        launcher = view.findViewById(R.id.submit)
        launcher?.isEnabled = false
        launcher?.setOnClickListener { v: View? ->
            StatManger.recordEventWithHardware(StatKey.feedback_with_log)
            withLog = true
            commitFeedback(binding)
        }
        startCountdown()
        CommonAlertDialog.Builder(this)
            .setView(view)
            .setWindowGravity(Gravity.CENTER)
            .setFocusable(false)
            .showDialog()
    }

    private fun notifyClick() {
        // Opens the reply notifications and clears the red dot locally, without waiting for a
        // result.
        openUriForResult("mico://common/feed_back_notification")
        setNewReplyIndicator(false)
    }

    /**
     * Opens the wide-tag page for result 3131, passing the typed content. Tab 1 filters by the
     * model_v2 ids and tab 0 excludes them and adds isFromInit. With no tab, only the content is
     * sent.
     */
    private fun submitFeedback() {
        val currentBinding = binding
        contentText = currentBinding?.firstEditText?.text?.toString()?.trim() ?: ""
        var param: Map<String, Any> = mapOf("FEEDBACK_CONTENT" to contentText)
        val modelV2Ids = resources.getString(R.string.model_v2)
        when (binding?.switchTabView?.currentTab) {
            1 -> {
                param = mapOf(
                    "FEEDBACK_CONTENT" to contentText,
                    "EXTRA_PRIME_NAME_FILTER" to modelV2Ids
                )
            }
            0 -> {
                param = mapOf(
                    "is_init_feedback" to isFromInit,
                    "FEEDBACK_CONTENT" to contentText,
                    "EXTRA_PRIME_NAME_EXCLUDE" to modelV2Ids
                )
                // On the init path the shared tag list is filtered before the page opens; any
                // error is ignored and the list stays unfiltered.
                if (isFromInit) {
                    try {
                        FeedbackUtils.filterWideTags(true, true)
                    } catch (e: Throwable) {
                    }
                }
            }
        }
        openUriForResult("mico://common/feed_back_wide_tag_v4", param, 3131)
    }

    private fun showDeviceList() {
        // The dialog is created first so the list's click handler can dismiss it.
        val dialog = CommonAlertDialog.Builder(this).create()
        val view = createDeviceListView(dialog)
        dialog.setCustomViewPadding(view, 0, 0, 0, 0)
        dialog.show()
    }

    private fun createDeviceListView(dialog: DialogInterface): View {
        val micoList = MicoFactory.getMicoManager().getMicoList()
        val statusList = ArrayList<Boolean>()
        val dataList = ArrayList<MutableMap<String?, Any?>?>()

        // Names and online states go into parallel lists in the same order, which the adapter
        // pairs by index.
        for (m in micoList) {
            val data = HashMap<String?, Any?>()
            data["name"] = m.name
            dataList.add(data)
            statusList.add(java.lang.Boolean.valueOf(m.isOnline()))
        }

        val simpleAdapter = DeviceStatusAdapter(
            this, dataList,
            R.layout.feedback_device_item,
            arrayOf<String?>("name"),
            intArrayOf(R.id.textView),
            statusList
        )

        val rootView = LayoutInflater.from(this).inflate(R.layout.feedback_device_dialog, null)
        val listView = rootView.findViewById<ListView>(R.id.device_list)
        listView.adapter = simpleAdapter
        listView.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                val mico = MicoFactory.getMicoManager().micoList[position]
                selectedMico = mico
                binding?.firstText?.text = mico.name
                dialog.dismiss()
            }

        return rootView
    }

    private fun selectTimeClick() {
        // After a pick, showTimestamp formats the time and stores it.
        showDateTimePicker(
            getString(R.string.feference_select_occurrence_date),
            1
        ) { time: Long -> showTimestamp(time) }
    }

    private fun showTimestamp(timeMillis: Long) {
        // Every Calendar is set to the same instant timeMillis. MONTH is zero-based, hence +1. For
        // example, 0 for January shows as 01.
        val dateTime = String.format(
            Locale.getDefault(),
            "%04d年%02d月%02d日 %02d:%02d",
            Calendar.getInstance().apply {
                timeInMillis = timeMillis
            }.get(Calendar.YEAR),
            Calendar.getInstance().apply {
                timeInMillis = timeMillis
            }.get(Calendar.MONTH) + 1,
            Calendar.getInstance().apply {
                timeInMillis = timeMillis
            }.get(Calendar.DAY_OF_MONTH),
            Calendar.getInstance().apply {
                timeInMillis = timeMillis
            }.get(Calendar.HOUR_OF_DAY),
            Calendar.getInstance().apply {
                timeInMillis = timeMillis
            }.get(Calendar.MINUTE)
        )
        AppLog.tag("FeedbackInputActivityV3").debug("occurrenceTimestamp: $timeMillis")
        AppLog.tag("FeedbackInputActivityV3").debug("dateTime: $dateTime")
        // The time is stored and shown only when the formatted string is not empty.
        if (!TextUtils.isEmpty(dateTime)) {
            occurrenceTime = timeMillis
            binding?.text4?.setText(dateTime)
        }
    }

    private fun pickImage() {
        permissionHelper = PermissionHelper(this)
        permissionHelper?.let {
            // Android 13 and above need READ_MEDIA_IMAGES; older versions need
            // READ_EXTERNAL_STORAGE. Both use the same explanation string.
            it.addPermission(
                if (Build.VERSION_CODES.TIRAMISU <= Build.VERSION.SDK_INT) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE,
                R.string.grant_read_perm_desc, R.string.grant_read_perm_desc
            )?.setCallback(object : PermissionHelper.Callback2 {
                override fun onGranted() {
                    // Opens the image picker; onActivityResult handles result 3130.
                    val intent = Intent(Intent.ACTION_PICK)
                    intent.setType("image/*")
                    startActivityForResult(intent, 3130)
                }

                // A permanent denial opens app settings. A plain denial does nothing.
                override fun onNeverAskAgain() {
                    PermissionHelper.openSettings(this@FeedbackInputActivityV3)
                }

                override fun onDenied(permission: String) {}
            })?.request()
        }
    }

    private fun removePicture(picItem: FeedbackPicItem) {
        binding?.linearContainer?.removeView(picItem)
        // The path comes from the tag set in onActivityResult, and the add frame reappears because
        // fewer than 4 images remain.
        picPaths.remove(picItem.getTag() as String)
        binding?.frameContainer?.setVisibility(View.VISIBLE)
    }

    private fun setNewReplyIndicator(hasNewReply: Boolean) {
        // The right button's margin changes with the dot, so the dot has room when shown.
        val spacing = resources.getDimensionPixelOffset(
            if (hasNewReply) R.dimen.title_bar_notify_dot_offset_has_notify else R.dimen.title_bar_notify_dot_offset
        )
        binding?.titleBar?.setRightButtonMarginRight(spacing)
        binding?.titleBar?.showRedDot(hasNewReply)
    }

    private fun onUploadFinish(success: Boolean) {
        // Success closes the form; on failure the input stays so the user can retry.
        dismissProgressDialog()
        Toast.makeText(
            this,
            if (success) R.string.feedback_submit_success else R.string.feedback_submit_failed,
            Toast.LENGTH_SHORT
        ).show()
        if (success) finish()
    }

    private fun startBleLogFetchIfNeeded() {
        // The fetch runs only for init feedback with fromReason other than 1. On Android 12 and
        // above it also needs BLUETOOTH_CONNECT; without it the method returns before
        // bleFetchStarted is set, so commits do not wait.
        if (isFromInit && fromReason != 1) {
            LogChannels.feedbackLogger.info("startBleLogFetchIfNeeded start")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.BLUETOOTH_CONNECT
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                LogChannels.feedbackLogger.warn("startBleLogFetchIfNeeded no BLUETOOTH_CONNECT permission")
                return
            }
            bleFetchStarted = true
            // A 30000 ms timeout turns a stalled transfer into an error. Both success and error
            // then reach onBleLogReady on the main thread, so a waiting commit is never left
            // hanging by this path.
            bleSubscription = BleSetupManager.getInstance(this).transSubject()
                .timeout(30000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { _ -> onBleLogSuccess() },
                    { t -> onBleLogFailed(t as Throwable) })
        } else {
            LogChannels.bleLogger.info("no need to fetch ble log, isFromInit: $isFromInit, fromReason: $fromReason")
        }
    }

    private fun startCountdown() {
        val va = ValueAnimator()
        // Counts from 10 to 0 linearly over 10 seconds; for example, after 4 seconds the label
        // reads 6s.
        va.setIntValues(10, 0)
        va.duration = 10 * 1000L
        va.interpolator = LinearInterpolator()
        va.addUpdateListener { animation ->
            if (countdownView != null) {
                countdownView!!.text = (animation.animatedValue as Int).toString() + "s"
            }
            // At 0 the submit button is enabled and the label is cleared.
            if ((animation.animatedValue as Int) == 0) {
                launcher?.isEnabled = true
                countdownView?.text = ""
            }
        }
        va.start()
    }

    private fun onBleLogReady() {
        // Marks the fetch as finished, whether or not it succeeded, so later commits upload
        // without waiting.
        bleLogDone = true
        // Uploads only if a commit was parked; the flag is cleared first so this path uploads
        // once.
        if (waitingBleLog) {
            waitingBleLog = false
            binding?.let { uploadFeedback(it) }
        }
    }

    private fun onBleLogSuccess() {
        LogChannels.feedbackLogger.info("startBleLogFetchIfNeeded success")
        onBleLogReady()
    }

    private fun onBleLogFailed(t: Throwable) {
        LogChannels.feedbackLogger.error("startBleLogFetchIfNeeded failed", t)
        onBleLogReady()
    }

    private fun uploadFeedback(binding: AccountFormBinding) {
        // Cancels any pending BLE timeout so the same feedback is not uploaded a second time from
        // onBleLogTimeout.
        timeoutHandler?.removeMessages(1)
        // The device must be resolved before buildContent, which reads selectedMico for special
        // tags.
        prepareSelectedMico()
        buildContent(binding)
        val callback = object : FeedbackUtils.UploadCallback {
            override fun onSuccess(success: Boolean) {
                onUploadFinish(success)
            }

            override fun onFailure(throwable: Throwable) {
                dismissProgressDialog()
                Toast.makeText(
                    this@FeedbackInputActivityV3,
                    R.string.feedback_submit_failed,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        // The init path, excluding fromReason 1, first posts ProvisioningFeedbackFinish when
        // launched from device connection, then uploads through onUploadFromInit.
        if (isFromInit && fromReason != 1) {
            LogChannels.feedbackLogger.info("feedback from init, upload log directly, selected=${selectedMico.describeMico()}")
            reportConnectFinish()
            FeedbackUtils.onUploadFromInit(
                this,
                picPaths,
                selectedMico,
                withLog,
                contentText,
                binding.secondEditText.text.toString(),
                true, true, true,
                FeedbackUtils.feedbackContext,
                occurrenceTime,
                callback
            )
        } else {
            // For init feedback the selected device's RTOS flag is used; if there is none, the
            // current device's flag is tried, and an exception falls back to false. Otherwise the
            // current device is read directly.
            val isRtos = if (isFromInit) {
                selectedMico?.hardwareType?.isRTos
                    ?: runCatching { MicoFactory.getMicoManager().currentMico.hardwareType.isRTos }.getOrDefault(false)
            } else {
                MicoFactory.getMicoManager().currentMico.hardwareType.isRTos
            }
            LogChannels.feedbackLogger.info("feedback not from init, upload log with device info, isRtos=$isRtos, selected=${selectedMico.describeMico()}")
            FeedbackUtils.onUpload(
                this,
                picPaths,
                selectedMico,
                withLog,
                contentText,
                binding.secondEditText.text.toString(),
                isRtos, isFromInit, true, true, true,
                FeedbackUtils.feedbackContext,
                occurrenceTime,
                callback
            )
        }
    }

    private fun onBleLogTimeout() {
        // Gives up on the device log: the pending message is cleared, the user is told, and the
        // feedback is uploaded without it.
        timeoutHandler?.removeMessages(1)
        waitingBleLog = false
        LogChannels.feedbackLogger.info("pullDeviceLogTimeOut")
        ToastUtil.showToastResId(R.string.feedback_log_fetch_failed)
        binding?.let { uploadFeedback(it) }
    }

    private fun buildContent(binding: AccountFormBinding) {
        // For a special tag with a chosen device, the text is wrapped with that device's hardware
        // name, ROM version and serial number. Otherwise the trimmed text alone is sent.
        val isAwaken = FeedbackUtils.feedbackContext.isSpecialTagSelected()
        val mico = selectedMico
        if (isAwaken && mico != null) {
            contentText = getString(
                R.string.feedback_content_near_mico,
                binding.firstEditText.text.toString().trim(),
                mico.hardwareType.getName(),
                mico.romVersion,
                mico.serialNumber
            )
        } else {
            contentText = binding.firstEditText.text.toString().trim()
        }
    }

    private fun prepareSelectedMico() {
        // Normal feedback uses the simple rule. Init feedback collects four candidates for the
        // resolver: bind info, the provisioning device, the first bound device, and the current
        // device (null on exception).
        if (!isFromInit) {
            prepareNormalMico()
            return
        }
        val bindMico = (BindDeviceInfo.getInstance()).toSnapshot()
        val provisioningMico = (ProvisioningManager.getCurrentDevice()).toSnapshot()
        val firstProvisionedMico = (ProvisioningManager.getBindDevices().firstOrNull()).toSnapshot()
        val currentMico = runCatching { MicoFactory.getMicoManager().getCurrentMico() }.getOrNull()
        val result = FeedbackDeviceResolver.resolveFeedbackMico(
            isFromInit,
            FeedbackUtils.feedbackContext?.isSpecialTagSelected() == true,
            selectedMico,
            bindMico,
            provisioningMico,
            firstProvisionedMico,
            currentMico
        )
        // The resolver's choice replaces any earlier selection, and its source and reason are
        // logged with every candidate.
        selectedMico = result.mico
        LogChannels.feedbackLogger.info(
            "prepareSelectedMico result source=${result.source}, reason=${result.reason}, isFromInit=$isFromInit, fromReason=$fromReason, deviceAddress=${deviceAddress ?: ""}, nearWakeup=${FeedbackUtils.feedbackContext?.isSpecialTagSelected() == true}, " +
                "selected=${selectedMico.describeMico()}, bindCurrent=${bindMico.describeSnapshot()}, provisioningCurrent=${provisioningMico.describeSnapshot()}, firstBindDevice=${firstProvisionedMico.describeSnapshot()}, currentMico=${currentMico.describeMico()}"
        )
    }

    private fun prepareNormalMico() {
        // A manually picked device is kept only under a special tag; in every other case the
        // current device is used.
        if (FeedbackUtils.feedbackContext?.isSpecialTagSelected() != true || selectedMico == null) {
            selectedMico = MicoFactory.getMicoManager().getCurrentMico()
        }
        LogChannels.feedbackLogger.info("prepareSelectedMico normal feedback, selected=${selectedMico.describeMico()}")
    }

    private fun submit(binding: AccountFormBinding) {
        // A tag is mandatory only in the mainland area. A null context, missing currentWideTags or
        // tagIndex < 0 all count as no tag.
        if (isMainlandArea) {
            val context = FeedbackUtils.feedbackContext
            if (context == null || context.currentWideTags == null || context.tagIndex < 0) {
                Toast.makeText(
                    this,
                    if (binding.switchTabView.currentTab == 1) R.string.feedback_miui_no_tag else R.string.feedback_input_no_tag,
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
        }
        // Checks run in order: tag, then non-empty text, then contact required on tab 0, then
        // contact length. The first failure toasts and stops.
        if (TextUtils.isEmpty(binding.firstEditText.text.toString().trim())) {
            Toast.makeText(this, R.string.feedback_check_tip4, Toast.LENGTH_SHORT).show()
            return
        }
        if (binding.switchTabView.currentTab == 0) {
            if (TextUtils.isEmpty(
                    binding.secondEditText.text.toString().trim()
                )
            ) {
                Toast.makeText(this, R.string.please_input_contact, Toast.LENGTH_SHORT).show()
                return
            }
        }
        if (binding.secondEditText.text.toString().trim()
                .length > 100
        ) {
            Toast.makeText(
                this,
                R.string.user_input_contact_max,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // Difficult-awaken tags always go through the log dialogs, whatever askLogUpload says. Log
        // button presses go straight to the choice dialog.
        if (FeedbackUtils.isDifficultAwakenTag(FeedbackUtils.feedbackContext.selectedTag)) {
            if (withLog) {
                showLogChoiceDialog(binding)
            } else {
                showLogPrompt(binding)
            }
            return
        }
        // Plain submit on tabs other than 1 asks first; each dialog button sets withLog and
        // commits.
        if (askLogUpload) {
            showMiuiDialog {
                setTitle(R.string.feedback_miui_log_title)
                setMessage(R.string.feedback_miui_log_dsec)
                setCancelable(false)
                setPositiveButton(R.string.submit) { _, _ ->
                    StatManger.recordEventWithHardware(StatKey.feedback_without_log)
                    withLog = false
                    commitFeedback(binding)
                }
                setNegativeButton(R.string.grant) { _, _ ->
                    StatManger.recordEventWithHardware(StatKey.feedback_with_log)
                    withLog = true
                    commitFeedback(binding)
                }
            }
        } else {
            if (withLog) {
                StatManger.recordEventWithHardware(StatKey.feedback_with_log)
            }
            commitFeedback(binding)
        }

        // The contact is saved once validation passes, even while a dialog is still waiting for an
        // answer.
        saveContact(binding)
    }

    private fun commitFeedback(binding: AccountFormBinding) {
        // The progress dialog stays up until onUploadFinish or the failure callback dismisses it,
        // including while waiting for logs.
        showProgressDialog(getString(R.string.feedback_commit_progress_message), false, null)
        // Init feedback with a started fetch waits only if logs were requested and the fetch is
        // not done. onBleLogReady later uploads.
        val shouldWaitForBleLog = isFromInit && bleFetchStarted
        if (shouldWaitForBleLog) {
            if (!withLog) {
                LogChannels.feedbackLogger.info("onCommit skip ble log fetch because user chose not to upload logs")
                waitingBleLog = false
                uploadFeedback(binding)
            } else if (bleLogDone) {
                uploadFeedback(binding)
            } else {
                LogChannels.feedbackLogger.info("onCommit waiting for ble log fetch, subscription timeout will handle it")
                waitingBleLog = true
            }
        } else if (!TextUtils.isEmpty(deviceAddress)) {
            if (!withLog) {
                LogChannels.feedbackLogger.info("onCommit deviceAddress present but user chose not to upload logs; skip BLE and upload directly")
                uploadFeedback(binding)
            } else {
                val isBleSupport =
                    BluetoothCache.isSupportPollDeviceLog(
                        deviceAddress,
                        false
                    ) && BluetoothUtils.isBluetoothEnabled() && BluetoothUtils.isBleDeviceConnected(
                        deviceAddress
                    )
                LogChannels.feedbackLogger.info("MICO.ble device isSupport : $isBleSupport")
                if (isBleSupport) {
                    // If the log event already arrived, the upload runs now. Otherwise a 30-second
                    // what=1 message is armed, which uploadLogEvent can cut short with status 1.
                    if (bleLogUploaded) {
                        uploadFeedback(binding)
                    } else {
                        timeoutHandler?.sendEmptyMessageDelayed(1, 30000)
                    }
                } else {
                    uploadFeedback(binding)
                }
            }
        } else {
            uploadFeedback(binding)
        }
    }

    /**
     * Posts to the main looper. A message with what=1 is the BLE log timeout; onDestroy nulls the
     * handler after clearing it.
     */
    private var timeoutHandler: Handler? = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                onBleLogTimeout()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun uploadLogEvent(event: MicoEvent.UploadLogEvent) {
        // Any status marks the log as uploaded. Status 0 carries a log chunk that is appended, and
        // status 1 ends the wait.
        LogChannels.feedbackLogger.info("uploadLogEvent, status: " + event.status)
        bleLogUploaded = true
        if (event.status == 0) {
            val msg = event.msg.toByteArray()
            BlePackageHelper.appendNetConfigLog(msg)
        }
        var commitPending = false
        if (1 == event.status) {
            // Checks whether a commit armed the timeout before clearing it. That marks a commit
            // that is waiting and should now upload.
            commitPending = timeoutHandler?.hasMessages(1) == true
            timeoutHandler?.removeCallbacksAndMessages(null)
        }
        // Uploads run here only when the user opted into logs and a commit is waiting for the
        // finished log. Otherwise commitFeedback has already uploaded directly.
        if (withLog && commitPending) {
            binding?.let { uploadFeedback(it) }
        }
    }

    private fun reportConnectFinish() {
        // The finish event is posted only when the launching intent set "is_from_connect_device".
        if (intent.getBooleanExtra("is_from_connect_device", false)) {
            EventBus.getDefault().post(ProvisioningFeedbackFinish())
        }
    }

    companion object {
        /**
         * Sets only "is_init_feedback", so fromReason stays 0 and deviceAddress stays null for
         * screens started this way.
         */
        fun launch(context: Context, isFromInit: Boolean) {
            val intent = Intent(context, FeedbackInputActivityV3::class.java)
            intent.putExtra("is_init_feedback", isFromInit)
            context.startActivity(intent)
        }
    }
}
