/*
 * Hosts a multi-step speaker combination flow and drives it from CombinationFlowViewModel. The
 * steps sit on a pager that the user cannot swipe. In onCreate, intent extras choose among edit,
 * dongle-only and 1M1P-create setups, and each chosen setup sends its initialization event. Two
 * coroutines then collect the view model: the state stream moves the pager and updates the title
 * and Next button, and the event stream shows toasts and dialogs. Back presses, the Next button
 * and EventBus callbacks all read the current state value and answer with view-model events. The
 * EventBus registration made in onCreate is removed in onDestroy.
 */
package com.xiaomi.mico.wireless

import theme.ThemeHelper
import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import devicelist.CombinationPagerAdapter
import app.devicecheck.CheckResult2
import app.devicecheck.CombinationFlowUiState
import app.devicecheck.CreateState
import app.devicecheck.DialogEvent
import app.devicecheck.isActive
import app.diagnostics.LogChannels
import app.router.uri.openUriWithParams
import databinding.WirelessCombinationFlowBinding
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.application.MicoEvent
import com.xiaomi.mico.base.MiuixBaseActivity
import com.xiaomi.mico.common.application.MicoDeviceUtils
import com.xiaomi.mico.theme.DayNightTheme
import com.xiaomi.mico.utils.setDebouncedClickListener
import com.xiaomi.mico.widget.setColoredTitle
import com.xiaomi.mico.wireless.dialog.CreateFailedBottomDialog
import com.xiaomi.mico.wireless.dialog.ScanFailedBottomDialog
import com.xiaomi.mico.wireless.manager.StereoPreviewManager
import com.xiaomi.mico.wireless.mvi.CombinationFlowStep
import com.xiaomi.mico.wireless.mvi.CombinationFlowUiEvent
import com.xiaomi.mico.wireless.mvi.CombinationMode
import com.xiaomi.mico.wireless.mvi.EditType
import com.xiaomi.mico.wireless.vm.CombinationFlowViewModel
import com.xiaomi.smarthome.router.annotation.RouterUri
import kotlinx.coroutines.launch
import miuix.appcompat.app.ActionBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.ThreadMode

/**
 * Opened through the router path in the annotation. Launch options come only from the intent
 * extras keyed by the companion constants, with the current device's ID as a fallback for the
 * missing device IDs.
 */
@RouterUri(path = ["mico://wireless/combination_setting"])
class WirelessCombinationFlowActivity : MiuixBaseActivity() {

    /**
     * Assigned in onCreate before any other use. Because it is lateinit, touching it earlier
     * throws.
     */
    private lateinit var binding: WirelessCombinationFlowBinding
    /**
     * Stays null until initActionBar stores the bar. Until then, the safe call in updateTitle
     * silently skips title changes.
     */
    private var actionBar: ActionBar? = null
    /**
     * Scoped to this activity through viewModels(), so the state survives configuration changes.
     * Every user action here is turned into an onEvent call on it.
     */
    private val viewModel: CombinationFlowViewModel by viewModels()

    override val showActionBar = true

    override fun getActionBarThemeRes(): Int  = R.style.AppThemeMiuix_Combination_DetailPage

    override fun getActionBarTitlePaddingStart(): Int = resources.getDimensionPixelSize(R.dimen.gap_32)

    /**
     * Uses the same theme background color as the root view and the action bar, so page, bar and
     * navigation bar match.
     */
    override fun getNavigationBarColor(): Int = ContextCompat.getColor(this, ThemeHelper.backgroundColorRes())

    companion object {
        // Compared against resultCode, not requestCode, in onActivityResult. A child screen that
        // finishes with this code makes the flow send Dismiss.
        private const val RESULT_ADD_GROUP_DEVICE_FINISH = 100

        private const val EXTRA_GROUP_ID = "group_id"
        // The stored value must be an EditType constant name such as "EXTENSION". Any other text
        // falls back to EditType.NONE in loadGroupFromIntent.
        private const val EXTRA_EDIT_TYPE = "edit_type"
        // Holds a pager index. Only values above zero trigger a NavigateToStep event.
        private const val EXTRA_START_STEP = "start_step"
        private const val EXTRA_EDIT_MODE = "edit_mode"
        private const val EXTRA_DONGLE_ONLY_MODE = "key_dongle_only_mode"
        private const val EXTRA_CREATE_FROM_1M1P = "key_create_from_1m1p"
        private const val EXTRA_DONGLE_ONLY_DEVICE_ID = "key_dongle_only_device_id"
        private const val EXTRA_1M1P_DEVICE_ID = "key_1m1p_device_id"
        private const val EXTRA_1M1P_DONGLE_ID = "key_1m1p_dongle_id"
        private const val EXTRA_AUTO_START_CHECK = "auto_start_check"
    }

    /**
     * Several mode flags may be true together. In that case the edit, dongle-only and 1M1P
     * initialization events are sent in that order. All of them are sent before the pager, buttons
     * and collectors are set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = WirelessCombinationFlowBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 根布局背景与 ActionBar 背景一致
        binding.root.setBackgroundColor(
            androidx.core.content.ContextCompat.getColor(this, ThemeHelper.backgroundColorRes())
        )

        val isEditMode       = intent.getBooleanExtra(EXTRA_EDIT_MODE, false)
        val isDongleOnlyMode = intent.getBooleanExtra(EXTRA_DONGLE_ONLY_MODE, false)
        val isCreateFrom1M1P = intent.getBooleanExtra(EXTRA_CREATE_FROM_1M1P, false)

        LogChannels.wirelessLogger.info("CombinationFlow onCreate, editMode=$isEditMode, dongleOnly=$isDongleOnlyMode, createFrom1M1P=$isCreateFrom1M1P")

        // The guard prevents a second register call for the same subscriber, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        if (isEditMode) {
            // Can return without sending anything. The edit flag then has no effect on the view
            // model.
            loadGroupFromIntent()
        }

        // 扩展绑定模式
        if (isDongleOnlyMode) {
            // Uses the explicit extra first, then the current device's ID, and finally an empty
            // string when neither exists.
            val deviceId = intent.getStringExtra(EXTRA_DONGLE_ONLY_DEVICE_ID)
                ?: MicoFactory.getMicoManager().currentMico?.deviceID ?: ""
            viewModel.onEvent(CombinationFlowUiEvent.InitializeDongleOnlyMode(deviceId))
        }

        // 1M1P 创建模式
        if (isCreateFrom1M1P) {
            val existingDeviceId = intent.getStringExtra(EXTRA_1M1P_DEVICE_ID)
                ?: MicoFactory.getMicoManager().currentMico?.deviceID ?: ""
            // May be null when the extra is absent. It is passed through unchanged.
            val dongleDeviceId = intent.getStringExtra(EXTRA_1M1P_DONGLE_ID)
            viewModel.onEvent(
                CombinationFlowUiEvent.Initialize1M1PCreateMode(existingDeviceId, dongleDeviceId)
            )
        }

        setupPager()
        setupButtons()
        observeViewModel()

        if (intent.getBooleanExtra(EXTRA_AUTO_START_CHECK, false)) {
            // Posted to the root view so it runs after this onCreate returns and after the
            // collectors have launched. startAutoCheck only sends Dismiss, the same event the Next
            // button sends on POSITION_CHECK.
            binding.root.postDelayed({ startAutoCheck() }, 300)
        }
    }

    override fun shouldDeferActionBarSetup(): Boolean = true

    override fun resolveDayNightTheme(): DayNightTheme = DayNightTheme(true)

    /**
     * Sets the title right away from the current state, because earlier state emissions reached
     * updateTitle while actionBar was still null.
     */
    override fun initActionBar(actionBar: ActionBar) {
        this.actionBar = actionBar
        actionBar.setResizable(true)
        actionBar.setBackgroundDrawable(ColorDrawable(
            androidx.core.content.ContextCompat.getColor(this, ThemeHelper.backgroundColorRes())
        ))
        // 将返回箭头着色为纯白色
        if (ThemeHelper.isCustomTheme()) {
            // Only an ImageView, or the ImageView children of a FrameLayout, are tinted white. A
            // missing view or any other type is left unchanged.
            val upButton = actionBar.getActionBarView().findViewById<View>(R.id.up)
            when (upButton) {
                is ImageView -> upButton.setColorFilter(android.graphics.Color.WHITE, PorterDuff.Mode.SRC_IN)
                is android.widget.FrameLayout -> {
                    // 为容器内每个 ImageView 单独着色
                    for (i in 0 until upButton.childCount) {
                        (upButton.getChildAt(i) as? ImageView)?.setColorFilter(
                            android.graphics.Color.WHITE, PorterDuff.Mode.SRC_IN
                        )
                    }
                }
            }
        }
        // 设置初始标题
        updateTitle(viewModel.uiState.value)
    }

    private fun setupPager() {
        binding.pager.adapter = CombinationPagerAdapter(this)
        // With swiping off, only setCurrentItem calls in the state collector change the page, so
        // the pager stays tied to currentStep.
        binding.pager.isUserInputEnabled = false
        binding.pager.offscreenPageLimit = 1

    }

    private fun setupButtons() {
        // Debouncing stops rapid taps from sending several NextStep events before the state
        // updates.
        binding.btnNext.setDebouncedClickListener { onNextClick() }
    }

    /** 点击"下一步"按钮 */
    private fun onNextClick() {
        // fromStep can return null for an unknown index. That case falls to the else branch and
        // sends NextStep.
        val step = CombinationFlowStep.fromStep(viewModel.uiState.value.currentStep)
        LogChannels.wirelessLogger.info("CombinationFlow next clicked, step=${viewModel.uiState.value.currentStep}(${step?.name ?: "UNKNOWN"})")
        when (step) {
            // On the position check step, Next sends Dismiss instead of NextStep.
            CombinationFlowStep.POSITION_CHECK -> viewModel.onEvent(CombinationFlowUiEvent.Dismiss)

            // The final step sends no event. It opens the master device's detail page when an ID
            // is known, then finishes with RESULT_OK either way.
            CombinationFlowStep.RESULT -> {
                val deviceId = viewModel.uiState.value.masterDevice?.mico?.deviceID
                if (deviceId != null) {
                    openUriWithParams("mico://device/device_detail", mapOf("deviceId" to deviceId))
                }
                setResult(Activity.RESULT_OK)
                finish()
            }

            else -> viewModel.onEvent(CombinationFlowUiEvent.NextStep)
        }
    }

    private fun startAutoCheck() {
        viewModel.onEvent(CombinationFlowUiEvent.Dismiss)
    }

    private fun loadGroupFromIntent() {
        // Without a group ID, nothing is sent.
        val groupId      = intent.getStringExtra(EXTRA_GROUP_ID) ?: return
        val editTypeName = intent.getStringExtra(EXTRA_EDIT_TYPE)
        // A name that is not an EditType constant makes valueOf throw, and the catch turns that
        // into NONE. For example, "FOO" gives EditType.NONE.
        val editType     = try {
            if (editTypeName != null) EditType.valueOf(editTypeName) else EditType.NONE
        } catch (_: Exception) {
            EditType.NONE
        }
        val startStep = intent.getIntExtra(EXTRA_START_STEP, 0)

        // If the group list is null or holds no matching groupId, the method returns before any
        // edit initialization.
        val groupInfo = MicoFactory.getMicoManager().groupInfos
            ?.find { it.groupId == groupId } ?: return
        viewModel.onEvent(CombinationFlowUiEvent.InitializeEditMode(groupInfo, editType))

        // Navigation is sent after InitializeEditMode so it can override the step that
        // initialization chose. The default of 0 keeps that step.
        if (startStep > 0) {
            viewModel.onEvent(CombinationFlowUiEvent.NavigateToStep(startStep))
        }
    }

    /**
     * Both collectors run in lifecycleScope. They stay active until the activity is destroyed,
     * including while it is stopped.
     */
    private fun observeViewModel() {
        // 页面状态监听
        lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                val step = CombinationFlowStep.fromStep(state.currentStep)

                updateTitle(state)

                // The button needs both canNavigateNext and an inactive state. While isActive() is
                // true, it stays disabled even when moving forward is allowed.
                binding.btnNext.isEnabled = state.canNavigateNext && !state.isActive()
                // Order matters here: the dongle-only label for MANAGE_EXTENSION is checked before
                // the generic step labels.
                binding.btnNext.text = when {
                    state.isDongleOnlyMode && step == CombinationFlowStep.MANAGE_EXTENSION ->
                        getString(R.string.combination_btn_complete_add)
                    step == CombinationFlowStep.RECOMMEND_CONFIG ->
                        getString(R.string.combination_btn_create)
                    step == CombinationFlowStep.RESULT -> getString(R.string.combination_btn_complete)
                    else -> getString(R.string.combination_btn_next)
                }

                // 翻页同步：仅在实际步骤发生变化时才调用，避免重复滚动到当前页
                if (binding.pager.currentItem != state.currentStep) {
                    LogChannels.wirelessLogger.info("CombinationFlow step changed: ${binding.pager.currentItem} -> ${state.currentStep}(${step?.name ?: "UNKNOWN"}), editMode=${state.isEditMode}, dongleOnly=${state.isDongleOnlyMode}")
                    // 非编辑模式且非扩展模式时平滑滚动，否则瞬时切换
                    val shouldSmooth = !state.isEditMode
                        && !state.isDongleOnlyMode
                    binding.pager.setCurrentItem(state.currentStep, shouldSmooth)
                }

                // Runs on every emission, so visibility follows the step even when the page did
                // not change.
                updateNextButton(step)
            }
        }

        // 弹框、错误、toast等事件监听
        lifecycleScope.launch {
            viewModel.eventFlow.collect { effect ->
                handleEffect(effect)
            }
        }

    }


    /**
     * Maps one-shot view-model events to UI actions. Any event type not listed falls to the empty
     * else branch and is ignored.
     */
    private fun handleEffect(effect: DialogEvent) {
        when (effect) {
            is DialogEvent.ShowToast -> {
                Toast.makeText(context, effect.message, Toast.LENGTH_SHORT).show()
            }

            is DialogEvent.ShowErrorDialog -> {
                // The logged reason is the create failure reason, then the check failure reason,
                // then the event message, and finally "unknown" when the message is empty. The
                // dialog itself does not show this text.
                val reason = (viewModel.uiState.value.createState as? CreateState.Failed)?.reason
                    ?: (viewModel.uiState.value.checkState as? CheckResult2.Failed)?.reason
                    ?: effect.message.ifEmpty { "unknown" }
                LogChannels.wirelessLogger.error("CombinationFlow create failed, reason=$reason")
                showCreateFailedDialog()
            }

            is DialogEvent.Cancel -> {
                // A Cancel event is shown as a scan failure, with a fixed log reason.
                LogChannels.wirelessLogger.error("CombinationFlow scan failed, reason=unknown")
                showScanFailedDialog()
            }

            is DialogEvent.ShowProgressDialog -> showProgressDialog(effect.message, false, null)

            is DialogEvent.Dismiss -> dismissProgressDialog()

            is DialogEvent.Reset -> finish()

            is DialogEvent.ShowConfirmDialog -> {
                // Destructive confirmations use the warning dialog builder, all others the normal
                // one. In both, only the positive button runs onConfirm, and the negative button
                // runs no action.
                val showDialogFun = if (effect.isDestructive) ::showCombinationWarningDialog else ::showCombinationDialog
                showDialogFun(this) {
                    setTitle(effect.title)
                    setMessage(effect.message)
                    val confirmText= effect.positiveBtnText ?: getString(R.string.common_confirm)
                    setPositiveButton(confirmText) { _, _ -> effect.onConfirm.invoke() }
                    setNegativeButton(getString(R.string.common_cancel)) { _, _ -> }
                }
            }

            else -> {}
        }
    }

    /**
     * Retry sends SaveChanges again, while cancel closes the whole activity.
     */
    private fun showCreateFailedDialog() {
        val dialog = CreateFailedBottomDialog.newInstance()
        dialog.setRetryListener { onCreateRetry() }
        dialog.setCancelListener { onCreateFailedDismiss() }
        dialog.show(supportFragmentManager, "CreateFailedBottomDialog")
    }

    private fun onCreateRetry() {
        viewModel.onEvent(CombinationFlowUiEvent.SaveChanges)
    }

    private fun onCreateFailedDismiss() {
        finish()
    }

    /**
     * Unlike a create failure, cancelling a scan failure sends ExitFlow and leaves the outcome to
     * the view model instead of finishing directly.
     */
    private fun showScanFailedDialog() {
        val dialog = ScanFailedBottomDialog.newInstance()
        dialog.setRetryListener { onScanRetry() }
        dialog.setCancelListener { onScanDismiss() }
        dialog.show(supportFragmentManager, "ScanFailedBottomDialog")
    }

    private fun onScanRetry() {
        viewModel.onEvent(CombinationFlowUiEvent.Retry)
    }

    private fun onScanDismiss() {
        viewModel.onEvent(CombinationFlowUiEvent.ExitFlow)
    }

    /** 选择类型步骤隐藏底部"下一步"按钮，其余步骤显示 */
    private fun updateNextButton(step: CombinationFlowStep?) {
        // A null step from an unknown index falls through and keeps the button visible.
        if (step == CombinationFlowStep.SELECT_TYPE) {
            binding.btnNext.visibility = View.GONE
            return
        }
        binding.btnNext.visibility = View.VISIBLE
    }

    /** 根据当前步骤和模式更新 ActionBar 标题 */
    private fun updateTitle(state: CombinationFlowUiState) {
        val step = CombinationFlowStep.fromStep(state.currentStep)
        val titleRes = when {
            state.isDongleOnlyMode -> {
                if (step == CombinationFlowStep.RESULT) R.string.combination_step71_title
                else R.string.wireless_extension_manage_title
            }

            // This when is used as an expression with no else, so every EditType value needs a
            // branch here. Adding a value means adding a branch.
            state.isEditMode -> when (state.editType) {
                EditType.NONE -> R.string.combination_title
                EditType.EXTENSION -> when (step) {
                    CombinationFlowStep.RESULT -> R.string.combination_step72_title
                    CombinationFlowStep.MANAGE_EXTENSION -> R.string.wireless_extension_manage_title
                    else -> R.string.combination_title
                }
                EditType.UPGRADE_SURROUND -> when (step) {
                    CombinationFlowStep.RESULT -> R.string.combination_step71_title
                    CombinationFlowStep.MANAGE_EXTENSION -> R.string.combination_step5_title
                    CombinationFlowStep.SELECT_DEVICES -> R.string.combination_step3_title
                    CombinationFlowStep.SELECT_MASTER -> R.string.combination_step4_title
                    else -> R.string.combination_step3_title
                }
                EditType.CHANGE_MASTER -> when (step) {
                    CombinationFlowStep.RESULT -> R.string.combination_step72_title
                    CombinationFlowStep.MANAGE_EXTENSION -> R.string.wireless_extension_manage_title
                    else -> R.string.wireless_change_master
                }
                EditType.CHANNEL -> when (step) {
                    CombinationFlowStep.RESULT -> R.string.combination_step72_title
                    CombinationFlowStep.MANAGE_EXTENSION -> R.string.wireless_extension_manage_title
                    CombinationFlowStep.SELECT_DEVICES -> R.string.wireless_adjust_channel
                    else -> R.string.wireless_change_master
                }
            }

            step == CombinationFlowStep.SELECT_TYPE -> R.string.combination_step0_title
            step == CombinationFlowStep.POSITION_CHECK -> R.string.combination_step1_title
            step == CombinationFlowStep.RECOMMEND_CONFIG ->
                if (state.combinationMode == CombinationMode.Stereo) R.string.combination_step2_title
                else R.string.combination_step2_title_surround
            step == CombinationFlowStep.SELECT_DEVICES -> R.string.combination_step3_title
            step == CombinationFlowStep.SELECT_MASTER -> R.string.combination_step4_title
            step == CombinationFlowStep.MANAGE_EXTENSION -> R.string.combination_step5_title
            step == CombinationFlowStep.RESULT -> R.string.combination_step71_title

            else -> R.string.combination_title
        }
        // Has no effect until initActionBar has stored the bar.
        actionBar?.setColoredTitle(getString(titleRes), ThemeHelper.titleColorRes())

    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onDelGroup(event: MicoEvent.DelGroup) {
        val state = viewModel.uiState.value
        // Finishes only when this screen is editing the deleted group. A create flow, or edits to
        // another group, ignore the event.
        if (state.isEditMode && state.originalGroupInfo?.groupId == event.groupId) {
            Toast.makeText(this, R.string.wireless_combination_deleted, Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onCurrentMicoInfoUpdate(event: MicoEvent.CurrentMicoInfoUpdate) {
        val step = CombinationFlowStep.fromStep(viewModel.uiState.value.currentStep)
        // Device info updates send ShowHelp only while devices are being chosen or extensions
        // managed. All other steps ignore them.
        if (step == CombinationFlowStep.SELECT_DEVICES || step == CombinationFlowStep.MANAGE_EXTENSION) {
            viewModel.onEvent(CombinationFlowUiEvent.ShowHelp)
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddDongle(event: MicoEvent.AddDongle) {
        // A dongle being added matters only on the extension management step.
        if (CombinationFlowStep.fromStep(viewModel.uiState.value.currentStep) == CombinationFlowStep.MANAGE_EXTENSION) {
            viewModel.onEvent(CombinationFlowUiEvent.ShowHelp)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button goes through onBackPressed, so it follows the same step rules as
        // the system back key.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        val state = viewModel.uiState.value

        // In dongle-only mode, back is ignored while isActive() is true. Otherwise it performs the
        // default back action without any view-model event.
        if (state.isDongleOnlyMode) {
            if (state.isActive()) {
                return
            }
            super.onBackPressed()
            return
        }

        val currentStep = CombinationFlowStep.fromStep(state.currentStep)

        // In edit mode, only SELECT_MASTER and MANAGE_EXTENSION can send ExitFlow, and only when
        // canNavigatePrevious is true. Every other case takes the default back action.
        if (state.isEditMode) {
            when (currentStep) {
                CombinationFlowStep.SELECT_MASTER,
                CombinationFlowStep.MANAGE_EXTENSION -> {
                    if (state.canNavigatePrevious) {
                        viewModel.onEvent(CombinationFlowUiEvent.ExitFlow)
                    } else {
                        super.onBackPressed()
                    }
                }

                else -> super.onBackPressed()
            }
            return
        }

        when {
            // In the creation flow, the first step, the result step and unknown steps close
            // directly. Closing from RESULT this way sets no RESULT_OK, unlike the Next button.
            // Any middle step sends ExitFlow instead.
            currentStep == null
                    || currentStep == CombinationFlowStep.SELECT_TYPE
                    || currentStep == CombinationFlowStep.RESULT -> super.onBackPressed()

            else -> viewModel.onEvent(CombinationFlowUiEvent.ExitFlow)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is ignored, so any child screen that returns this result code triggers
        // Dismiss.
        if (resultCode == RESULT_ADD_GROUP_DEVICE_FINISH) {
            viewModel.onEvent(CombinationFlowUiEvent.Dismiss)
        }
    }

    /**
     * When leaving the foreground, any preview for the master device whose state reads 1 is
     * stopped. The V2 stop call is used when the device supports it, and the older call otherwise.
     */
    override fun onStop() {
        super.onStop()
        val masterDeviceId = viewModel.uiState.value.masterDevice?.mico?.deviceID

        if (masterDeviceId != null
            && StereoPreviewManager.getPreviewState(masterDeviceId) == 1) {

            val micoDevice = MicoFactory.getMicoManager().getMicoByDeviceId(masterDeviceId)
            if (MicoDeviceUtils.isPreListeningV2Supported(micoDevice)) {
                StereoPreviewManager.stopPreListeningV2(this, masterDeviceId, null, false)
            } else {
                StereoPreviewManager.stopPreListening(this, masterDeviceId, null, false)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreate. The guard keeps a repeated or unmatched
        // unregister from reaching EventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
