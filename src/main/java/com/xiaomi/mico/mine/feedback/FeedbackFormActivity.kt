/*
 * Collects a feedback report about a device or the app, made of free text, up to four images, a
 * problem type and an occurrence time, and hands it to DeviceFeedbackUploader. initViews reads
 * each input from the saved-state bundle first and from the launch intent second. It then picks
 * one of several device-header modes and may preset the problem type from FeedbackTagProvider once
 * tags are ready. FeedbackFormViewModel owns the tab-dependent UI state and tag loading, and
 * initObserve collects its flows into renderState and the tag handlers. The activity's own fields
 * gate the submit button and are copied in uploadFeedback before the background upload starts; its
 * callbacks dismiss the progress dialog and either finish the screen or leave it open.
 */
package com.xiaomi.mico.mine.feedback

import resources.ColorIds
import resources.DimenIds
import app.res2.DrawableIds as DrawableRes
import resources.StringRes
import app.binding.mine.FeedbackFormBinding
import eventbus.EventBus
import app.resources.ColorResources as ColorRes
import app.resources.SizeResources as DimenRes
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.bumptech.glide.Glide
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.api.model.ThirdPartyResponse
import com.xiaomi.mico.api.model.event.FeedbackSubmittedEvent
import com.xiaomi.mico.base.BaseVMActivity
import com.xiaomi.mico.common.application.MicoCapability
import com.xiaomi.mico.common.util.DisplayUtils
import com.xiaomi.mico.common.util.PermissionHelper
import com.xiaomi.mico.common.util.ImageFileUtil
import com.xiaomi.mico.mine.MineDrawables as MineDrawableRes
import com.xiaomi.mico.mine.MineIds as MineIdRes
import com.xiaomi.mico.mine.MineLayouts as MineLayoutRes
import com.xiaomi.mico.mine.MineStringRes
import com.xiaomi.mico.widget.ActionBarUtils
import com.xiaomi.mico.widget.createMiuiDialog
import com.xiaomi.mico.widget.showMiuiDialog
import com.xiaomi.smarthome.router.annotation.RouterUri

import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import miuix.appcompat.app.ActionBar

/**
 * On recreation every input is taken from the bundle written by onSaveInstanceState, using the
 * same keys that initViews reads; on a fresh launch it comes from the intent extras.
 */
@RouterUri(path = ["mico://setting/device_feedback"])
class FeedbackFormActivity :
    BaseVMActivity<FeedbackFormBinding, FeedbackFormViewModel>() {

    companion object {
        /**
         * Request codes matched in onActivityResult and onRequestPermissionsResult; each
         * permission request asks for exactly one permission.
         */
        private const val REQUEST_PICK_IMAGE = 3130
        private const val REQUEST_DEVICE_TAG = 3131
        private const val REQUEST_CAPTURE_IMAGE = 3132
        private const val REQUEST_PERMISSION_STORAGE = 1001
        private const val REQUEST_PERMISSION_CAMERA = 1002
        private const val TAG = "FeedbackFormActivity"
        /**
         * Once imagePaths reaches this size the add-image tile is hidden. Removing a thumbnail
         * shows the tile again.
         */
        private const val MAX_IMAGE_COUNT = 4
        /**
         * Not a thumbnail size: it is the total horizontal spacing in dp that
         * getImageThumbnailSize subtracts from the screen width before dividing by four.
         */
        private const val MAX_THUMBNAIL_SIZE_DP = 96
    }

    /**
     * Launch inputs. Each is restored from the saved bundle when one exists, otherwise read from
     * the intent.
     */
    private var deviceId: String? = null
    private var hardware: String? = null
    private var hideUploadLog: Boolean = false
    private var isAppProblem: Boolean = false
    private var appIconRes: Int = 0
    /**
     * Resolved device record; it stays null for the app-problem, connect-device and hide-log modes
     * unless a restored device name triggers findMicoForDevice.
     */
    private var mico: Admin.Mico? = null

    /**
     * Set from DeviceFeedbackUploader's current tag when a device-tag result comes back.
     */
    private var deviceTag: ThirdPartyResponse.Tag? = null

    /**
     * Problem-type tag id sent with the upload; it stays 0 until a preset, dongle match or sheet
     * selection assigns it.
     */
    private var wideTagId: Long = 0

    /**
     * Epoch milliseconds of when the problem happened. It defaults to the moment the form opened
     * and is replaced by the picker.
     */
    private var occurrenceTimestamp: Long = 0

    /**
     * 0 is the problem tab and 1 the suggestion tab. Only tab 0 requires a problem type and a time
     * before submitting.
     */
    private var tabIndex = 0

    /**
     * Both flags gate submission on tab 0 and are checked again in submitFeedback.
     */
    private var hasProblemType = false
    private var hasOccurrenceTime = false

    /**
     * A positive presetWideTagId locks the problem-type selector; hasPresetTag is cleared again if
     * the id is not found among the loaded tags.
     */
    private var presetWideTagId: Long = 0
    private var hasPresetTag = false

    /**
     * Connect-device mode: the device is identified by name and address instead of a resolved
     * record, and the uploader is attached for the screen's lifetime.
     */
    private var isFromConnectDevice: Boolean = false
    private var deviceAddress: String? = null
    private var deviceName: String? = null

    /**
     * Set only in the default branch; it makes initViews and the TagsLoaded handler try to preset
     * the accessory tag.
     */
    private var isDongleDevice: Boolean = false

    override val showActionBar: Boolean = true

    override fun getNavigationBarColor(): Int {
        return ContextCompat.getColor(this, ColorRes.color_bg_canvas_low)
    }

    override fun initActionBar(actionBar: ActionBar) {
        super.initActionBar(actionBar)
        ActionBarUtils.setTitle(actionBar, getString(MineStringRes.mine_user_feedback_title))
        ActionBarUtils.setBackAction(
            actionBar
        ) { finish() }
        actionBar.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    this,
                    ColorRes.color_bg_canvas_low
                )
            )
        )
    }

    override val viewModel: FeedbackFormViewModel by viewModels()
    private val imagePaths = mutableListOf<String>()
    /**
     * The final value is decided at submit time from the checkbox or the confirmation dialog. It
     * is forced to false whenever the hide-log mode is active.
     */
    private var uploadLog: Boolean = true

    /**
     * Trimmed text captured by submitFeedback, because uploadFeedback may run later from a dialog
     * callback.
     */
    private var feedbackContent: String = ""

    /**
     * Bundle given to onCreate, kept so that initViews can restore from it.
     */
    private var savedState: Bundle? = null
    /**
     * Only one toast is kept so that a new content-limit warning cancels the previous one instead
     * of queueing behind it.
     */
    private var toast: Toast? = null

    override fun createBinding(): FeedbackFormBinding {
        return FeedbackFormBinding.inflate(layoutInflater)
    }

    /**
     * Order matters here. Inputs are resolved first, then the device header, then any tag presets.
     * Tabs and the initial render come before the content, image, time and submit wiring. Saved
     * form values are applied last so that they override the defaults set above.
     */
    override fun initViews(binding: FeedbackFormBinding) {
        val state = savedState
        deviceId = state?.getString("state_device_id")
            ?: intent.getStringExtra("extra_device_id")
        hardware = state?.getString("state_hardware")
            ?: intent.getStringExtra("extra_hardware")
        // The intent carries this flag as a string, so only the exact text "true" turns it on.
        hideUploadLog = state?.getBoolean("state_hide_upload_log")
            ?: (intent.getStringExtra("extra_hide_upload_log") == "true")
        isAppProblem = state?.getBoolean("state_is_app_problem")
            ?: intent.getBooleanExtra("extra_is_app_problem", false)
        appIconRes = state?.getInt("state_app_icon_res")
            ?: intent.getIntExtra("extra_app_icon_res", 0)
        presetWideTagId = state?.getLong("state_preset_wide_tag_id")
            ?: intent.getLongExtra("extra_preset_wide_tag_id", 0)
        isFromConnectDevice = state?.getBoolean("state_is_from_connect_device")
            ?: intent.getBooleanExtra("is_from_connect_device", false)
        deviceAddress = state?.getString("state_device_address")
            ?: intent.getStringExtra("feedback_device_address")
        // The intent's name is used only for connect-device display; after recreation the shown
        // name comes from restoredDeviceName instead.
        deviceName = intent.getStringExtra("extra_device_name")
        val restoredDeviceName = state?.getString("state_device_name_value")
            ?.takeIf { it.isNotEmpty() }
        // With a preset tag, hasProblemType is set to true further down, so the saved flag only
        // matters for manual selection.
        if (state != null && presetWideTagId <= 0) {
            hasProblemType = state.getBoolean("state_has_selected_problem_type", false)
            wideTagId = state.getLong("state_wide_tag_id", 0)
        }

        MicoFactory.getDeviceNavigator().logDeviceInfo(deviceId ?: "")

        // The first matching case wins. A restored name skips the device lookups and error exit
        // and only refreshes the icon. An app problem hides the device row. The default case
        // requires a known device record.
        when {
            restoredDeviceName != null -> {
                binding.deviceNameText.text = restoredDeviceName
                mico = findMicoForDevice()
                applyDeviceImage(binding)
            }
            isAppProblem -> {
                binding.deviceInfoCard.visibility = View.GONE
            }
            isFromConnectDevice -> {
                // Fallback chain: a non-empty name is used first, then a non-empty address, then
                // the generic all-devices string. For example, a null name and an empty address
                // show the generic string.
                val displayName = deviceName?.takeIf { it.isNotEmpty() }
                    ?: deviceAddress?.takeIf { it.isNotEmpty() }
                    ?: getString(MineStringRes.mine_user_feedback_all_device)
                binding.deviceNameText.text = displayName
                if (hardware.isNullOrEmpty()) {
                    binding.deviceIcon.setImageResource(DrawableRes.icon_device_default)
                } else {
                    MicoFactory.getHarWareManger().safeValueOf(hardware)?.let { iHardware ->
                        iHardware.setImageSmall(binding.deviceIcon)
                    }
                }
            }
            // Shows the hardware's default alias, or the raw hardware string if no hardware type
            // matches. Log upload is also switched off and its checkbox hidden.
            hideUploadLog -> {
                val device = MicoFactory.getHarWareManger().safeValueOf(hardware)
                binding.deviceNameText.text = device?.getDefaultAlias() ?: hardware
                    ?: getString(MineStringRes.mine_user_feedback_all_device)
                device?.setImageSmall(binding.deviceIcon)
                binding.uploadLogCheckBox.visibility = View.GONE
                uploadLog = false
            }
            else -> {
                // The main device list is searched before the hidden list. Any exception is
                // treated as not found, and a missing device closes the screen with an error
                // toast; the return skips all remaining setup.
                mico = try {
                    val id = deviceId ?: ""
                    val iMicoManager = MicoFactory.getMicoManager()
                    iMicoManager.getMicoByDeviceId(id) ?: iMicoManager.getMicoFromHiddenListByDeviceId(id)
                } catch (e: Exception) {
                    null
                }
                if (mico == null) {
                    Toast.makeText(this, StringRes.feedback_error, Toast.LENGTH_SHORT).show()
                    finish()
                    return
                }
                binding.deviceNameText.text = mico!!.mainName
                mico!!.hardwareType?.setImageSmall(binding.deviceIcon)

                // True when the hardware string matches case-insensitively or the device has the
                // dongle capability. A null hardware string counts as no match, so the capability
                // still decides.
                isDongleDevice = mico!!.hardware?.equals("OH50", ignoreCase = true)
                    ?: false
                    || mico!!.hasCapability(MicoCapability.WIRELESS_COMBINATION_DONGLE)

            }
        }

        // If the tags are already loaded the accessory tag is applied now; otherwise loadTags is
        // called and the TagsLoaded event applies it later.
        if (isDongleDevice) {
            Log.i(TAG, "dongle device feedback, preset wide tag")
            val provider = FeedbackTagProvider.provider
            if (provider != null && provider.isAvailable()) {
                applyDonglePresetTag()
            } else {
                viewModel.loadFeedbackTags()
            }
        }

        // The selector is disabled before the tag name is known, so the user cannot pick a type
        // while the preset is resolved. applyPresetWideTag re-enables it if the id is missing.
        if (presetWideTagId > 0) {
            hasPresetTag = true
            wideTagId = presetWideTagId
            hasProblemType = true
            binding.problemTypeLayout.setOnClickListener(null)
            binding.problemTypeLayout.isClickable = false
            binding.problemTypeLayout.isFocusable = false
            val provider = FeedbackTagProvider.provider
            if (provider != null && provider.isAvailable()) {
                applyPresetWideTag()
            } else {
                viewModel.loadFeedbackTags()
            }
        }

        setupTabs(binding)
        // The first render uses the current uiState value directly so the form is laid out before
        // initObserve starts collecting.
        viewModel.selectTab(0)
        val initialUi = viewModel.uiState.value
        renderState(binding, initialUi)

        setupContentInput(binding)

        binding.addImageLayout.setOnClickListener {
            showImageUploadMethodDialog()
        }

        if (!hasPresetTag) {
            binding.problemTypeLayout.setOnClickListener { selectProblemType() }
        }

        // The saved timestamp is used only if a time flag was saved as true. In every case the row
        // starts with a value, so hasOccurrenceTime becomes true here.
        if (state?.getBoolean("state_has_selected_problem_time", false) == true) {
            occurrenceTimestamp = state.getLong("state_occurrence_timestamp", Calendar.getInstance().timeInMillis)
        } else {
            occurrenceTimestamp = Calendar.getInstance().timeInMillis
        }
        showOccurrenceTime(binding, occurrenceTimestamp)
        hasOccurrenceTime = true
        binding.problemTimeLayout.setOnClickListener { showDateTimePicker(binding) }

        binding.submitButton.setOnClickListener { submitFeedback() }

        if (state != null) {
            // setText triggers the content watcher, which updates the counter and the submit
            // button.
            state.getString("state_feedback_content")?.let { binding.contentInput.setText(it) }

            // Paths are deduplicated against imagePaths before their thumbnails are built, so each
            // saved image appears once.
            state.getStringArrayList("state_image_paths")?.forEach { path ->
                if (!imagePaths.contains(path)) {
                    imagePaths.add(path)
                    addImageThumbnail(path)
                }
            }
            updateImageCount()
            if (imagePaths.size >= MAX_IMAGE_COUNT) {
                binding.addImageLayout.visibility = View.GONE
            }

            // A preset tag's name comes from the provider rather than the bundle, so the saved
            // text is used only for manual selection.
            if (hasProblemType && !hasPresetTag) {
                binding.problemTypeValueText.text = state.getString("state_problem_type_name")
            }

            // Only tab 1 needs restoring, since tab 0 was selected above. The view model, the
            // field and the tab control are all updated together.
            if (state.getInt("state_tab_index", 0) == 1) {
                tabIndex = 1
                viewModel.selectTab(1)
                binding.segmentTabs.setSelectedIndex(1)
            }
        }

        updateAddImageSize()
        updateSubmitButton()

        // Attached with the device address; onDestroy detaches under the same condition.
        if (isFromConnectDevice) {
            FeedbackUploader.uploader?.openFeedback(this, deviceAddress)
        }
    }

    /**
     * Filters run in array order. The custom filter returns null, which keeps the input unchanged
     * and only warns. LengthFilter then trims the text to 100 characters.
     */
    private fun setupContentInput(b: FeedbackFormBinding) {
        val contentFilter = InputFilter { source, start, end, dest, dstart, dend ->
            filterContentLength(source, start, end, dest, dstart, dend)
        }

        b.contentInput.filters =
            arrayOf(contentFilter, InputFilter.LengthFilter(100))
        b.contentInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                updateFeedbackLength(b, s?.length ?: 0)
                updateSubmitButton()
            }
        })
        // Fills the counter once for whatever text is present before the watcher fires.
        updateFeedbackLength(b, b.contentInput.text?.length ?: 0)
    }

    /**
     * Option order defines the indices used everywhere else: 0 for problem and 1 for suggestion.
     */
    private fun setupTabs(binding: FeedbackFormBinding) {
        binding.segmentTabs.setOptions(
            listOf(
                getString(MineStringRes.mine_feedback_tab_problem),
                getString(MineStringRes.mine_feedback_tab_suggest)
            )
        )
        binding.segmentTabs.setOnOptionSelectedListener { index, _ ->
            onTabSelected(index)
        }
    }

    private fun onTabSelected(index: Int) {
        tabIndex = index
        viewModel.selectTab(index)
        updateSubmitButton()
    }

    /**
     * The shown count is capped at 100 and turns to the error color at the cap. For example, 42
     * characters shows "42/100" in the hint color and 100 shows "100/100" in the error color.
     */
    private fun updateFeedbackLength(binding: FeedbackFormBinding, length: Int) {
        val displayLength = minOf(length, 100)
        binding.wordCountText.text = "$displayLength/100"
        val colorRes = if (displayLength >= 100) {
            ColorRes.color_text_error
        } else {
            ColorIds.color_text_hint
        }
        binding.wordCountText.setTextColor(ContextCompat.getColor(this, colorRes))
    }

    // Only warns when the input would go over the limit; LengthFilter does the truncation.
    private fun filterContentLength(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val sourceLength = end - start
        // Length of dest after removing the replaced range. For example, with 98 existing
        // characters and a 5-character paste at the end, 5 + 98 = 103 > 100, so the toast shows
        // and LengthFilter keeps only 2 of the pasted characters.
        val destLength = (dest?.length ?: 0) - (dend - dstart)
        if (source != null && sourceLength > 0 && sourceLength + destLength > 100) {
            showContentMaxLengthToast()
        }
        return null
    }

    /**
     * The previous toast is cancelled first so that fast typing at the limit shows a single fresh
     * warning.
     */
    private fun showContentMaxLengthToast() {
        toast?.cancel()
        toast = Toast.makeText(this, MineStringRes.mine_feedback_content_max_length, Toast.LENGTH_SHORT).also { it.show() }
    }

    /**
     * Applies the view model's tab-dependent state. Only the first full-width asterisk in the
     * title is colored red to mark a required field.
     */
    private fun renderState(binding: FeedbackFormBinding, state: FeedbackFormViewModel.UiState) {
        binding.contentInput.hint = getString(state.contentHintRes)

        val titleText = getString(state.titleRes)
        val spannable = SpannableString(titleText)
        val starIndex = titleText.indexOf('＊')
        if (starIndex >= 0) {
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this, ColorRes.red_500)),
                starIndex, starIndex + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.inputTitleText.text = spannable

        binding.problemTypeCard.visibility = if (state.showProblemType) View.VISIBLE else View.GONE
        binding.problemTimeLayout.visibility = if (state.showContact) View.VISIBLE else View.GONE

        // The hide-log mode overrides the state, so the checkbox stays hidden even when the tab
        // offers log upload.
        binding.uploadLogCheckBox.visibility = if (hideUploadLog || !state.showUploadLog) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * Does nothing before the binding exists. On tab 0 the button needs content, a problem type
     * and a time; other tabs need content only. For example, tab 1 with text but no type is
     * enabled.
     */
    private fun updateSubmitButton() {
        val binding = binding ?: return
        val currentTabIndex = tabIndex
        // Whitespace-only text counts as content here. submitFeedback trims trailing whitespace
        // and then rejects empty text with a toast.
        val hasContent = !binding.contentInput.text.isNullOrEmpty()

        val canSubmit = when (currentTabIndex) {
            0 -> hasContent && hasProblemType && hasOccurrenceTime
            else -> hasContent
        }

        binding.submitButton.isEnabled = canSubmit

        binding.submitButton.setBackgroundResource(
            if (canSubmit) MineDrawableRes.mine_bg_button_enabled else MineDrawableRes.mine_bg_button_disabled
        )
    }

    /**
     * The listener's month is treated as 1-based and reduced by one for Calendar, whose months
     * start at 0. Seconds and milliseconds are zeroed so the timestamp falls on a whole minute.
     */
    private fun showDateTimePicker(binding: FeedbackFormBinding) {
        val picker = DateTimePickerSheet.create()
        picker.setPickerListener { year, month, day, hour, minute ->
            val cal = Calendar.getInstance().apply {
                set(year, month - 1, day, hour, minute, 0)
                set(Calendar.MILLISECOND, 0)
            }
            occurrenceTimestamp = cal.timeInMillis
            showOccurrenceTime(binding, occurrenceTimestamp)
            hasOccurrenceTime = true
            updateSubmitButton()
        }
        picker.show(supportFragmentManager, "DateTimePickerBottomSheet")
    }

    /**
     * Calendar.MONTH is 0-based, so one is added for display. Fields are zero-padded; for example,
     * hour 9 and minute 5 show as "09:05".
     */
    private fun showOccurrenceTime(binding: FeedbackFormBinding, timestamp: Long) {
        val cal = Calendar.getInstance().apply { timeInMillis = timestamp }
        val dateText = String.format(
            Locale.getDefault(),
            "%04d/%02d/%02d",
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH) + 1,
            cal.get(Calendar.DAY_OF_MONTH)
        )
        val timeText = String.format(
            Locale.getDefault(),
            "%02d:%02d",
            cal.get(Calendar.HOUR_OF_DAY),
            cal.get(Calendar.MINUTE)
        )
        binding.dateTagText.text = dateText
        binding.timeTagText.text = timeText
        // Swaps the placeholder hint for the date and time values.
        binding.timeTagsContainer.visibility = View.VISIBLE
        binding.problemTimeValueText.visibility = View.GONE
    }

    /**
     * Both choices start the upload after showing the progress dialog. The callback registered
     * with the commit-without-log string sends uploadLog as false, and the one registered with the
     * upload-log string sends it as true.
     */
    private fun showUploadLogDialog() {
        showMiuiDialog(this) {
            setTitle(StringRes.feedback_suggest)
            setMessage(StringRes.feedback_suggest_desc)
            setCancelable(true)
            setNegativeButton(StringRes.commit_not_upload_log) { _, _ ->
                uploadLog = false
                showProgressDialog(getString(StringRes.feedback_uploading), false, null)
                uploadFeedback()
            }
            setPositiveButton(StringRes.upload_log) { _, _ ->
                uploadLog = true
                showProgressDialog(getString(StringRes.feedback_uploading), false, null)
                uploadFeedback()
            }
        }
    }

    /**
     * Builds a square frame holding the image and a close button. The close button removes the
     * frame and its path, refreshes the count and shows the add tile again. The container's last
     * child must be the add-image tile.
     */
    private fun addImageThumbnail(imagePath: String) {
        val binding = binding ?: return
        val container = binding.imageUploadLayout
        // Uses the same size as the add tile, so all thumbnails and the tile line up.
        val thumbnailSize = getImageThumbnailSize()
        val margin = resources.getDimensionPixelSize(DimenRes.gap_8)

        val imageFrame = FrameLayout(this).apply {
            layoutParams = LinearLayout.LayoutParams(thumbnailSize, thumbnailSize).apply {
                marginEnd = margin
            }
        }

        val imageView = ImageView(this).apply {
            layoutParams = FrameLayout.LayoutParams(thumbnailSize, thumbnailSize)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        Glide.with(this).load(imagePath).centerCrop().into(imageView)

        val closeSize = resources.getDimensionPixelSize(DimenIds.mine_image_close_size)
        val closeBtn = ImageView(this).apply {
            layoutParams =
                FrameLayout.LayoutParams(closeSize, closeSize, Gravity.TOP or Gravity.END)
            setBackgroundResource(MineDrawableRes.mine_bg_image_close)
            setImageResource(MineDrawableRes.mine_ic_close_white)
            val padding = resources.getDimensionPixelSize(DimenIds.mine_image_close_padding)
            setPadding(padding, padding, padding, padding)
            setOnClickListener {
                container.removeView(imageFrame)
                imagePaths.remove(imagePath)
                updateImageCount()
                binding.addImageLayout.visibility = View.VISIBLE
            }
        }

        imageFrame.addView(imageView)
        imageFrame.addView(closeBtn)

        // Insert before the trailing "add image" view
        container.addView(imageFrame, container.childCount - 1)
    }

    /**
     * Shows the add-image prompt at zero, otherwise a count such as "2 / 4".
     */
    private fun updateImageCount() {
        val binding = binding ?: return
        val count = imagePaths.size
        binding.addImageText.text =
            if (count == 0) getString(MineStringRes.mine_feedback_add_image) else "$count / $MAX_IMAGE_COUNT"
    }

    /**
     * Sizes the add tile like a thumbnail; it is called once from initViews.
     */
    private fun updateAddImageSize() {
        val binding = binding ?: return
        val size = getImageThumbnailSize()
        binding.addImageLayout.layoutParams = binding.addImageLayout.layoutParams.apply {
            width = size
            height = size
        }
    }

    // Four thumbnails per row across the screen width minus the horizontal spacing.
    private fun getImageThumbnailSize(): Int {
        val screenWidth = DisplayUtils.getScreenWidth(this)
        val padding = DisplayUtils.dp2px(this, MAX_THUMBNAIL_SIZE_DP.toFloat())
        // Example: with a 1080 px screen at density 3, 96 dp is 288 px, so each thumbnail is (1080
        // - 288) / 4 = 198 px.
        return (screenWidth - padding) / 4
    }

    /**
     * Used after recreation, when the name was already restored. It redoes only the icon and
     * mode-specific view state of the initViews branches, including turning log upload off in the
     * hide-log mode.
     */
    private fun applyDeviceImage(binding: FeedbackFormBinding) {
        when {
            isAppProblem -> {
                binding.deviceInfoCard.visibility = View.GONE
            }
            isFromConnectDevice -> {
                if (hardware.isNullOrEmpty()) {
                    binding.deviceIcon.setImageResource(DrawableRes.icon_device_default)
                } else {
                    MicoFactory.getHarWareManger().safeValueOf(hardware)?.setImageSmall(binding.deviceIcon)
                }
            }
            hideUploadLog -> {
                MicoFactory.getHarWareManger().safeValueOf(hardware)?.setImageSmall(binding.deviceIcon)
                binding.uploadLogCheckBox.visibility = View.GONE
                uploadLog = false
            }
            else -> {
                mico?.hardwareType?.setImageSmall(binding.deviceIcon)
            }
        }
    }

    /**
     * A null or empty id returns null without a lookup. Otherwise the main list is searched before
     * the hidden list, and any exception gives null. Unlike the initViews default branch, a miss
     * here does not close the screen.
     */
    private fun findMicoForDevice(): Admin.Mico? {
        val id = deviceId ?: return null
        if (id.isEmpty()) return null
        return try {
            val manager = MicoFactory.getMicoManager()
            manager.getMicoByDeviceId(id) ?: manager.getMicoFromHiddenListByDeviceId(id)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * With tags ready the sheet opens at once. Otherwise loadTags runs and the TagsLoaded handler
     * opens the sheet when no preset or dongle case applies.
     */
    private fun selectProblemType() {
        val provider = FeedbackTagProvider.provider
        if (provider != null && provider.isAvailable()) {
            showProblemTypeSheet()
        } else {
            viewModel.loadFeedbackTags()
        }
    }

    /**
     * The listener is registered under the "problem_selected" key before each show, replacing any
     * earlier one for that key. A result without a title is ignored, leaving the current selection
     * unchanged.
     */
    private fun showProblemTypeSheet() {
        supportFragmentManager.setFragmentResultListener("problem_selected", this) { _, result ->
            val title = result.getString("problem_title") ?: return@setFragmentResultListener
            val tagId = result.getLong("problem_tag_id")
            binding?.problemTypeValueText?.text = title
            wideTagId = tagId
            hasProblemType = true
            updateSubmitButton()
        }
        ProblemTypeSheet.show(supportFragmentManager)
    }

    /**
     * Searches each prime tag's wide-tag list for presetWideTagId and takes the first match. When
     * nothing matches, the preset is dropped and the selector becomes clickable again with its
     * normal handler.
     */
    private fun applyPresetWideTag() {
        val provider = FeedbackTagProvider.provider ?: return
        var targetWideTag: ThirdPartyResponse.WideTag? = null
        for (primeTag in provider.tags.orEmpty()) {
            primeTag.wideTagList?.find { it.wideTagId == presetWideTagId }?.let {
                targetWideTag = it
                // This return only leaves the let lambda; the check below stops the outer loop
                // after the first match.
                return@let
            }
            if (targetWideTag != null) break
        }
        val wideTag = targetWideTag
        if (wideTag == null) {
            hasPresetTag = false
            hasProblemType = false
            binding?.problemTypeLayout?.isClickable = true
            binding?.problemTypeLayout?.isFocusable = true
            binding?.problemTypeLayout?.setOnClickListener { selectProblemType() }
            return
        }
        // Only the name is set here; wideTagId already holds the preset id from initViews.
        binding?.problemTypeValueText?.text = wideTag!!.wideTag
    }

    /**
     * Matches by exact wide-tag name across all prime tags and uses the first hit. If there is no
     * match, the dongle flag is cleared so a later TagsLoaded event goes to manual selection, and
     * the sheet opens now.
     */
    private fun applyDonglePresetTag() {
        val provider = FeedbackTagProvider.provider ?: return
        val target = "音箱配件问题"
        val matched = provider.tags.orEmpty()
            .flatMap { it.wideTagList ?: emptyList() }
            .firstOrNull { it.wideTag == target }
        if (matched == null) {
            Log.w(TAG, "applyDonglePresetTag: wideTag '$target' not found, fallback to manual select")
            isDongleDevice = false
            showProblemTypeSheet()
            return
        }
        Log.i(TAG, "applyDonglePresetTag: preset wideTag=$target id=${matched.wideTagId}")
        wideTagId = matched.wideTagId
        hasProblemType = true
        binding?.problemTypeValueText?.text = matched.wideTag
        updateSubmitButton()
    }


    /**
     * Takes the uploader's current tag. Its name is shown only when it is non-empty; otherwise the
     * previous problem-type text stays.
     */
    private fun applyTagFromResult() {
        val uploader = FeedbackUploader.uploader ?: return
        val tag = uploader.tag
        deviceTag = tag
        val tagName = tag?.tagContent
        if (!tagName.isNullOrEmpty()) {
            binding?.problemTypeValueText?.text = tagName
        }
    }

    /**
     * If the permission is already granted the camera opens directly. Otherwise a hint dialog
     * comes first, and the system request is made only from its onGranted callback; the outcome
     * arrives in onRequestPermissionsResult.
     */
    private fun requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            openCamera()
        } else {
            PermissionHelper.showPermissionInstructions(getString(StringRes.permission_privacy_hint_camera), this, object : PermissionHelper.Callback2 {
                override fun onGranted() {
                    ActivityCompat.requestPermissions(this@FeedbackFormActivity, arrayOf(android.Manifest.permission.CAMERA), REQUEST_PERMISSION_CAMERA)
                }
                override fun onDenied() {}
            }).show()
        }
    }

    /**
     * Checks that some app can handle the capture intent before starting it. No output location is
     * passed, so the result carries only the small bitmap in the "data" extra.
     */
    private fun openCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (intent.resolveActivity(packageManager) != null) {
            startActivityForResult(intent, REQUEST_CAPTURE_IMAGE)
        } else {
            Toast.makeText(this, StringRes.feedback_error, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A missing bitmap is ignored silently. Otherwise it is written as a JPEG at quality 90 to the
     * cache directory under a millisecond-stamped name and added like a gallery image. Any failure
     * shows the error toast instead.
     */
    private fun handleCameraResult(data: Intent?) {
        val bitmap = data?.extras?.get("data") as? Bitmap ?: return
        val file = File(cacheDir, "feedback_camera_${System.currentTimeMillis()}.jpg")
        try {
            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                out.flush()
            }
            val path = file.absolutePath
            if (!imagePaths.contains(path)) {
                imagePaths.add(path)
                addImageThumbnail(path)
                updateImageCount()
                if (imagePaths.size >= MAX_IMAGE_COUNT) {
                    binding?.addImageLayout?.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            Toast.makeText(this, StringRes.feedback_error, Toast.LENGTH_SHORT).show()
        }
    }

    private fun requestStoragePermission() {
        // Android 13 and later use the media-images permission; older versions use
        // external-storage read.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            android.Manifest.permission.READ_MEDIA_IMAGES
        } else {
            android.Manifest.permission.READ_EXTERNAL_STORAGE
        }
        if (ContextCompat.checkSelfPermission(this, permission) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            openGallery()
        } else {
            PermissionHelper.showPermissionInstructions(getString(StringRes.permission_privacy_hint_storage_feedback), this, object : PermissionHelper.Callback2 {
                override fun onGranted() {
                    ActivityCompat.requestPermissions(this@FeedbackFormActivity, arrayOf(permission), REQUEST_PERMISSION_STORAGE)
                }
                override fun onDenied() {}
            }).show()
        }
    }

    private fun openGallery() {
        val intent = Intent(Intent.ACTION_PICK).apply { type = "image/*" }
        startActivityForResult(intent, REQUEST_PICK_IMAGE)
    }

    /**
     * A URI that cannot be resolved to a path is ignored. A path already in the list is also
     * skipped, so selecting the same image twice adds it once.
     */
    private fun handleGalleryResult(data: Intent) {
        val imagePath = ImageFileUtil.getPath(this, data.data) ?: return
        if (!imagePaths.contains(imagePath)) {
            imagePaths.add(imagePath)
            addImageThumbnail(imagePath)
            updateImageCount()
            if (imagePaths.size >= MAX_IMAGE_COUNT) {
                binding?.addImageLayout?.visibility = View.GONE
            }
        }
    }

    /**
     * If the dialog cannot be created, nothing is shown. Each button dismisses the dialog before
     * acting, so the permission flow starts without it on screen.
     */
    private fun showImageUploadMethodDialog() {
        val dialogView = layoutInflater.inflate(MineLayoutRes.dialog_image_upload_method, null)
        val dialog = createMiuiDialog(this) {
            setView(dialogView)
        } ?: return

        dialogView.findViewById<android.view.View>(MineIdRes.btn_album).setOnClickListener {
            dialog.dismiss()
            requestStoragePermission()
        }
        dialogView.findViewById<android.view.View>(MineIdRes.btn_camera).setOnClickListener {
            dialog.dismiss()
            requestCameraPermission()
        }
        dialogView.findViewById<android.view.View>(MineIdRes.btn_cancel).setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Checks run in order and the first failure shows its toast and stops. Empty content is
     * rejected first. On tab 0 a problem type and a time are required. Contact text over 100
     * characters is rejected last. Only trailing whitespace is trimmed from content and contact.
     */
    private fun submitFeedback() {
        val currentTab = tabIndex

        val binding = binding ?: return
        val content = binding.contentInput.text?.toString()?.trimEnd() ?: ""

        if (content.isEmpty()) {
            Toast.makeText(this, MineStringRes.mine_feedback_content_empty, Toast.LENGTH_SHORT).show()
            return
        }

        if (currentTab == 0) {
            if (!hasProblemType) {
                Toast.makeText(this, StringRes.feedback_choose_problem_tip, Toast.LENGTH_SHORT).show()
                return
            }
            if (!hasOccurrenceTime) {
                Toast.makeText(this, MineStringRes.mine_feedback_time_required, Toast.LENGTH_SHORT).show()
                return
            }
        }

        val contact = binding.contactInput.text?.toString()?.trimEnd() ?: ""
        if (contact.length > 100) {
            Toast.makeText(this, StringRes.feedback_contact_max_length, Toast.LENGTH_SHORT).show()
            return
        }

        feedbackContent = content
        // In the hide-log mode the upload starts without logs. Otherwise a checked box uploads
        // with logs, and an unchecked box asks for confirmation through showUploadLogDialog.
        if (hideUploadLog) {
            uploadLog = false
            showProgressDialog(getString(StringRes.feedback_uploading), false, null)
            uploadFeedback()
            return
        }
        uploadLog = binding.uploadLogCheckBox.isChecked
        if (!uploadLog) {
            showUploadLogDialog()
        } else {
            showProgressDialog(getString(StringRes.feedback_uploading), false, null)
            uploadFeedback()
        }
    }

    /**
     * Every field and view value is copied on the main thread before the coroutine starts, so the
     * upload works on a fixed view of the form. lifecycleScope cancels the coroutine when the
     * activity is destroyed.
     */
    private fun uploadFeedback() {
        val contact = binding?.contactInput?.text?.toString()?.trimEnd() ?: ""
        val tab = tabIndex
        val content = feedbackContent
        val paths = imagePaths.toList()
        val miCo = mico
        val wideTagId = this.wideTagId
        val timestamp = occurrenceTimestamp
        val logFlag = uploadLog
        val fromConnect = isFromConnectDevice
        val address = deviceAddress

        lifecycleScope.launch(Dispatchers.IO) {
            val uploader = FeedbackUploader.uploader
            if (uploader != null) {
                // Connect-device reports are sent with the device address; all others are sent
                // with the resolved device record, which may be null.
                if (fromConnect) {
                    uploader.uploadFeedbackForDevice(
                        this@FeedbackFormActivity,
                        content, paths, contact, logFlag,
                        timestamp, address, wideTagId, tab,
                        { onUploadSucceeded() },
                        { _ -> onUploadFailed() }
                    )
                } else {
                    uploader.uploadFeedback(
                        this@FeedbackFormActivity,
                        content, paths, contact, logFlag,
                        timestamp, miCo, wideTagId, tab,
                        { onUploadSucceeded() },
                        { _ -> onUploadFailed() }
                    )
                }
            } else {
                // With no uploader instance, the progress dialog is dismissed and an error shown
                // on the main thread.
                withContext(Dispatchers.Main) {
                    dismissProgressDialog()
                    Toast.makeText(this@FeedbackFormActivity, StringRes.feedback_error, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Dismisses progress, confirms, posts FeedbackSubmittedEvent for other listeners, then closes
     * the form.
     */
    private fun onUploadSucceeded() {
        dismissProgressDialog()
        Toast.makeText(this, StringRes.feedback_succ, Toast.LENGTH_SHORT).show()
        EventBus.post(FeedbackSubmittedEvent())
        finish()
    }

    /**
     * Leaves the form and its contents in place so the user can submit again.
     */
    private fun onUploadFailed() {
        dismissProgressDialog()
        Toast.makeText(this, StringRes.feedback_error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Collection runs only while the activity is at least STARTED and restarts when it returns
     * there. uiState re-renders the form, and events drive the tag flow.
     */
    override fun initObserve() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.uiState.collect { state -> binding?.let { renderState(it, state) } }
                }
                launch {
                    viewModel.tagsState.collect { event ->
                        when (event) {
                            is FeedbackFormViewModel.TagsState.Success -> {
                                // After tags load, a preset tag takes priority, then the dongle
                                // accessory tag, and otherwise the manual sheet opens.
                                // consumeEvent follows either handled event.
                                if (hasPresetTag) {
                                    applyPresetWideTag()
                                } else if (isDongleDevice) {
                                    applyDonglePresetTag()
                                } else {
                                    showProblemTypeSheet()
                                }
                                viewModel.showLoading()
                            }
                            is FeedbackFormViewModel.TagsState.Failure -> {
                                Toast.makeText(this@FeedbackFormActivity, MineStringRes.mine_feedback_tag_load_failed, Toast.LENGTH_SHORT).show()
                                viewModel.showLoading()
                            }
                            else -> Unit
                        }
                    }
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Stored before the super call so it is already in place when initViews reads it.
        savedState = savedInstanceState
        super.onCreate(savedInstanceState)
    }

    /**
     * Detaches the uploader under the same condition used to attach it in initViews, and cancels
     * any pending toast.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isFromConnectDevice) {
            FeedbackUploader.uploader?.reset()
        }
        toast?.cancel()
        toast = null
        imagePaths.clear()
    }

    /**
     * Keys match the ones initViews reads. The device and problem-type names are saved as their
     * displayed text, and the image list is copied into an ArrayList as putStringArrayList
     * requires.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("state_device_id", deviceId)
        outState.putString("state_hardware", hardware)
        outState.putBoolean("state_hide_upload_log", hideUploadLog)
        outState.putBoolean("state_is_app_problem", isAppProblem)
        outState.putInt("state_app_icon_res", appIconRes)
        outState.putLong("state_preset_wide_tag_id", presetWideTagId)
        outState.putBoolean("state_is_from_connect_device", isFromConnectDevice)
        outState.putString("state_device_address", deviceAddress)
        outState.putString("state_device_name_value", binding?.deviceNameText?.text?.toString())
        outState.putString("state_problem_type_name", binding?.problemTypeValueText?.text?.toString())
        outState.putBoolean("state_has_selected_problem_type", hasProblemType)
        outState.putLong("state_wide_tag_id", wideTagId)
        outState.putBoolean("state_has_selected_problem_time", hasOccurrenceTime)
        outState.putLong("state_occurrence_timestamp", occurrenceTimestamp)
        outState.putString("state_feedback_content", binding?.contentInput?.text?.toString())
        outState.putStringArrayList("state_image_paths", ArrayList(imagePaths))
        outState.putInt("state_tab_index", tabIndex)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A gallery result needs non-null data. The camera handler accepts null data and returns
        // on its own. A device-tag result reads the tag from the uploader.
        when (requestCode) {
            REQUEST_PICK_IMAGE -> {
                if (resultCode == RESULT_OK && data != null) {
                    handleGalleryResult(data)
                }
            }
            REQUEST_CAPTURE_IMAGE -> {
                if (resultCode == RESULT_OK) {
                    handleCameraResult(data)
                }
            }
            REQUEST_DEVICE_TAG -> {
                if (resultCode == RESULT_OK) {
                    applyTagFromResult()
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked, since each request asks for a single permission.
        // A denial does nothing.
        when (requestCode) {
            REQUEST_PERMISSION_STORAGE -> if (grantResults.firstOrNull() == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                openGallery()
            }
            REQUEST_PERMISSION_CAMERA -> if (grantResults.firstOrNull() == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                openCamera()
            }
        }
    }

}
