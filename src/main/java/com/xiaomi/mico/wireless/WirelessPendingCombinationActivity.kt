/*
 * Shows the speakers that can still be added to a wireless combination and lets the user play one,
 * edit one, add a new one, or confirm a recheck. onCreate inflates the binding, colours the views,
 * wires the listeners and builds the list, then registers on the EventBus so that each
 * CombinationInfoUpdatedEvent rebuilds the list; onDestroy unregisters. The list is the mico
 * manager's device list minus every device already in a group's wireless list. Checking the
 * recheck box enables the button, and pressing the button finishes the activity with result code
 * 100 for the caller.
 */
package com.xiaomi.mico.wireless

import adapter.PendingDeviceAdapter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import combination.CombinationColorRes
import app.res.StringIds as CombinationStringRes
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.base.MiuixBaseActivity
import com.xiaomi.mico.common.application.MicoDeviceUtils
import com.xiaomi.mico.theme.DayNightTheme
import com.xiaomi.mico.kotlinExt.setThrottledClickListener
import com.xiaomi.mico.widget.ActionBarUtils
import com.xiaomi.mico.wireless.dialog.CombinationInfoEditDialog
import com.xiaomi.mico.wireless.manager.StereoPreviewManager
import com.xiaomi.mico.wireless.model.CombinationInfoUpdatedEvent
import com.xiaomi.smarthome.router.annotation.RouterUri
import databinding.WirelessPendingCombinationBinding
import ids.ViewIds
import app.upload.AppLogger
import miuix.appcompat.app.ActionBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import palette.CombinationTheme
import res.ColorRes
import res.DimenRes
import app.router.uri.openUriInContext
import styles.StyleRes

@RouterUri(path = ["mico://wireless/pending_combination"])
class WirelessPendingCombinationActivity : MiuixBaseActivity() {

    companion object {
    }

    /**
     * Assigned in onCreate before any other member reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: WirelessPendingCombinationBinding
    /**
     * Replaced on every loadDevices call rather than updated in place, so each rebuild starts from
     * the manager's current data.
     */
    private lateinit var adapter: PendingDeviceAdapter

    override fun getActionBarThemeRes(): Int = StyleRes.AppThemeMiuix_Combination_DetailPage

    override val showActionBar: Boolean
        get() = true

    override fun getActionBarTitlePaddingStart(): Int = resources.getDimensionPixelSize(DimenRes.gap_32)

    /**
     * Uses the same background colour as the action bar and the root view, so the bars and the
     * page match.
     */
    override fun getNavigationBarColor(): Int =
        ContextCompat.getColor(this, themeColors.backgroundColor())

    override fun initActionBar(actionBar: ActionBar) {
        super.initActionBar(actionBar)
        actionBar.setResizable(true)
        actionBar.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, themeColors.backgroundColor())))
        // The up view may be a bare ImageView or a FrameLayout holding one or more ImageViews, so
        // both shapes are handled and other children are skipped; SRC_IN keeps the icon's shape
        // but replaces its colour with white.
        val upView = actionBar.getActionBarView().findViewById<View>(ViewIds.up)
        if (upView is ImageView) {
            upView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        } else if (upView is FrameLayout) {
            for (i in 0 until upView.childCount) {
                val iv = upView.getChildAt(i) as? ImageView
                iv?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            }
        }
    }

    override fun resolveDayNightTheme(): DayNightTheme = DayNightTheme(true)

    override fun shouldDeferActionBarSetup(): Boolean = true

    /**
     * Every colour in this activity comes through this getter except the two recheck button fills,
     * which use fixed colour resources.
     */
    private val themeColors get() = CombinationTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WirelessPendingCombinationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        AppLogger.logger.info(
            "WirelessPendingCombinationActivity entered, extraCount=" + (intent.extras?.size() ?: 0)
        )
        // binding must already be assigned here because the three calls below all read it.
        applyThemeColors()
        initViews()
        loadDevices()
        // Pairs with the unregister in onDestroy; without that, the bus would keep a reference to
        // the finished activity and keep delivering events to it.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun initViews() {
        // Title - set via ActionBar
        val actionBar = appCompatActionBar
        if (actionBar != null) {
            // When there is no action bar, no title is set at all.
            ActionBarUtils.setTitleAndColor(
                actionBar,
                getString(CombinationStringRes.combination_pending_devices_title),
                themeColors.titleColor()
            )
        }

        // Device list
        binding.deviceRecycler.layoutManager = LinearLayoutManager(this)

        // Tip card
        binding.tipCard.root.setThrottledClickListener { onAddDeviceClicked(it) }

        // Recheck checkbox
        val cornerRadiusValue = resources.getDimension(DimenRes.radius_16)
        binding.recheckSwitch.setOnCheckedChangeListener { buttonView, isChecked -> onRecheckCheckedChanged(cornerRadiusValue, buttonView, isChecked) }

        // Recheck button
        binding.recheckButton.isEnabled = false
        binding.recheckButton.setThrottledClickListener { onRecheckClicked(it) }
    }

    /**
     * The tip text uses the title colour rather than the body text colour. The button background
     * chosen at the end depends on isEnabled at the moment this runs.
     */
    private fun applyThemeColors() {
        val bgColor = ContextCompat.getColor(this, themeColors.backgroundColor())
        val cardColor = ContextCompat.getColor(this, themeColors.cardColor())
        val textColor = ContextCompat.getColor(this, themeColors.textColor())

        binding.root.setBackgroundColor(bgColor)
        binding.titleText.setTextColor(textColor)
        binding.deviceCard.setCardBackgroundColor(cardColor)
        binding.tipCard.root.setCardBackgroundColor(cardColor)
        binding.tipCard.tipText.setTextColor(ContextCompat.getColor(this, themeColors.titleColor()))
        binding.recheckSwitch.setTextColor(textColor)

        val cornerRadius = resources.getDimension(DimenRes.radius_16)

        // Create enabled state drawable (purple)
        val enabledDrawable = GradientDrawable()
        enabledDrawable.setColor(ContextCompat.getColor(this, ColorRes.purple_500))
        enabledDrawable.cornerRadius = cornerRadius

        // Create disabled state drawable
        val disabledDrawable = GradientDrawable()
        disabledDrawable.setColor(ContextCompat.getColor(this, CombinationColorRes.button_combination_disabled_bg))
        disabledDrawable.cornerRadius = cornerRadius

        // Apply initial state
        binding.recheckButton.background = if (binding.recheckButton.isEnabled) enabledDrawable else disabledDrawable
    }

    /**
     * Builds a new adapter from the current filtered list each time and routes row clicks to the
     * play handler and edit-icon clicks to the edit handler.
     */
    private fun loadDevices() {
        val devices = getAvailableDevices()
        AppLogger.logger.info("[PendingCombination] Available devices: " + devices.size)

        adapter = PendingDeviceAdapter(
            devices = devices,
            onDeviceClick = { onDevicePlayClicked(it) },
            onDeviceEditClick = { onDeviceEditClicked(it) }
        )
        binding.deviceRecycler.adapter = adapter
    }

    private fun onAddDeviceClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        AppLogger.logger.info("WirelessPendingCombinationActivity add device entry clicked")
        // Opens the provisioning scan screen through the router; the clicked view is not used.
        openUriInContext(this, "mico://provisioning/scan_device")
    }

    private fun onDevicePlayClicked(device: Admin.Mico) {
        AppLogger.logger.info(
            "WirelessPendingCombinationActivity device play clicked, deviceId=" + device.deviceID
        )
        // The device id is passed together with the fixed arguments that follow it.
        StereoPreviewManager.startPreListening(this, device.deviceID, -100, false, null)
    }

    private fun onDeviceEditClicked(device: Admin.Mico) {
        AppLogger.logger.info(
            "WirelessPendingCombinationActivity device edit clicked, deviceId=" + device.deviceID
        )
        showEditDialog(device)
    }

    /**
     * The dialog receives only the device id and is attached to this activity's
     * supportFragmentManager.
     */
    private fun showEditDialog(device: Admin.Mico) {
        CombinationInfoEditDialog.showSingleMode(
            supportFragmentManager,
            device.deviceID
        )
    }

    /**
     * Enables the button and builds a new GradientDrawable on every toggle: purple_500 when
     * checked, the disabled colour otherwise. buttonView is not used.
     */
    private fun onRecheckCheckedChanged(cornerRadiusValue: Float, buttonView: CompoundButton?, isChecked: Boolean) {
        AppLogger.logger.info(
            "WirelessPendingCombinationActivity recheck checkbox changed, checked=$isChecked"
        )
        binding.recheckButton.isEnabled = isChecked
        // Update background drawable
        val drawable = GradientDrawable()
        drawable.setColor(ContextCompat.getColor(this, if (isChecked) ColorRes.purple_500 else CombinationColorRes.button_combination_disabled_bg))
        drawable.cornerRadius = cornerRadiusValue
        binding.recheckButton.background = drawable
    }

    private fun onRecheckClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        AppLogger.logger.info("[PendingCombination] Recheck button clicked, returning to trigger recheck")
        // The result must be set before finish so that the caller receives code 100.
        setResult(100)
        AppLogger.logger.info(
            "WirelessPendingCombinationActivity result returned, resultCode=100"
        )
        finish()
    }

    /**
     * MAIN thread mode makes the rebuild run on the UI thread, which touching the RecyclerView
     * requires. The whole list is reloaded whatever the event holds; its fields are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCombinationInfoUpdated(event: CombinationInfoUpdatedEvent) {
        AppLogger.logger.debug(
            "[PendingCombination] onCombinationInfoUpdated: deviceId=${event.groupId}, " +
                "newRoomId=${event.newRoomId}, newLocationSummary=${event.newLocationSummary}"
        )
        loadDevices()
    }

    // Devices that are not in any group yet, online devices first
    private fun getAvailableDevices(): List<Admin.Mico> {
        // A null device list is treated as empty and gives an empty result. Example: offline A,
        // online B and online C, all supported, ungrouped OH1M or OH1P devices, come out as B, C,
        // A, because false sorts before true and the sort is stable.
        val allMicos = MicoFactory.getMicoManager().micoList ?: emptyList()
        val groupDeviceIds = getGroupDeviceIds()

        return allMicos
            .filter { mico ->
                // Filter only OH1M and OH1P devices
                val deviceName = mico.hardwareType.name
                MicoDeviceUtils.isWirelessDevice(mico) &&
                mico.deviceID !in groupDeviceIds &&
                (deviceName == "OH1M" || deviceName == "OH1P")
            }
            .sortedWith(
                compareBy<Admin.Mico> { it.isOnline.not() }
            )
    }

    /**
     * Gathers the device ids of every group's wireless list; null lists, null entries and null ids
     * are skipped. Being a set, it collapses duplicates, and the membership test in the filter
     * above stays cheap.
     */
    private fun getGroupDeviceIds(): Set<String> {
        val result = mutableSetOf<String>()
        val groups = MicoFactory.getMicoManager().groupInfos ?: emptyList()
        for (group in groups) {
            group.wirelessDeviceList?.forEach { wd ->
                wd?.deviceId?.let { result.add(it) }
            }
        }
        return result
    }
}
