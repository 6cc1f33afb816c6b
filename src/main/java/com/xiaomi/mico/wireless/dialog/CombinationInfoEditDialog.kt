/*
 * Shows a bottom sheet for editing where one device, or a group given by a group id plus one
 * member device, lives: the group name (group mode only), the home and room, and the address. On
 * creation it reads its arguments, seeds original and working values from the cache manager and
 * MicoManager, fetches the address asynchronously and builds the room tag list. User picks change
 * only the in-memory working values. Saving compares each working value with its original, starts
 * one request per changed part and counts the outcomes in shared counters, dismissing only when
 * every started request succeeded and otherwise rolling the fields back. An EventBus subscription
 * reloads homes and rooms while the sheet is open, and a wrapped window callback hides the
 * keyboard on touches outside the focused input.
 */
package com.xiaomi.mico.wireless.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.MicoApiHelper
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Admin.DeviceGroupInfo
import com.xiaomi.mico.api.model.MicoLocation
import com.xiaomi.mico.api.model.Miot.Home
import com.xiaomi.mico.api.model.Miot.Room
import com.xiaomi.mico.api.model.ThirdPartyResponse.POIResponse
import com.xiaomi.mico.api.model.ThirdPartyResponse.TrafficAddress
import com.xiaomi.mico.application.MicoEvent
import com.xiaomi.mico.common.application.MicoDeviceUtils
import com.xiaomi.mico.device.DeviceHelper
import com.xiaomi.mico.device.WirelessDeviceImageResolver
import com.xiaomi.mico.setting.mijia.VelvavioCacheManager
import com.xiaomi.mico.setting.mijia.event.MijiaEvent
import com.xiaomi.mico.utils.setDebouncedClickListener
import com.xiaomi.mico.widget.ActionPopupBuilder
import com.xiaomi.mico.widget.RoomNameDialog
import com.xiaomi.mico.widget.TextInputView
import com.xiaomi.mico.wireless.manager.DeviceUtils
import com.xiaomi.mico.wireless.model.CombinationInfoUpdatedEvent
import app.ui.binding.DeviceLocationBinding
import app.diagnostics.LogChannels.wirelessLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.router.uri.openUriFromFragment
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import wireless.R

/**
 * 组合/单设备位置编辑弹窗
 *
 * 功能：
 * - 设置组合名称（仅 multi 模式）
 * - 设置设备所在家庭
 * - 设置设备所在房间
 * - 设置设备位置信息
 *
 * 参数模式：
 * - multi 模式：groupId + deviceId（传入任意组合中的设备）
 * - single 模式：isSingleMode = true（单设备，无名称编辑）
 *
 * 交互流程：
 * 1. 根据设备 ID 获取 home/room 信息
 * 2. 点击名称区域 → 内联编辑（仅 multi 模式）
 * 3. 点击"家庭"区域 → 显示家庭选择 Popup
 * 4. 选择后更新房间列表
 *
 * 数据初始化：
 * - 通过 VelvavioCacheManager.getDeviceLocations() 获取设备位置
 * - 如果未获取到，依次使用当前家庭、首个家庭、VelvavioCacheManager.getDefaultHome() 作为默认值
 */
class CombinationInfoEditDialog : CombinationBottomSheetDialog() {

    /**
     * The two factory methods write literal keys that must stay equal to the ARG_* constants
     * below, because onCreate reads them back through those constants; if one side changes alone,
     * the fields stay at their defaults.
     */
    companion object {
        /**
         * 显示多设备模式（组合编辑）
         *
         * @param fm FragmentManager
         * @param groupId 组合 ID
         * @param deviceId 设备 ID（用于获取 home/room 信息）
         */
        fun show(fm: FragmentManager, groupId: String, deviceId: String) {
            val dialog = CombinationInfoEditDialog()
            val args = Bundle()
            args.putString("key_group_id", groupId)
            args.putString("key_device_id", deviceId)
            args.putBoolean("key_is_single_mode", false)
            dialog.arguments = args
            dialog.show(fm, "CombinationInfoEditDialog")
        }

        /**
         * 显示单设备模式
         *
         * @param fm FragmentManager
         * @param deviceId 设备 ID（用于获取 home/room 信息）
         */
        fun showSingleMode(fm: FragmentManager, deviceId: String) {
            // No group id is stored, so groupId stays null in single mode and postUpdateEvent
            // sends an empty string for it.
            val dialog = CombinationInfoEditDialog()
            val args = Bundle()
            args.putString("key_device_id", deviceId)
            args.putBoolean("key_is_single_mode", true)
            dialog.arguments = args
            dialog.show(fm, "CombinationInfoEditDialog")
        }

        private const val ARG_GROUP_ID = "key_group_id"
        private const val ARG_DEVICE_ID = "key_device_id"
        private const val ARG_IS_SINGLE_MODE = "key_is_single_mode"
        /**
         * Matched in onActivityResult to recognise the result of the address picker opened by
         * openAddressSelection.
         */
        private const val REQUEST_CODE_ADDRESS_SELECTION = 1001
    }

    // ==================== ViewBinding ====================

    private var binding: DeviceLocationBinding? = null

    /**
     * Non-null view of binding that throws once onDestroyView has cleared binding, which is why
     * the asynchronous callbacks test binding for null before touching views.
     */
    private val mBinding get() = binding!!

    // ==================== 数据 ====================

    /** 是否为单设备模式 */
    private var isSingleMode: Boolean = false

    /** 组合 ID */
    private var groupId: String? = null

    /** 设备 ID */
    private lateinit var deviceId: String

    /** 组合信息 */
    private var groupInfo: DeviceGroupInfo? = null

    /** 当前选中的家庭信息 */
    private var currentHome: Home? = null

    /** 编辑前的名称（用于比较变更） */
    private var originalName: String = ""

    /** 编辑过程中的名称（内存中，未保存） */
    private var editedName: String = ""

    /** 家庭列表 */
    private var homes: List<Home> = emptyList()

    /** 房间列表 */
    private var rooms: List<Room> = emptyList()

    /** 原始家庭 ID（编辑前的值） */
    private var originalHomeId: String? = null

    /** 原始房间 ID（编辑前的值，用于比较是否有变更） */
    private var originalRoomId: String? = null

    /** 当前选中的房间 ID（与 TagGroup 选中状态同步） */
    private var selectedRoomId: String? = null

    /** 当前位置信息（可修改） */
    private var currentLocation: TrafficAddress? = null

    /** 编辑前的位置信息（用于判断是否有变更） */
    private var originalLocation: TrafficAddress? = null

    /** 待处理的异步保存任务数 */
    private var expectedTaskCount = 0

    /** 成功完成的异步任务数 */
    private var successCount = 0

    /** 失败的异步任务数 */
    private var failedCount = 0

    /** 当前正在进行中的房间保存订阅 */
    private var saveSubscription: Subscription? = null

    // ==================== 生命周期 ====================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            groupId = it.getString(ARG_GROUP_ID)
            // A missing device id becomes an empty string, so every later lookup by id finds
            // nothing instead of throwing here.
            deviceId = it.getString(ARG_DEVICE_ID) ?: ""
            isSingleMode = it.getBoolean(ARG_IS_SINGLE_MODE, false)
        }
    }

    /**
     * Wraps the callback of the dialog built by the base class so every touch passes through
     * DelegatingWindowCallback first; adjust-resize makes the window content resize rather than
     * sit under the keyboard.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.let { window ->
            // 键盘弹出时调整窗口大小
            @Suppress("DEPRECATION")
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

            // 注入自定义 Window.Callback，在收到 ACTION_DOWN 时判断是否应隐藏键盘：
            // 触摸在当前输入框内 → 不隐藏（用户在使用键盘）
            // 触摸在其他区域 → 清除焦点并隐藏
            val appCallback = window.callback
            // The wrapper needs a delegate to forward to, so the window is left unchanged when it
            // has no callback.
            if (appCallback != null) {
                window.callback = DelegatingWindowCallback(appCallback)
            }
        }
        return dialog
    }

    override fun getContentLayoutId(): Int = R.layout.dialog_combination_info_edit

    /**
     * Order matters: loadInitialData fills rooms and selectedRoomId and writes the placeholder
     * address text before loadLocationInfo can replace it, and refreshRoomTagList runs last so the
     * tags show the loaded selection.
     */
    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(contentView, savedInstanceState)
        binding = DeviceLocationBinding.bind(contentView)

        // 注册 EventBus（用于监听 HomeInfoEvent 以刷新家庭/房间数据）
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus throws when the same subscriber is registered twice, so registration is
            // guarded; the matching unregister is in onDestroyView.
            EventBus.getDefault().register(this)
        }

        // 隐藏拖拽指示条
        setDragHandleVisible(false)

        loadInitialData()
        loadLocationInfo()
        setupListeners()
        refreshRoomTagList()
    }

    // ==================== IMPLEMENT BottomSheetDialog ====================

    override fun getTitleText(): CharSequence? {
        // In single mode the title is the device's name, falling back to the raw device id when
        // MicoManager does not know the device.
        return if (isSingleMode) {
            // 单设备模式：使用 Mico 设备名称作为标题
            MicoFactory.getMicoManager().getMicoByDeviceId(deviceId)?.name ?: deviceId
        } else {
            getString(R.string.wireless_edit_combination_info_title)
        }
    }

    /**
     * The right-hand header button is the save action.
     */
    override fun onRightButtonClick() {
        saveAllChanges()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for this sheet's request code is handled; a cancelled picker
        // leaves currentLocation unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_ADDRESS_SELECTION) {
            // A missing extra or one of another type casts to null and is ignored; the picked
            // address stays in memory until saveAllChanges compares it with originalLocation.
            val poi = data?.getSerializableExtra("SELECTED_ADDRESS") as? POIResponse
            if (poi != null) {
                currentLocation = TrafficAddress(poi)
                updateLocationDisplay()
                wirelessLogger.info("CombinationInfoEditDialog onActivityResult: location updated")
            }
        }
    }

    /**
     * Reloads home data whenever a home-info change is posted and rebuilds only the working lists;
     * the original fields stay untouched, so saving still compares against the values the sheet
     * opened with.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeInfoChanged(event: MijiaEvent.HomeInfoChangedEvent) {
        val ctx = context ?: return
        val mico = MicoFactory.getMicoManager().getMicoByDeviceId(deviceId)
        wirelessLogger.info("CombinationInfoEditDialog onHomeInfoChanged: reason=${event.reason}")
        VelvavioCacheManager.refreshHomeData(mico, ctx, event.reason, object : ApiRequest.Listener<Boolean> {
            override fun onSuccess(result: Boolean?) {
                // The reload finishes asynchronously, so the callback stops if the fragment is
                // detached or its view is gone.
                if (!isAdded || binding == null) return
                // 仅刷新 UI 数据，不改变原始值
                homes = VelvavioCacheManager.getHomeList()?.filter { it.id != "unknown" } ?: emptyList()
                // 同步更新 currentHome 为最新数据的引用（roomlist 可能已更新）
                currentHome = homes.firstOrNull { it.id == currentHome?.id }
                rooms = currentHome?.roomlist ?: emptyList()
                // 保持 selectedRoomId 有效性：若房间被删除则清除选中状态
                if (selectedRoomId != null && rooms.none { it.id == selectedRoomId }) {
                    selectedRoomId = null
                }
                refreshRoomTagList()
                wirelessLogger.info("CombinationInfoEditDialog onHomeInfoChanged: refreshed, roomCount=${rooms.size}")
            }

            override fun onFailure(e: ApiError?) {
                wirelessLogger.warn("CombinationInfoEditDialog onHomeInfoChanged: loadHomeData failed, error=$e")
            }
        })
    }

    /**
     * Events stop and the pending room save is cancelled before the view is torn down, and binding
     * is cleared last so callbacks arriving later see null and skip view updates.
     */
    override fun onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // 取消正在进行的保存订阅，避免崩溃或泄漏
        saveSubscription?.unsubscribe()
        saveSubscription = null
        super.onDestroyView()
        binding = null
    }

    // ==================== 初始化 ====================

    /** 将城市 / 区县 / POI 名称拼接为地址显示文本。 */
    private fun buildLocationText(city: String?, district: String?, poiName: String?): String {
        // The not-set text is returned only when all three parts are null or empty; otherwise the
        // non-empty parts are joined by single spaces, e.g. city "X", district null, POI "Y" gives
        // "X Y".
        if (city.isNullOrEmpty() && district.isNullOrEmpty() && poiName.isNullOrEmpty()) {
            return getString(R.string.wireless_location_not_set)
        }
        return listOf(city, district, poiName).filterNot { it.isNullOrEmpty() }.joinToString(" ")
    }

    /**
     * 加载初始数据
     *
     * 对于 multi 模式：从 MicoManager 获取 groupInfo，并显示名称
     * 对于 single 模式：isSingleMode = true，不显示名称区域
     */
    private fun loadInitialData() {
        // Any exception in the lookups is logged instead of failing view creation, and whatever
        // state was assigned before it stays as it was.
        try {
            // 1. 对于 multi 模式，从 MicoManager 获取 groupInfo，并显示 groupInfo 中的名称
            if (!isSingleMode) {
                val gid = groupId
                if (gid != null) {
                    val allGroups = MicoFactory.getMicoManager().groupInfos
                    // The group is found by id in MicoManager's list; a null list is treated like
                    // a missing group.
                    groupInfo = allGroups?.firstOrNull { it.groupId == gid }

                    if (groupInfo == null) {
                        wirelessLogger.warn("CombinationInfoEditDialog loadInitialData: groupInfo is null")
                        // Without the group there is nothing to rename, so the sheet closes.
                        dismiss()
                        return
                    }

                    // 显示组合名称（只在 multi 模式，无需获取设备名称）
                    val displayName = groupInfo?.groupName ?: ""
                    // originalName and editedName start equal so an untouched name does not count
                    // as a change when saving.
                    originalName = displayName
                    editedName = displayName
                    mBinding.combinationNameInput.setText(displayName)

                    // multi 模式：获取主设备信息，设置组合图标
                    val masterMico = groupInfo?.masterDeviceID?.let { deviceId ->
                        MicoFactory.getMicoManager().getMicoFromAllList(deviceId)
                    }
                    // The image comes from the group's master device, looked up in the full device
                    // list; that device may be null here.
                    WirelessDeviceImageResolver.applyDialogDeviceImage(
                        imageView = mBinding.combinationImage,
                        mico = masterMico
                    )
                }
            } else {
                // single 模式：隐藏名称区域（名称显示在标题中）
                mBinding.combinationNameSection.visibility = View.GONE
            }

            // 2. 获取设备的 home/room 信息
            homes = VelvavioCacheManager.getHomeList()
                            ?.filter { it.id != "unknown" }
                            ?: emptyList()

            // 使用 VelvavioCacheManager 获取设备的家庭房间信息
            val targetDeviceId = deviceId
            // The device's cached home and room are looked up by device id; homes above already
            // excludes any entry whose id is the literal "unknown", the same filter
            // onHomeInfoChanged applies.
            val deviceLocation = VelvavioCacheManager.getDeviceLocations()[targetDeviceId]

            if (deviceLocation == null) {
                // 未获取到，依次使用当前家庭、首个家庭、VelvavioCacheManager.getDefaultHome() 作为默认值
                val currentHomeId = VelvavioCacheManager.getCurrentHomeId()
                // Fallback chain: the cache manager's current home if it is in the filtered list,
                // else the first listed home, else the global default home. Example: current id H2
                // with homes [H1, H3] gives H1; an empty list gives the default home, which may be
                // null.
                val defaultHome = homes.firstOrNull { it.id == currentHomeId }
                    ?: homes.firstOrNull()
                    ?: VelvavioCacheManager.getDefaultHome()  // 降级到全局默认家庭

                // Single mode starts with no room, so originalRoomId and selectedRoomId are both
                // null.
                if (isSingleMode) {
                    // single 模式：不设置房间
                    currentHome = defaultHome
                    originalHomeId = defaultHome?.id
                    originalRoomId = null
                    selectedRoomId = null
                    wirelessLogger.debug("CombinationInfoEditDialog loadInitialData: device location not found, using current home")
                } else {
                    // multi 模式：使用 VelvavioCacheManager.getDefaultRoom() 作为默认值
                    currentHome = defaultHome
                    // The default room comes from VelvavioCacheManager separately from defaultHome.
                    // If it is not in that home's roomlist, refreshRoomTagList finds index -1 and
                    // highlights nothing.
                    val defaultRoom = VelvavioCacheManager.getDefaultRoom()
                    // selectedRoomId equals originalRoomId, so the default room appears selected
                    // without counting as an edit; originalHomeId comes from the chosen home, not
                    // from the default room.
                    originalRoomId = defaultRoom?.id
                    selectedRoomId = originalRoomId
                    originalHomeId = currentHome?.id
                    wirelessLogger.debug("CombinationInfoEditDialog loadInitialData: combination mode, device location not found, using current home")
                }
            } else {
                // 获取成功，使用设备自己的 home/room 信息
                currentHome = deviceLocation.home
                // Found case: the cached home and room become both the originals and the working
                // selection.
                originalHomeId = deviceLocation.home?.id
                originalRoomId = deviceLocation.room?.id
                selectedRoomId = deviceLocation.room?.id
                if (isSingleMode) {
                    wirelessLogger.info("CombinationInfoEditDialog loadInitialData: device location found, " +
                      "home=${deviceLocation.home?.name}, room=${deviceLocation.room?.name}")
                } else {
                    wirelessLogger.info("CombinationInfoEditDialog loadInitialData: combination mode, device location found, " +
                      "home=${deviceLocation.home?.name}, room=${deviceLocation.room?.name}")
                }
            }

            // Rooms always follow currentHome; a null home or a null roomlist gives an empty tag
            // list.
            rooms = currentHome?.roomlist ?: emptyList()

            // 更新家庭名称显示
            val displayHomeName = currentHome?.name ?: getString(miot.R.string.miot_default_home_name)
            // A null home shows the localized default home name instead of an empty label.
            mBinding.tvHomeName.text = displayHomeName

            val modeString = if (isSingleMode) "single" else "combination"
            wirelessLogger.info("CombinationInfoEditDialog loadInitialData: mode=$modeString, homeCount=${homes.size}, " +
              "currentHome=${currentHome?.name}, originalHomeId=$originalHomeId, " +
              "originalRoomId=$originalRoomId, roomCount=${rooms.size}")
            if (rooms.isEmpty() && currentHome != null) {
                wirelessLogger.debug("CombinationInfoEditDialog loadInitialData: roomList is empty for home ${currentHome?.name}, roomlist obj=${currentHome?.roomlist}")
            }

            // 初始化 location 文本（后续 loadLocationInfo 数据加载完毕后会更新）
            mBinding.tvLocationSummary.text = getString(R.string.wireless_location_not_set)
        } catch (e: Exception) {
            wirelessLogger.error("CombinationInfoEditDialog loadInitialData error: ${e.message}", e)
        }
    }

    /**
     * 加载设备地址信息。
     * 逻辑：mico.deviceID → getMicoLocation(deviceId) → [成功] 更新摘要 / [失败] "未设置位置"
     */
    private fun loadLocationInfo() {
        // The address belongs to the device, not the group, so it is read for deviceId in both
        // modes.
        val mico = MicoFactory.getMicoManager().getMicoByDeviceId(deviceId)
        if (mico == null) {
            wirelessLogger.warn("CombinationInfoEditDialog loadLocationInfo: mico is null")
            mBinding.tvLocationSummary.text = getString(R.string.wireless_location_not_set)
            return
        }

        // 使用 MicoDeviceUtils 统一判断
        if (!MicoDeviceUtils.supportsLocation()) {
            // 不支持位置信息：整个位置设置 section 隐藏
            mBinding.layoutDeviceLocation.visibility = View.GONE
            // With the section hidden, openAddressSelection cannot be reached and currentLocation
            // stays null.
            return
        }

        // The request completes later; until then the summary shows the placeholder written by
        // loadInitialData.
        DeviceHelper.getMicoLocation(mico.deviceID, mico.getHardwareType().aiClientId,
            object : ApiRequest.Listener<MicoLocation> {
                override fun onSuccess(location: MicoLocation?) {
                    // The result may arrive after the view is destroyed, so it is dropped when
                    // binding is null.
                    if (binding == null) {
                        wirelessLogger.debug("CombinationInfoEditDialog loadLocationInfo success but dialog already dismissed")
                        return
                    }
                    // No data leaves originalLocation null, so any address picked later counts as
                    // a location change.
                    if (location == null || !location.hasData()) {
                        mBinding.tvLocationSummary.text = getString(R.string.wireless_location_not_set)
                        wirelessLogger.info("CombinationInfoEditDialog loadLocationInfo: no data")
                        return
                    }

                    val poi = POIResponse().apply {
                        city     = location.position.city
                        district = location.position.district
                        name     = location.position.name
                        // Coordinates arrive as strings; a null or unparsable value becomes 0.0,
                        // e.g. "abc" gives 0.0.
                        latitude  = location.position.lat?.toDoubleOrNull() ?: 0.0
                        longitude = location.position.lng?.toDoubleOrNull() ?: 0.0
                    }
                    // Both fields hold the same object, so hasLocationChange stays false until
                    // onActivityResult replaces currentLocation with a new instance.
                    originalLocation = TrafficAddress(poi)
                    currentLocation = originalLocation

                    updateLocationDisplay()
                    wirelessLogger.info("CombinationInfoEditDialog loadLocationInfo success: ${buildLocationText(poi.city, poi.district, poi.name)}")
                }

                override fun onFailure(apiError: ApiError) {
                    wirelessLogger.warn("CombinationInfoEditDialog loadLocationInfo failed: ${apiError.message}")
                    // Safe calls are used here because the view may already be gone when the
                    // failure arrives.
                    binding?.tvLocationSummary?.text = getString(R.string.wireless_location_not_set)
                }
            })
    }

    // ==================== 监听器 ====================

    private fun setupListeners() {
        // 名称输入限制
        mBinding.combinationNameInput.filters = arrayOf(InputFilter.LengthFilter(40))

        // 设置名称输入变化监听
        mBinding.combinationNameInput.setOnTextChangeListener(object : TextInputView.TextChangeListener {
            // Each text change overwrites editedName; it is trimmed and checked only when saving.
            override fun onTextChanged(view: TextInputView, text: String) {
                editedName = text
            }
        })

        // 家庭区域点击 → 显示家庭选择 Popup
        mBinding.layoutHomeRoom.setDebouncedClickListener {
            // The popup is anchored to the home name label.
            showHomeSelectorPopup(mBinding.tvHomeName)
        }

        // 位置区域点击 → 跳转地址选择
        mBinding.layoutDeviceLocation.setDebouncedClickListener {
            openAddressSelection()
        }
    }

    // ==================== 家庭/房间选择 ====================

    private fun showHomeSelectorPopup(anchorView: View) {
        // Nothing is shown when the sheet is detached or there are no homes to choose from.
        val ctx = context ?: return
        val homeList = homes
        if (homeList.isEmpty()) {
            wirelessLogger.debug("CombinationInfoEditDialog showHomeSelectorPopup: no homes available")
            return
        }

        val currentHomeId = currentHome?.id
        val popup = ActionPopupBuilder(ctx)
        for (home in homeList) {
            // Each entry uses the home id as its action id, and the current home is marked
            // selected.
            popup.addSelectable(home.id, home.name, home.id == currentHomeId)
        }
        popup.setListener { action ->
            if (action is ActionPopupBuilder.Action.Selectable) {
                // The chosen id is resolved against homeList captured when the popup opened, so a
                // reload of homes meanwhile does not change what an entry maps to.
                homeList.firstOrNull { it.id == action.id }?.let { onHomeSelected(it) }
            }
        }
        popup.show(anchorView)

        wirelessLogger.info("CombinationInfoEditDialog showHomeSelectorPopup: shown, homeCount=${homeList.size}")
    }

    /**
     * 家庭选择后的处理逻辑：
     * 0. 如果选择同一个家庭，不做任何操作
     * 1. 更新 currentHome
     * 2. 更新房间列表
     * 3. 如果目标家庭是原始家庭 → 恢复原始房间选中
     *    如果是新家庭 → 清除房间选择
     * 4. 刷新 UI
     */
    private fun onHomeSelected(home: Home) {
        // 如果选择同一个家庭，不做任何操作
        if (home.id == currentHome?.id) {
            // Picking the current home again keeps the existing room selection rather than
            // resetting it.
            wirelessLogger.info("CombinationInfoEditDialog onHomeSelected: same home, no change")
            return
        }

        wirelessLogger.info("CombinationInfoEditDialog onHomeSelected: ${home.name}")

        currentHome = home
        mBinding.tvHomeName.text = home.name

        // 更新房间列表
        rooms = home.roomlist ?: emptyList()

        // 房间逻辑：如果是原始家庭，恢复原始房间；否则清除选择
        selectedRoomId = if (home.id == originalHomeId) originalRoomId else null
        // Returning to the original home restores the original room; any other home clears the
        // selection. Example: opened in H1/R1, pick H2 gives null, pick H1 again gives R1, which
        // saves as no room change.
        refreshRoomTagList()

        wirelessLogger.info("CombinationInfoEditDialog home selected: ${home.name}, roomCount=${rooms.size}, selectedRoomId=$selectedRoomId")
    }

    /**
     * 更新位置显示。
     */
    private fun updateLocationDisplay() {
        // Also reached from asynchronous paths, so it returns when the view is gone.
        if (binding == null) {
            wirelessLogger.debug("CombinationInfoEditDialog updateLocationDisplay but dialog already dismissed")
            return
        }
        val loc = currentLocation ?: run {
            mBinding.tvLocationSummary.text = getString(R.string.wireless_location_not_set)
            return
        }
        // Formatting is shared with postUpdateEvent through buildLocationText.
        mBinding.tvLocationSummary.text = buildLocationText(loc.city, loc.district, loc.name)
    }

    /**
     * 跳转地址选择页，已有位置时带上当前选中地址。
     */
    private fun openAddressSelection() {
        // The keys are passed as written; the current address is sent along when one exists, and
        // the picked one comes back through onActivityResult with REQUEST_CODE_ADDRESS_SELECTION.
        val params = mutableMapOf<String, Any>("custome_title" to getString(R.string.wireless_device_location))
        currentLocation?.let { params["SELECTED_ADDRESS"] = it.toPOIResponse() }
        openUriFromFragment("mico://common/address_selection", params, REQUEST_CODE_ADDRESS_SELECTION)
    }

    // ==================== 房间 TagGroup ====================

    /**
     * 刷新房间 TagGroup 显示，并注册房间选中与新建房间回调。
     */
    private fun refreshRoomTagList() {
        // indexOfFirst gives -1 when selectedRoomId is null or not in rooms, and that index is
        // passed to the tag group.
        val selectedIndex = rooms.indexOfFirst { it.id == selectedRoomId }
        mBinding.roomTagGroup.setTags(rooms.map { it.name }, selectedIndex)

        // The listener is replaced on every refresh and resolves the tapped index against the
        // current rooms, so an index outside the list is ignored.
        mBinding.roomTagGroup.setOnTagSelectedListener { index, roomName ->
                val room = rooms.getOrNull(index) ?: return@setOnTagSelectedListener
                selectedRoomId = room.id
                wirelessLogger.info("CombinationInfoEditDialog room selected: $roomName")
            }

        val actionText = getString(R.string.wireless_create_new_room)
        // The trailing action tag opens room creation.
        mBinding.roomTagGroup.setActionTag(actionText) {
            showRoomCreateDialog()
        }
    }

    // ==================== 新建房间 ====================

    private fun showRoomCreateDialog() {
        // Only the names of the current home's rooms are handed to the name dialog.
        val existingNames = rooms.map { it.name }
        RoomNameDialog.newInstance(existingNames, R.style.Widget_BottomSheetDialog_Combination)
            .setOnConfirmListener { name -> createRoom(name) }
            .show(childFragmentManager, "CreateRoomDialog")
    }

    private fun createRoom(name: String) {
        // Only the length of the name is logged.
        wirelessLogger.info("CombinationInfoEditDialog createRoom: nameLength=${name.length}")
        val home = currentHome ?: run {
            wirelessLogger.warn("CombinationInfoEditDialog createRoom: currentHome is null")
            context?.let { Toast.makeText(it, "当前家庭信息丢失", Toast.LENGTH_SHORT).show() }
            return
        }
        // The room is created in the current home with no devices; nothing here adds it to rooms,
        // so it appears only after rooms is reloaded, as onHomeInfoChanged does.
        VelvavioCacheManager.createRoom(name, home.id, emptyArray(), MijiaEvent.Reason.MICO_EDIT)
    }

    // ==================== 保存逻辑 ====================

    /**
     * 保存名称、房间、位置三个维度的变更。
     *
     * 三个请求并行发送，各请求完成后独立回调。
     * 只有三个请求**全部完成且全部成功**，才 dismiss 弹窗。
     * 任一请求失败，恢复编辑前的值并保持弹窗。
     */
    private fun saveAllChanges() {
        // Validation runs first because it also stores the trimmed name in editedName; a blank or
        // over-long name stops the save with a toast.
        if (!isSingleMode && !validateNameInput()) return

        // Example: original "A" and typed " A " trims to "A", so no name change is sent.
        val hasNameChange = !isSingleMode
                && editedName != originalName
                && editedName.isNotBlank()

        // Both the room id and the home id are compared; the home id is sent along in
        // saveRoomChange. Switching homes therefore counts as a change even when no room is
        // selected.
        val hasRoomChange = selectedRoomId != originalRoomId || currentHome?.id != originalHomeId
        // Compared with equals; the original and current values share one reference until an edit
        // replaces the current one.
        val hasLocationChange = currentLocation != originalLocation

        if (!hasNameChange && !hasRoomChange && !hasLocationChange) {
            wirelessLogger.info("CombinationInfoEditDialog saveAllChanges: no changes")
            // Nothing changed, so the sheet closes without sending any request.
            dismiss()
            return
        }

        wirelessLogger.info("CombinationInfoEditDialog saveAllChanges: nameChanged=$hasNameChange, roomChanged=$hasRoomChange, locationChanged=$hasLocationChange")

        // 重置计数器
        expectedTaskCount = 0
        successCount = 0
        failedCount = 0

        // 计算待处理的异步任务数
        if (hasNameChange) expectedTaskCount++
        if (hasRoomChange) expectedTaskCount++
        if (hasLocationChange) expectedTaskCount++

        setRightButtonEnabled(false)

        // The expected count is fixed and the save button disabled before any request starts,
        // because a task can fail synchronously, such as a missing device, and checkSaveComplete
        // must not reach the total early. Example: name and location changed gives 2 expected; a
        // synchronous name failure leaves 1/2 and the sheet waits for the location result.
        if (hasNameChange) saveNameChange()
        if (hasRoomChange) saveRoomChange()
        if (hasLocationChange) saveLocationChange()
    }

    /**
     * 保存名称变更
     */
    private fun saveNameChange() {
        // Runs in group mode only; a null groupInfo counts as one failed task so the counters
        // still add up.
        wirelessLogger.info("CombinationInfoEditDialog saveNameChange: $editedName")
        val info = groupInfo ?: run {
            wirelessLogger.warn("CombinationInfoEditDialog saveNameChange: groupInfo is null")
            onSaveTaskFailed("组合信息丢失")
            return
        }

        // On success the new name is written to the group object, the name cache of the master
        // device and the matching MicoManager device, and a CurrentMicoInfoUpdate event is posted
        // before the task is counted.
        MicoApiHelper.updateWirelessGroupName(info.groupId, editedName, object : ApiRequest.Listener<Boolean> {
            override fun onSuccess(result: Boolean?) {
                wirelessLogger.info("CombinationInfoEditDialog updateWirelessGroupName success")

                // 更新内存数据
                info.groupName = editedName

                // 更新缓存中的组合/设备名称
                DeviceUtils.setBluetoothName(info.masterDeviceID, editedName, null)

                // 更新 MicoManager 中设备的 name 字段（用于详情页面等显示）
                val targetMico = MicoFactory.getMicoManager().getMicoByDeviceId(info.masterDeviceID)
                if (targetMico != null) {
                    targetMico.name = editedName
                    wirelessLogger.info("CombinationInfoEditDialog updated mico.name to: $editedName")
                }

                EventBus.getDefault().post(MicoEvent.CurrentMicoInfoUpdate())

                onSaveTaskSucceeded()
            }

            override fun onFailure(error: ApiError?) {
                wirelessLogger.warn("CombinationInfoEditDialog updateWirelessGroupName failed: ${error?.message}")
                // Each path in this method reports exactly once, keeping successCount plus
                // failedCount in step with expectedTaskCount.
                onSaveTaskFailed("名称修改失败：${error?.message ?: "未知错误"}")
            }
        })
    }

    /**
     * 保存房间变更
     */
    private fun saveRoomChange() {
        // Any previous room save still running is cancelled before a new subscription replaces it.
        wirelessLogger.info("CombinationInfoEditDialog saveRoomChange: roomId=$selectedRoomId")
        // The room move is done for deviceId alone, in both modes.
        val mico = MicoFactory.getMicoManager().getMicoByDeviceId(deviceId)
        if (mico == null) {
            wirelessLogger.warn("CombinationInfoEditDialog saveRoomChange: mico is null")
            onSaveTaskFailed("设备信息丢失")
            return
        }

        // 取消之前未完成的订阅
        saveSubscription?.unsubscribe()

        // 使用 VelvavioCacheManager.setDeviceRoom() 设置设备所在家庭/房间
        saveSubscription = VelvavioCacheManager.setDeviceRoom(deviceId, currentHome?.id, selectedRoomId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { _ ->
                    saveSubscription = null
                    // The cloud took the move (a refused one ends in the error branch below), so
                    // the device location cache follows it.
                    VelvavioCacheManager.updateDeviceLocation(
                        deviceId,
                        currentHome?.id,
                        selectedRoomId
                    )
                    // The request runs on the io scheduler while both branches run on the main
                    // thread, where views and counters are touched; saveSubscription is cleared
                    // first so onDestroyView has nothing left to cancel.
                    wirelessLogger.info("CombinationInfoEditDialog saveRoomChange success")
                    onSaveTaskSucceeded()
                },
                { e ->
                    saveSubscription = null
                    wirelessLogger.error("CombinationInfoEditDialog saveRoomChange error", e)
                    onSaveTaskFailed("网络错误：${e.message ?: "未知错误"}")
                }
            )
    }

    /**
     * 保存位置变更。
     */
    private fun saveLocationChange() {
        wirelessLogger.info("CombinationInfoEditDialog saveLocationChange: location=${currentLocation}")
        val mico = MicoFactory.getMicoManager().getMicoByDeviceId(deviceId)
        val loc = currentLocation

        // A missing device or address counts as one failed task.
        if (mico == null || loc == null) {
            wirelessLogger.warn("CombinationInfoEditDialog saveLocationChange: mico or address is null")
            onSaveTaskFailed("设备或位置信息丢失")
            return
        }

        // Address parts come from currentLocation; a null district is sent as an empty string, and
        // two further text arguments are sent empty.
        DeviceHelper.setMicoLocation(
            mico.deviceID,
            mico.getHardwareType().aiClientId,
            "",
            loc.city,
            loc.district ?: "",
            loc.lat,
            loc.lng,
            loc.name,
            "",
            object : ApiRequest.Listener<MicoLocation> {
                override fun onSuccess(result: MicoLocation?) {
                    wirelessLogger.info("CombinationInfoEditDialog saveLocationChange success")
                    onSaveTaskSucceeded()
                }

                override fun onFailure(apiError: ApiError) {
                    wirelessLogger.warn("CombinationInfoEditDialog saveLocationChange failed: ${apiError.message}")
                    onSaveTaskFailed("位置设置失败：${apiError.message ?: "未知错误"}")
                }
            }
        )
    }

    // ==================== 保存完成/失败汇总 ====================

    /**
     * 单个保存任务成功时调用。
     * 递增成功计数，每步后调用 [checkSaveComplete]。
     */
    private fun onSaveTaskSucceeded() {
        // Each started task must call exactly one of onSaveTaskSucceeded or onSaveTaskFailed.
        successCount++
        checkSaveComplete()
    }

    /**
     * 单个保存任务失败时调用。
     * 递增失败计数，首次失败时显示 Toast，每步后调用 [checkSaveComplete]。
     */
    private fun onSaveTaskFailed(errorMsg: String) {
        // Only the first failure in a round shows a toast, so two failing requests produce one
        // message; later ones are only counted.
        failedCount++
        if (failedCount == 1) {
            context?.let { Toast.makeText(it, errorMsg, Toast.LENGTH_SHORT).show() }
                ?: wirelessLogger.debug("CombinationInfoEditDialog onSaveTaskFailed: dialog detached, skip toast")
        }
        checkSaveComplete()
    }

    /**
     * 检查是否所有异步任务都已完成。
     *
     * - 全部完成 + 全部成功 → dismiss()
     * - 全部完成 + 有失败   → 恢复状态 + 重新启用保存按钮
     * - 未全部完成          → 等待更多任务完成
     */
    private fun checkSaveComplete() {
        // Waits until every started task has reported. Example: 3 expected, 2 succeeded, 0 failed
        // gives 2 < 3, so the third report decides the outcome.
        val totalCompleted = successCount + failedCount
        if (totalCompleted < expectedTaskCount) {
            wirelessLogger.info("CombinationInfoEditDialog checkSaveComplete: $totalCompleted/$expectedTaskCount completed")
            return
        }

        wirelessLogger.info("CombinationInfoEditDialog checkSaveComplete: all tasks completed, success=$successCount, failed=$failedCount")

        if (failedCount > 0) {
            wirelessLogger.warn("CombinationInfoEditDialog checkSaveComplete: $failedCount tasks failed, restoring state")
            // When the view is already gone nothing is restored and the button stays disabled.
            if (binding == null) return
            // restoreState compares every field with its original, regardless of which request
            // failed.
            restoreState()
            setRightButtonEnabled(true)
        } else {
            // postUpdateEvent runs before the originals are overwritten, because it compares
            // editedName and selectedRoomId with originalName and originalRoomId to decide which
            // fields to send.
            wirelessLogger.info("CombinationInfoEditDialog checkSaveComplete: all tasks succeeded, updating original values")
            // 通知外部更新 UI
            postUpdateEvent()
            // 更新原始值，准备好下次保存
            originalRoomId = selectedRoomId
            originalHomeId = currentHome?.id
            originalName = editedName
            originalLocation = currentLocation
            // The originals are updated before dismissing, so they match what was saved.
            dismiss()
        }
    }

    /**
     * 发送 [CombinationInfoUpdatedEvent]，携带本次变更的字段，供订阅方刷新 UI。
     */
    private fun postUpdateEvent() {
        // The room name comes from the current rooms; a null or missing selection gives null.
        val roomName = rooms.find { it.id == selectedRoomId }?.name
        val homeName = currentHome?.name
        val locationText = currentLocation?.let { loc ->
            buildLocationText(loc.city, loc.district, loc.name)
        }
        // newName and newRoomId are null when unchanged, while home name, room name and location
        // summary always carry current values; groupId is empty in single mode.
        EventBus.getDefault().post(CombinationInfoUpdatedEvent(
            groupId = groupId ?: "",
            newName = if (!isSingleMode && editedName != originalName) editedName else null,
            newRoomId = if (selectedRoomId != originalRoomId) selectedRoomId else null,
            newHomeName = homeName,
            newRoomName = roomName,
            newLocationSummary = locationText
        ))
        val logMode = if (isSingleMode) "single" else "combination"
        wirelessLogger.info("CombinationInfoEditDialog postUpdateEvent: mode=$logMode, groupId=${groupId ?: ""}, deviceId=$deviceId, name=$editedName, home=$homeName, room=$roomName, location=$locationText")
    }

    /**
     * 将内存中的编辑值恢复为原始值（部分请求失败时）。
     */
    private fun restoreState() {
        // 恢复家庭
        if (currentHome?.id != originalHomeId) {
            // The home is looked up again in the cache by originalHomeId; the global default home
            // is used only if it has that id, otherwise currentHome becomes null and the default
            // home name is shown.
            wirelessLogger.info("CombinationInfoEditDialog restoring home: ${currentHome?.id} -> $originalHomeId")
            currentHome = VelvavioCacheManager.getHomeList()?.firstOrNull { it.id == originalHomeId }
                ?: VelvavioCacheManager.getDefaultHome()?.takeIf { it.id == originalHomeId }
            rooms = currentHome?.roomlist ?: emptyList()
            mBinding.tvHomeName.text = currentHome?.name ?: getString(miot.R.string.miot_default_home_name)
            // Setting selectedRoomId here makes the room branch below a no-op after a home
            // rollback.
            selectedRoomId = originalRoomId
            refreshRoomTagList()
        }
        // 恢复房间
        if (selectedRoomId != originalRoomId) {
            wirelessLogger.info("CombinationInfoEditDialog restoring room: $selectedRoomId -> $originalRoomId")
            // Room-only rollback, reached when the home itself was not changed.
            selectedRoomId = originalRoomId
            // 刷新 TagGroup 高亮到原始房间
            refreshRoomTagList()
        }
        // 恢复名称
        if (!isSingleMode && editedName != originalName) {
            wirelessLogger.info("CombinationInfoEditDialog restoring name: $editedName -> $originalName")
            editedName = originalName
            // The input text is reset too so the field matches editedName.
            mBinding.combinationNameInput.setText(originalName)
        }
        // 恢复位置
        if (currentLocation != originalLocation) {
            wirelessLogger.info("CombinationInfoEditDialog restoring location")
            // Location rollback shares the original object again, so a later save sees no location
            // change.
            currentLocation = originalLocation
            updateLocationDisplay()
        }
    }

    private fun validateNameInput(): Boolean {
        // A detached sheet fails validation without a toast.
        val ctx = context ?: return false
        // Leading and trailing whitespace is removed before the checks, and the trimmed text
        // becomes editedName on success.
        val name = mBinding.combinationNameInput.text.trim().toString()

        // 验证非空
        if (name.isBlank()) {
            Toast.makeText(ctx, R.string.wireless_name_empty, Toast.LENGTH_SHORT).show()
            return false
        }

        // 验证长度（不超过 40 个字符）
        if (name.length > 40) {
            // Same 40-character limit as the input filter set in setupListeners.
            Toast.makeText(ctx, R.string.wireless_name_too_long, Toast.LENGTH_SHORT).show()
            return false
        }

        editedName = name
        return true
    }

    // ==================== Dialog 触摸处理 ====================

    /**
     * 代理 Dialog 的 Window.Callback，注入 ACTION_DOWN 键盘收起逻辑。
     *
     * 键盘隐藏判断逻辑：
     * 有输入框获得焦点 → 触摸点在当前输入框内？→ 不隐藏（用户在输入中）
     *                                         → 触摸在其他区域？→ 隐藏（用户要离开）
     */
    private inner class DelegatingWindowCallback(
        private val delegate: Window.Callback
    ) : Window.Callback by delegate {

        /**
         * Every other Window.Callback method goes straight to the wrapped callback through Kotlin
         * delegation. The keyboard check runs only on ACTION_DOWN, and the event is always
         * forwarded afterwards, so the touch still reaches its target view.
         */
        override fun dispatchTouchEvent(event: MotionEvent): Boolean {
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                hideKeyboardOnOutsideTouch(event)
            }
            return delegate.dispatchTouchEvent(event)
        }

        /**
         * 检查触摸点是否在当前聚焦的输入框内；不在则收起键盘并清除焦点。
         *
         * 清除焦点是必要的：收起键盘后焦点仍滞留在输入框，
         * 导致再次点击同一输入框时键盘无法重新弹出。
         */
        private fun hideKeyboardOnOutsideTouch(event: MotionEvent) {
            // Returns early unless an EditText currently holds focus in this dialog's window.
            val dialog   = this@CombinationInfoEditDialog.dialog ?: return
            val window   = dialog.window ?: return
            val decorView = window.decorView ?: return
            val focused  = decorView.findFocus() as? EditText ?: return

            // 找到包含焦点 EditText 的 TextInputView（通过父链回溯）
            val inputView = findTextInputAncestor(focused)

            // getLocationOnScreen 与 rawX/rawY 属于同一坐标系，统一换算为相对 decorView 的坐标
            val decorLoc = IntArray(2).also { decorView.getLocationOnScreen(it) }
            // Bounds come from the enclosing TextInputView, so touches on its other parts keep the
            // keyboard open; without one, the EditText's own bounds are used.
            val viewLoc  = IntArray(2).also { inputView.getLocationOnScreen(it) }

            // 输入框相对于 decorView 的左上角坐标
            val viewLeft = viewLoc[0] - decorLoc[0]
            val viewTop  = viewLoc[1] - decorLoc[1]
            // 触摸点相对于 decorView 的坐标
            val touchX   = (event.rawX - decorLoc[0]).toInt()
            // Both positions are taken relative to the decor view. Example: decor at (0,100),
            // input at (20,300) sized 200×50, touch at raw (50,420) gives touch (50,320) against x
            // 20..220 and y 200..250, so it is outside.
            val touchY   = (event.rawY - decorLoc[1]).toInt()

            // Ranges include the left and top edges and exclude the right and bottom edges.
            val insideInput = touchX >= viewLeft && touchX < viewLeft + inputView.width
                           && touchY >= viewTop  && touchY < viewTop  + inputView.height

            if (!insideInput) {
                // 清除焦点后再收起键盘，否则下次点击同一输入框键盘无法再次弹出
                focused.clearFocus()
                val imm = focused.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                // A missing input method service is skipped; the focus has already been cleared
                // either way.
                imm?.hideSoftInputFromWindow(focused.windowToken, 0)
            }
        }

        /** 从给定 view 向上回溯，返回最近的 TextInputView；找不到则返回原 view。 */
        private fun findTextInputAncestor(view: View): View {
            // Walks parent links until it reaches a TextInputView or a parent that is not a View,
            // such as the view root.
            var current: View? = view
            while (current != null && current !is TextInputView) {
                current = current.parent as? View
            }
            return current ?: view
        }
    }
}
