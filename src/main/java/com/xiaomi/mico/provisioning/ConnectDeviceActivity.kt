/*
 * Runs the connect step of device provisioning. It reads flags from the launching intent and hands
 * the Wi-Fi credentials to the view model. It then reacts to the view model's flows by updating
 * status text, showing error, auth-fail or upload-log dialogs, or moving on to the config-device
 * page. Alongside this it loops through four Lottie scenes: each plays once, and the end listener
 * starts the next one. Results are posted on EventBus as success, failure or cancel events, and a
 * ProvisioningFeedbackFinish event closes the screen.
 */
package com.xiaomi.mico.provisioning

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.feedback.UploadLogCallback
import com.xiaomi.mico.api.model.event.ProvisioningCancel
import com.xiaomi.mico.api.model.event.ProvisioningFail
import com.xiaomi.mico.api.model.event.ProvisioningFeedbackFinish
import com.xiaomi.mico.api.model.event.ProvisioningSuccess
import com.xiaomi.mico.base.BaseVMActivity
import com.xiaomi.mico.bluetooth.BleSetupManager
import com.xiaomi.mico.bluetooth.BluetoothHttpProvider
import com.xiaomi.mico.common.util.ObjectUtils
import com.xiaomi.mico.provisioning.util.ErrorDialogData
import com.xiaomi.mico.provisioning.util.ProvisioningManager
import com.xiaomi.mico.provisioning.util.ProvisioningUtil
import com.xiaomi.mico.provisioning.vm.ConnectDeviceViewModel
import com.xiaomi.mico.utils.setVisible
import com.xiaomi.mico.widget.createMiuiDialog
import com.xiaomi.mico.widget.showMiuiDialog
import com.xiaomi.smarthome.combo.HttpApi
import com.xiaomi.smarthome.core.server.internal.bluetooth.BluetoothService
import com.xiaomi.smarthome.router.annotation.RouterUri
import app.provisioning.binding.ConnectDeviceBinding
import app.provisioning.binding.ConnectErrorDialogBinding
import app.diagnostics.LogChannels.deviceLogger
import app.window.DimenUtils
import eventbus.EventBus
import app.res2.StringResources
import app.resources.ColorResources
import app.router.uri.openUriInContextForResult
import kotlinx.coroutines.launch

/**
 * Shows a looping connect animation and status messages while the
 * device is being connected and provisioned.
 */
@RouterUri(path = ["mico://provisioning/connect_device"])
class ConnectDeviceActivity : BaseVMActivity<ConnectDeviceBinding, ConnectDeviceViewModel>() {
    override val viewModel: ConnectDeviceViewModel by viewModels()

    /**
     * These flags come from intent extras in initViews and default to false when an extra is
     * absent; isDongle and fromDongleManager are passed on to the config-device page.
     */
    private var isDongle: Boolean = false
    private var showSwitchAccount: Boolean = false
    private var fromDongleManager: Boolean = false
    /**
     * Index into sceneResIds of the scene now playing; only playScene assigns it, and
     * playNextScene reads it to pick the following scene.
     */
    private var currentSceneIndex = 0
    /**
     * Set at the start of onDestroy, before the animation is cancelled, so playNextScene and
     * onSceneReady stop starting scenes once the activity is going away.
     */
    private var destroyed = false
    /**
     * Makes sure onSceneReady starts scene 0 at most once.
     */
    private var firstSceneStarted = false
    /**
     * True only when ProvisioningManager holds more than one bind device, for example 2 devices
     * gives 2 > 1; the value is forwarded to the config-device page.
     */
    private var isBatchProvisioning: Boolean = false

    /**
     * The array order is the playback order. The modulo in playNextScene wraps the last entry back
     * to the first.
     */
    private val sceneResIds = intArrayOf(
        ProvisioningStrings.provisioning_connect_scene0,
        ProvisioningStrings.provisioning_connect_scene1,
        ProvisioningStrings.provisioning_connect_scene2,
        ProvisioningStrings.provisioning_connect_scene3,
    )

    /**
     * Keyed by resource id, not by index, and filled in the background by the preload callbacks; a
     * scene whose load failed has no entry.
     */
    private val animationCache = mutableMapOf<Int, LottieComposition>()

    /**
     * Because repeatCount is 0, each scene plays once and then ends, so this callback chains the
     * scenes into an endless loop.
     */
    private val animatorListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            playNextScene()
        }
    }

    override fun createBinding(): ConnectDeviceBinding {
        return ConnectDeviceBinding.inflate(layoutInflater)
    }

    override fun initViews(binding: ConnectDeviceBinding) {
        val topOffset: Int = DimenUtils.getStatusBarHeight(this)
        // Leave room for the status bar
        binding.root.setPadding(0, topOffset, 0, 0)

        intent?.let {
            isDongle = it.getBooleanExtra("key_is_dongle", false)
            showSwitchAccount = it.getBooleanExtra("show_switch_account", false)
            fromDongleManager = it.getBooleanExtra("key_from_dongle_manager", false)

            deviceLogger.info("ConnectDeviceActivity isDongle: $isDongle")
            deviceLogger.info("ConnectDeviceActivity showSwitchAccount: $showSwitchAccount")
            deviceLogger.info("ConnectDeviceActivity fromDongleManager: $fromDongleManager")
        }

        // Read once at view setup, so a later change to the bind-device list does not change this
        // flag.
        isBatchProvisioning = ProvisioningManager.getBindDevices().size > 1
        deviceLogger.info("ConnectDeviceActivity isBatch: $isBatchProvisioning")

        // Back presses always open a confirmation dialog instead of leaving at once. The negative
        // button does nothing. The positive button posts ProvisioningCancel, finishes the screen
        // and reopens the scan page. Registering with this activity ties the callback to its
        // lifecycle.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showMiuiDialog {
                    setMessage(ProvisioningStringIds.provisioning_connect_device_back_message)
                    setNegativeButton(ProvisioningStringIds.provisioning_connect_device_back_negative) { _, _ -> }
                    setPositiveButton(ProvisioningStringIds.provisioning_connect_device_back_positive) { _, _ ->
                        lifecycleScope.launch { EventBus.postSuspend(ProvisioningCancel()) }
                        finish()
                        openUriInContextForResult(this@ConnectDeviceActivity, "mico://provisioning/scan_device")
                    }
                }
            }
        })

        // The close icon goes through the dispatcher, so it shows the same confirmation dialog as
        // the system back action.
        binding.ivClose.setOnClickListener {_->
            onBackPressedDispatcher.onBackPressed()
        }

        // Preload all Lottie scenes
        preloadScenes()
    }

    /**
     * Each flow is collected in its own lifecycleScope coroutine, so collection runs from setup
     * until the activity is destroyed, including while it is in the background.
     */
    override fun initObserve() {
        lifecycleScope.launch {
            viewModel.nextPageFlow.collect {
                deviceLogger.info("Provisioning navigationEvent received")
                // Navigation waits until the view model's binding check calls back; if it never
                // calls back, the screen stays here.
                viewModel.checkDeviceBindingWithCallback {
                    navigateToConfigDevice()
                }
            }
        }

        lifecycleScope.launch {
            viewModel.errorDialogFlow.collect { data ->
                deviceLogger.error(
                    "Provisioning errorDialogEvent: errorCode=${data.errorCode}, " +
                    "showRescan=${data.showRescan}, isAuthFail=${data.isAuthFail}, " +
                    "isRtos=${data.isRtos}, isAndroid12Error=${data.isAndroid12Error}"
                )
                // The device key for the failing address is saved before the dialog is shown.
                // ProvisioningFail is posted only after show returns, which does not wait for the
                // user.
                BleSetupManager.saveDeviceKey(this@ConnectDeviceActivity, data.deviceAddress)
                showErrorDialog(data)
                EventBus.postSuspend(ProvisioningFail())
            }
        }

        // Observe device name changes and update header subtitle
        lifecycleScope.launch {
            viewModel.deviceNameFlow.collect { name ->
                deviceLogger.info("Provisioning deviceNameFlow: $name")
                // binding is nullable, so the safe calls silently skip the update when there is no
                // binding.
                binding?.tvHeaderSubtitle?.text = name
            }
        }

        lifecycleScope.launch {
            // setText is given the emitted value directly, so stepFlow and connectStateFlow must
            // emit string resource ids.
            viewModel.stepFlow.collect { step ->
                binding?.tvConnectingStatus?.setText(step)
            }
        }

        lifecycleScope.launch {
            viewModel.connectStateFlow.collect { status ->
                binding?.tvConnectingDesc?.setText(status)
            }
        }

        // Observe retry requests and show upload log dialog
        lifecycleScope.launch {
            // Every choice in this dialog ends in navigateToConfigDevice. Agreeing shows a
            // progress dialog and uploads the log, and both upload callbacks navigate, so a failed
            // upload does not block provisioning.
            viewModel.retryFlow.collect { mico ->
                deviceLogger.info("Provisioning showUploadLogDialogEvent: ${mico.name}")
                showMiuiDialog {
                    setTitle(StringResources.prompt_desc)
                    setMessage(StringResources.prompt_desc_detail)
                    setPositiveButton(StringResources.agree_and_upload) { _, _ ->
                        deviceLogger.info("Provisioning User agreed to upload logs")
                        showProgressDialog("\u4e0a\u4f20\u4e2d...")

                        MicoFactory.getFeedbackManager().uploadNetRetrySuccessLog(context,
                            mico, true, object : UploadLogCallback {
                                override fun onFailure() {
                                    deviceLogger.info("Provisioning Log upload failed")
                                    navigateToConfigDevice()
                                }

                                override fun onSuccess() {
                                    deviceLogger.info("Provisioning Log upload successful")
                                    navigateToConfigDevice()
                                }
                            })
                    }
                    setNegativeButton(StringResources.splash_ad_skip) { _, _ ->
                        deviceLogger.info("Provisioning User declined to upload logs")
                        navigateToConfigDevice()
                    }
                }
            }
        }

        // Observe feedback flow to automatically finish the activity
        lifecycleScope.launch {
            // With State.CREATED the collection is active from creation until destruction, and
            // finish is called on each event received.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                EventBus.observe(ProvisioningFeedbackFinish::class.java).collect {
                    deviceLogger.info("Provisioning Feedback finished event received")
                    finish()
                }
            }
        }
    }

    /**
     * Dismisses any progress dialog left by the log upload, posts ProvisioningSuccess, opens the
     * config page with the three flags, then finishes this screen.
     */
    private fun navigateToConfigDevice() {
        dismissProgressDialog()
        lifecycleScope.launch {
            EventBus.postSuspend(ProvisioningSuccess())
        }
        openUriInContextForResult(this, "mico://provisioning/config_device", mapOf(
            "key_is_dongle" to isDongle,
            "key_from_dongle_manager" to fromDongleManager,
            "key_is_batch_provisioning" to isBatchProvisioning
        ))
        finish()
    }

    /**
     * Worked example with four scenes: from index 3, (3 + 1) % 4 gives 0, so the loop starts over
     * with the first scene.
     */
    private fun playNextScene() {
        if (destroyed || isFinishing) return
        playScene((currentSceneIndex + 1) % sceneResIds.size)
    }

    /**
     * Auth failures get their own dialog and return early. Otherwise the config-failed dialog
     * offers either rescan or plain finish on the positive button, based on showRescan. The
     * negative button pulls device logs and opens the feedback page.
     */
    private fun showErrorDialog(data: ErrorDialogData) {
        if (data.isAuthFail) {
            deviceLogger.info("Provisioning showAuthFailDialog due to auth failure")
            showAuthFailDialog()
            return
        }
        val dialog = createMiuiDialog {
            setTitle(ProvisioningStringIds.provisioning_error_config_failed)
            if (data.showRescan) {
                setPositiveButton(ProvisioningStringIds.provisioning_error_rescan) { _, _ ->
                    openUriInContextForResult(this@ConnectDeviceActivity, "mico://provisioning/scan_device")
                    finish()
                }
            } else {
                setPositiveButton(StringResources.send_wifi_info_to_mico_fail_positive) { _, _ ->
                    finish()
                }
            }
            setNegativeButton(StringResources.feedback_question) { _, _ ->
                viewModel.pullDeviceLogs(this@ConnectDeviceActivity)

                // The hardware name fields are added only when there is a current device, and as
                // empty strings when its hardware did not match. is_feedback_reason is added only
                // for RTOS errors.
                val extras = buildMap<String, Any> {
                    put("is_init_feedback", true)
                    put("feedback_device_address", data.deviceAddress)
                    put("is_from_connect_device", true)
                    put("extra_preset_wide_tag_id", 1521L)
                    ProvisioningManager.getCurrentDevice()?.let {
                        if (it.isHardwareMatched == true) {
                            put("extra_device_name", it.hardware?.defaultAlias ?: "")
                            put("extra_hardware", it.hardware?.name ?: "")
                        } else {
                            put("extra_device_name", "")
                            put("extra_hardware", "")
                        }
                    }
                    if (data.isRtos) {
                        put("is_feedback_reason", 1)
                    }
                }
                openUriInContextForResult(
                    this@ConnectDeviceActivity,
                    "mico://setting/device_feedback",
                    extras
                )
            }
        }
        // The error view is attached after the dialog is built; if createMiuiDialog returns null,
        // nothing is shown.
        val errorView = buildErrorView(data)
        dialog?.let {
            it.setView(errorView)
            it.show()
        }
    }

    private fun buildErrorView(data: ErrorDialogData): View {
        // A non-empty errorCode is passed as a format argument to the message resource, so the
        // resource must then take one placeholder. An empty code uses the plain string.
        val errorText = if (data.errorCode.isNotEmpty()) {
            getString(data.errorMsgResId, data.errorCode)
        } else {
            getString(data.errorMsgResId)
        }
        val errorBinding = ConnectErrorDialogBinding.inflate(layoutInflater)
        val root = errorBinding.root
        root.findViewById<TextView>(ProvisioningViewIds.error_msg).text = errorText

        // The DNS solution row appears only when showDns is set, a current device exists and its
        // version equals 2.
        if (data.showDns) {
            val hardwareInfo = ProvisioningManager.getCurrentDevice()
            hardwareInfo?.let {
                if (it.version == 2) {
                    root.findViewById<TextView>(ProvisioningViewIds.error_solution_dns).apply {
                        visibility = View.VISIBLE
                        setHelpLinkText(this, StringResources.bind_device_save_fail_solution_tip_0)
                    }
                }
            }
        }

        // The underline comes from the paint flag, not from a span. A tap opens the help FAQ URL
        // in the common web page, not fullscreen.
        root.findViewById<TextView>(ProvisioningViewIds.error_solution).apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener { _ ->
                val url = ProvisioningUtil.getHelpFaqUrl()
                deviceLogger.info("Provisioning setTextLink click: $url")
                openUriInContextForResult(this@ConnectDeviceActivity, "mico://web/common_web", mapOf(
                    "common_web_url" to url,
                    "fullscreen" to false
                ))
            }
        }

        // Android 12 and normal error views
        root.findViewById<View>(ProvisioningViewIds.android12_error_view).setVisible(data.isAndroid12Error)
        root.findViewById<View>(ProvisioningViewIds.android12_error_tip).setVisible(data.isAndroid12Error)
        // The normal tip is the inverse of the two Android 12 views, so exactly one of the two
        // kinds of tip is visible.
        root.findViewById<View>(ProvisioningViewIds.normal_error_tip).setVisible( !data.isAndroid12Error)

        return root
    }

    /**
     * The link colour is the primary purple, and clicking opens a fixed DNS help page in the
     * common web page. Setting LinkMovementMethod is what lets the clickable part receive taps.
     */
    private fun setHelpLinkText(tv: TextView, textResId: Int) {
        val colorPrimary = ContextCompat.getColor(this, ColorResources.purple_500)
        tv.text = ObjectUtils.buildLinkText(
            getString(textResId),
            colorPrimary,
            0,
            false
        ) { _ ->
            deviceLogger.info("Provisioning setTextLink click: https://support.example/help/dns")
            openUriInContextForResult(this, "mico://web/common_web", mapOf(
                "common_web_url" to "https://support.example/help/dns",
                "fullscreen" to false
            ))
        }
        tv.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Builds the message as auth text, a space, then link text. For example, with 20 characters of
     * auth text, linkStart is 21 and linkEnd is 21 plus the link length. Colour, underline and
     * click spans all cover that same range.
     */
    private fun showAuthFailDialog() {
        // Build message with a clickable link to the account auth help page
        val authFailText = getString(ProvisioningStringIds.provisioning_error_auth_fail)
        val linkText = getString(ProvisioningStringIds.provisioning_error_scan_login)
        val message = SpannableStringBuilder(authFailText)
        message.append(" ")
        val linkStart = message.length
        message.append(linkText)
        val linkEnd = message.length
        val colorPrimary = ContextCompat.getColor(this@ConnectDeviceActivity, ColorResources.purple_500)
        message.setSpan(
            ForegroundColorSpan(colorPrimary),
            linkStart, linkEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // underline
        message.setSpan(
            UnderlineSpan(),
            linkStart, linkEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The click opens the auth help page with request code 1001, the only code
        // onActivityResult handles. updateDrawState applies the colour and underline again while
        // the link is drawn.
        message.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    deviceLogger.info("Provisioning showAuthFailDialog: navigate to AccountAuthHelpActivity")
                    openUriInContextForResult(
                        this@ConnectDeviceActivity,
                        "mico://provisioning/account_auth_help",
                        requestCode = 1001
                    )
                }
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = colorPrimary
                    ds.isUnderlineText = true
                }
            },
            linkStart, linkEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val dialog = createMiuiDialog {
            setTitle(ProvisioningStringIds.provisioning_error_config_failed)
            setMessage(message)
            // Cancelling and dismissing the dialog with back both post ProvisioningCancel and
            // finish. Touching outside is turned off below, so these are the only ways out besides
            // retry.
            setNegativeButton(ProvisioningStringIds.provisioning_error_cancel) { _, _ ->
                deviceLogger.info("Provisioning showAuthFailDialog: user canceled")
                EventBus.post(ProvisioningCancel())
                finish()
            }
            setPositiveButton(ProvisioningStringIds.provisioning_error_retry) { _, _ ->
                deviceLogger.info("Provisioning showAuthFailDialog: retry auth")
                viewModel.retryAuth()
            }
            setOnCancelListener {
                deviceLogger.info("Provisioning showAuthFailDialog: dialog canceled, finish activity")
                EventBus.post(ProvisioningCancel())
                finish()
            }
        }
        dialog?.let {
            it.setCanceledOnTouchOutside(false)
            it.show()
            // LinkMovementMethod is set on the dialog's message view after show, so the
            // ClickableSpan in the message can receive taps.
            it.messageView.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1001, the one from the auth-fail link, is handled; all other results
        // are ignored here.
        if (requestCode == 1001) {
            deviceLogger.info("Provisioning onActivityResult: auth help result=$resultCode")
            // A successful auth-help result retries auth. Any other result shows the
            // auth-fail dialog again.
            if (resultCode == RESULT_OK) {
                // Auth successful
                deviceLogger.info("Provisioning onActivityResult: auth successful, retrying auth")
                viewModel.retryAuth()
            } else {
                showAuthFailDialog()
            }
        }
    }

    override fun initViewModel() {
        // Initialize local service and connect devices
        val ssid = intent.getStringExtra("ssid") ?: ""
        val password = intent.getStringExtra("password") ?: ""
        val pwdPreview = if (password.isNotEmpty()) "****" else ""
        deviceLogger.info("Provisioning ConnectDeviceActivity initViewModel: ssid=$ssid, password=$pwdPreview")
        // The Bluetooth HTTP provider is installed and the BluetoothService instance is obtained
        // before connectDevices, so both are in place when connecting starts.
        HttpApi.getInstance().setHttpProvider(BluetoothHttpProvider())
        BluetoothService.getInstance(this)
        viewModel.connectDevices(this, ssid, password)
    }

    /**
     * The end listener is added only here, once; playScene sets repeatCount again but does not add
     * listeners. All scenes load in the background, and each success or failure reports to
     * onSceneReady.
     */
    private fun preloadScenes() {
        binding?.lottieConnect?.apply {
            repeatCount = 0
            addAnimatorListener(animatorListener)
        }

        sceneResIds.forEachIndexed { index, resId ->
            LottieCompositionFactory
                .fromRawRes(this@ConnectDeviceActivity, resId)
                .addListener {
                    animationCache[resId] = it
                    onSceneReady(index)
                }
                .addFailureListener { e ->
                    deviceLogger.error("ConnectDevice preload scene failed: res=$resId, ${e.message}")
                    onSceneReady(index)
                }
        }
    }

    /**
     * Only index 0 can start playback. If scene 2 loads first, nothing happens. When scene 0 loads
     * or fails, scene 0 starts; if it failed, playScene loads it by resource id instead.
     */
    private fun onSceneReady(index: Int) {
        if (index == 0 && !firstSceneStarted && !destroyed) {
            firstSceneStarted = true
            playScene(0)
        }
    }

    /**
     * A cached composition is reused and reset to progress 0 so it plays from the start. Without a
     * cache entry, the scene is loaded from its resource id.
     */
    private fun playScene(index: Int) {
        currentSceneIndex = index
        binding?.lottieConnect?.apply {
            repeatCount = 0
            val cached = animationCache[sceneResIds[index]]
            if (cached != null) {
                setComposition(cached)
                setProgress(0f)
            } else {
                setAnimation(sceneResIds[index])
            }
            playAnimation()
        }
    }

    /**
     * destroyed is set before cancelAnimation, so an end callback caused by the cancel returns at
     * once in playNextScene.
     */
    override fun onDestroy() {
        destroyed = true
        binding?.lottieConnect?.cancelAnimation()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Pausing and resuming with the activity keeps the current scene and its position; no new
        // scene starts while the animation is paused.
        binding?.lottieConnect?.pauseAnimation()
    }

    override fun onResume() {
        super.onResume()
        binding?.lottieConnect?.resumeAnimation()
    }
}
