/*
 * Shows a bottom sheet that lists the speakers found with the current speaker and lets the user
 * create, change or dissolve a multi-room group from them. loadData fetches the LAN group, and
 * LoadListener passes it to setMultiRoomData. That method builds the DeviceState rows and hands
 * them to DeviceListAdapter: plain speakers first with the current speaker on top, then group
 * members not seen on the LAN, then one row per stereo pair. Each selection change runs
 * onItemClicked, which sets action and clickToastEnabled. The OK button reads both in onOkClick,
 * collects members and sends the create, update or delete request. The latest request is kept in
 * request so cancel and onDestroy can abort it, and a successful create or update starts
 * pollMultiRoomStatus.
 */
package com.xiaomi.mico.music.player.multiroom

import strings.StringUtils
import callback.Invokable
import logging.LoggerFactory
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.xiaomi.mico.R
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiHelper
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.model.DeviceState
import com.xiaomi.mico.api.model.LanGroupInfo
import com.xiaomi.mico.api.model.MicoLanGroup
import com.xiaomi.mico.api.model.MinaResponse
import com.xiaomi.mico.api.model.MultiRoomData
import com.xiaomi.mico.api.model.StereoData
import com.xiaomi.mico.application.MicoManager
import com.xiaomi.mico.common.util.GsonUtil
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.setting.mijia.VelvavioCacheManager
import com.xiaomi.mico.setting.stereo.StereoChannelSettingActivity
import com.xiaomi.mico.setting.stereo.StereoConfigActivity
import com.xiaomi.mico.widget.BaseBottomSheet
import decoration.ItemPositionPredicate
import decoration.SpacingDecorations

/**
 * 多房间功能底部弹窗
 */
class MultiRoomBottomSheetFragment :
    BaseBottomSheet() {

    /**
     * Holds state shared by every instance of the sheet; lastActionTime outlives a dismissed
     * sheet, so throttling carries over to the next one.
     */
    companion object {
        /**
         * 多房间最多支持设备数
         */
        const val MAX_MEMBERS = 8

        // 上次创建多房间组的时间, 用于频率控制
        private var lastActionTime: Long = 0

        /**
         * A getter rather than a stored value, so every use asks LoggerFactory for the logger by
         * name.
         */
        private val LOG
            get() = LoggerFactory.getLogger("MultiRoomBottomSheetFragment")

        /**
         * Polls the group's status from the main looper. The first check runs 5 s after the call.
         * A status other than 1, or a failed request, re-posts the check 2 s after the response,
         * until status 1 arrives or about 21 s have passed since the call. On timeout it shows a
         * long toast and passes null to MicoManager.setMultiRoomGroup. It lives in the companion
         * and holds no fragment, so it keeps running after the sheet is dismissed.
         */
        fun pollMultiRoomStatus(groupId: String) {
            LOG.d("pollMultiRoomStatus start: groupId=$groupId")
            val startTime = System.currentTimeMillis()
            // A Handler made for this one poll, so removeCallbacksAndMessages(null) drops only
            // this poll's pending runs and not other work on the main looper.
            val handler = Handler(Looper.getMainLooper())
            val poll = object : Runnable {
                override fun run() {
                    ApiHelper.getMultiRoomStatus(
                        groupId,
                        object : ApiRequest.Listener<Int> {
                            override fun onSuccess(status: Int) {
                                // Only status 1 ends the loop. Any other value is treated like a
                                // failed request and goes to retryOrTimeout.
                                if (status == 1) {
                                    // Clears anything still queued on this handler; nothing is
                                    // re-posted afterwards, so the loop stops here.
                                    handler.removeCallbacksAndMessages(null)
                                    LOG.d("pollMultiRoomStatus success: groupId=$groupId")
                                } else {
                                    retryOrTimeout()
                                }
                            }

                            override fun onFailure(apiError: ApiError) {
                                LOG.e("pollMultiRoomStatus failed: groupId=$groupId, code=${apiError.code}, msg=${apiError.message}")
                                retryOrTimeout()
                            }
                        })
                }

                private fun retryOrTimeout() {
                    // Elapsed time counts from the pollMultiRoomStatus call, not from the first
                    // check, so the 5 s start delay uses up part of the 21 000 ms limit. Example:
                    // a check answered at 19.2 s is re-posted for about 21.2 s; if its answer
                    // comes at 21.4 s with status 0, elapsed is over the limit and the timeout
                    // branch runs.
                    val elapsed = System.currentTimeMillis() - startTime
                    if (elapsed <= 20 * 1000 + 1000) {
                        handler.postDelayed(this, 2000)
                    } else {
                        handler.removeCallbacksAndMessages(null)
                        LOG.w("pollMultiRoomStatus timeout: groupId=$groupId")
                        ToastUtil.showToastResIdDuration(R.string.multiroom_status_timeout, Toast.LENGTH_LONG)
                        // The same call DeleteListener makes after a successful dissolve, so a
                        // timed-out group is dropped from MicoManager just as a deleted one is.
                        MicoManager.getInstance().setMultiRoomGroup(null)

                    }
                }

            }
            // The first check is delayed 5 s; retries then run 2 s after each answer, so checks
            // are at least 2 s apart plus request time.
            handler.postDelayed(poll, 5_000)
        }

    }

    /**
     * loadingView stays visible until setMultiRoomData hides it and shows contentLayout. The list
     * stays hidden until the first load answers, whether it succeeds or fails.
     */
    private var loadingView: View? = null
    private var contentLayout: View? = null

    /**
     * Owns the DeviceState rows and their select flags. onItemClicked and onOkClick read the rows
     * back from it instead of keeping their own copy.
     */
    private var adapter: DeviceListAdapter? = null

    /**
     * The first multi-room group from the last successful load, or null when none was returned.
     * When it is non-null, taps map to update or dissolve instead of create. setMultiRoomData
     * strips stereo speakers out of its members list, and the update path replaces that list
     * outright.
     */
    private var roomGroup: MultiRoomData.MultiRoomGroup? = null

    /**
     * Parsed from MicoManager's stereoGroupJson only when a LAN group containing the current
     * speaker is found. collectMembers uses it to expand one stereo row into its left and right
     * speakers.
     */
    private var stereoGroups: List<StereoData.StereoGroup>? = null

    /**
     * 点击操作类型, 取决于当前是否为多房间组音箱
     * 普通音箱(创建): 0
     * 多房间音箱(修改): 1
     * 多房间音箱(解散): 2
     */
    private var action = 0

    /**
     * 是否只展示提示toast而不执行操作
     * true: 需要展示toast
     * false: 不能展示toast
     */
    private var clickToastEnabled = false

    /**
     * Kept from the content view so the create callback can start StereoChannelSettingActivity
     * without reaching back into the view.
     */
    private var appContext: Context? = null

    private var gson: Gson? = null
    /**
     * Every new call overwrites this field, so cancel in onCancelClick and onDestroy only reaches
     * the most recent request.
     */
    private var request: ApiRequest<*>? = null
    /**
     * Must be set before onContentViewCreated runs, because it is copied into the adapter there
     * only once.
     */
    private var selectionListener: Invokable? = null


    fun setSelectionListener(listener: Invokable?) {
        this.selectionListener = listener
    }

    override fun getContentLayoutId(): Int {
        return R.layout.multi_room_bottom_content
    }

    override fun getTitleText(): CharSequence {
        return getString(R.string.muti_room_device)
    }

    override fun isSheetDraggable(): Boolean {
        return false
    }

    override fun isSheetHeightWrapContent(): Boolean {
        return true
    }

    /**
     * Sets up the list, its spacing and the two buttons, then calls loadData. The rows stay hidden
     * behind loadingView until LoadListener answers.
     */
    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(contentView, savedInstanceState)

        setRightButtonVisible(false)

        // 底部sheet最小高度
        requireView().minimumHeight = resources.getDimensionPixelSize(R.dimen.dp_450)
        appContext = contentView.getContext()

        loadingView = contentView.findViewById<View>(R.id.loading_view)
        contentLayout = contentView.findViewById<View>(R.id.content_layout)

        val context = contentView.getContext()

        val recyclerView = contentView.findViewById<RecyclerView>(R.id.device_list_rv)
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        val adapter = DeviceListAdapter(context)
        // Passes the listener as it is right now; a later setSelectionListener call does not reach
        // this adapter.
        adapter.setSelectionCallback(this.selectionListener)
        // The adapter reports the full selected list after each tap. The tapped row and its
        // position are ignored; only the list drives onItemClicked.
        adapter.setOnItemSelectListener { _: DeviceState, _: Int, selectedDeviceStates: MutableList<DeviceState> ->
            this.onItemClicked(
                selectedDeviceStates
            )
        }
        recyclerView.setAdapter(adapter)
        this.adapter = adapter

        recyclerView.addItemDecoration(
            SpacingDecorations.create(
                context,
                16, 16,
                object : ItemPositionPredicate {
                    // Matches only the last row: the index is compared with the item count minus
                    // one, read from the adapter field at draw time. With no adapter it compares
                    // against -1, which no index matches.
                    override fun matches(
                        itemIndex: Int,
                        maxCount: Int
                    ): Boolean {
                        return itemIndex == (if (
                            this@MultiRoomBottomSheetFragment.adapter != null
                        ) this@MultiRoomBottomSheetFragment.adapter!!.itemCount else 0) - 1
                    }
                }
            )
        )

        contentView.findViewById<View>(R.id.cancel_click)
            .setOnClickListener(View.OnClickListener { v: View? -> this.onCancelClick(v) })
        // OK acts on whatever action and clickToastEnabled the last onItemClicked left behind.
        contentView.findViewById<View>(R.id.ok_click)
            .setOnClickListener(View.OnClickListener { v: View? ->
                this.onOkClick()
            })

        val mTitle = contentView.findViewById<TextView>(R.id.title_name)
        // The title shows the current home's name; with no home the text is set to null.
        val home = VelvavioCacheManager.getCurrentHome()
        mTitle.text = home?.name

        // 初期化数据中
        loadData()
    }

    private fun onCancelClick(v: View?) {
        if (this.request != null) {
            this.request!!.cancel()
        }
        this.dismiss()
    }

    /**
     * With an existing group, fewer than two selected rows means dissolve (2) and otherwise update
     * (1). Without a group it counts the selected adapter rows, with a stereo row counting twice
     * because it expands into two members. Under two sets clickToastEnabled, so OK only shows a
     * toast. Example: one stereo row alone gives a count of 2, so create is allowed; one plain
     * speaker gives 1, so OK is blocked.
     */
    private fun onItemClicked(selectedDeviceStates: MutableList<DeviceState>) {
        if (this.roomGroup != null) {
            // Here the size counts rows, so a selected stereo row counts once, unlike the create
            // count below.
            if (selectedDeviceStates.size < 2) {
                this.action = 2
                this.clickToastEnabled = false
            } else {
                this.action = 1
                this.clickToastEnabled = false
            }
        } else {
            var count = 0
            // Reads the adapter's rows rather than selectedDeviceStates. With no adapter the loop
            // sees an empty list, count stays 0 and OK is blocked.
            for (deviceState in this.adapter?.deviceStates() ?: mutableListOf()) {
                if (deviceState.select) {
                    count++
                    if (!deviceState.stereoJson.isNullOrEmpty()) {
                        count++
                    }
                }
            }
            this.clickToastEnabled = count < 2
            this.action = 0
        }
        LOG.d(
            "itemClicked: selectedCount="
                    + selectedDeviceStates.size
                    + ", hasRoomGroup="
                    + (this.roomGroup != null)
                    + ", action="
                    + this.action
        )
    }

    /**
     * Checks clickToastEnabled first, then branches on action. Until the first tap both fields
     * keep their defaults 0 and false, so pressing OK without any tap goes to the create branch.
     */
    private fun onOkClick() {
        if (this.clickToastEnabled) {
            LOG.d("okClick ignored: clickToast enabled")
            ToastUtil.showToastResId(R.string.stereo_reach_max)
            return
        }

        if (this.adapter == null) {
            LOG.w("okClick ignored: device list is null")
            return
        }

        val micoList = this.adapter!!.deviceStates()
        if (micoList == null) {
            LOG.w("okClick ignored: device list is null")
            return
        }

        when (this.action) {
            0 -> {
                // 创建多房间组
                val roomGroup = this.roomGroup
                val members = roomGroup?.members
                // Reaching create with a loaded group that still has members closes the sheet
                // without sending any request.
                if (roomGroup != null && !members.isNullOrEmpty()) {
                    // 新设备和已有设备未发生任何变化
                    LOG.d("okClick create: group unchanged, dismiss")
                    this.dismiss()
                    return
                }

                // 根据选中的音箱组成新的多房间组
                val newRoomGroup = MultiRoomData.MultiRoomGroup()
                newRoomGroup.groupSwitch = 1

                val newMembers: MutableList<MultiRoomData.MultiRoomMember> = ArrayList()
                // No stereo list is passed, so unselected stereo rows are not gathered when
                // creating.
                this.collectMembers(micoList, newMembers, null)
                newRoomGroup.members = newMembers
                // Nothing selected: the sheet closes and no request is sent.
                if (newRoomGroup.members.isEmpty()) {
                    LOG.w("okClick create ignored: member list empty")
                    this.dismiss()
                    return
                }
                // The limit is checked after stereo expansion. Example: 7 plain rows plus one
                // stereo row give 9 members, which is over 8, so a toast is shown and the sheet
                // stays open.
                if (newRoomGroup.members.size > MAX_MEMBERS) {
                    LOG.w("okClick create ignored: memberCount=" + newRoomGroup.members.size + " exceeds " + MAX_MEMBERS)
                    ToastUtil.showToastResId(R.string.multi_room_max_reach)
                    return
                }
                LOG.d("okClick create: memberCount=" + newRoomGroup.members.size)

                // 创建多房间组
                this.createMultiRoom(newRoomGroup)
            }

            1 -> {
                // 修改组成员
                val newStereoDeviceList: MutableList<String> = ArrayList()

                val newMultiRoomMembers: MutableList<MultiRoomData.MultiRoomMember> = ArrayList()
                // Gathers the selected rows as members and, for each unselected stereo row, both
                // speakers as JSON strings in newStereoDeviceList.
                this.collectMembers(micoList, newMultiRoomMembers, newStereoDeviceList)

                // The members of the loaded group are replaced before the limit check, so
                // roomGroup holds the new list even when the update is refused below.
                this.roomGroup?.members = newMultiRoomMembers
                if (newMultiRoomMembers.size > MAX_MEMBERS) {
                    LOG.w("okClick update ignored: memberCount=" + newMultiRoomMembers.size + " exceeds " + MAX_MEMBERS)
                    ToastUtil.showToastResId(R.string.multi_room_max_reach)
                    return
                }
                LOG.d(
                    "okClick update: groupId=" + this.roomGroup?.groupId
                            + ", memberCount=" + newMultiRoomMembers.size
                            + ", stereoCount=" + newStereoDeviceList.size
                )

                // roomGroup is non-null here because onItemClicked only sets action 1 when a group
                // was loaded.
                this.updateMultiRoom(this.roomGroup!!, newStereoDeviceList)
            }

            2 -> {
                // 已有组解散
                val newList: MutableList<String> = ArrayList()
                // Dissolving sends every known stereo pair as two JSON members, whether or not its
                // row is selected. Example: 2 stereo groups give 4 strings; no stereo groups give
                // an empty list.
                if (this.stereoGroups != null) {
                    for (stereoGroup in this.stereoGroups!!) {
                        this.ensureGson()
                        var member: MultiRoomData.MultiRoomMember? =
                            MultiRoomData.MultiRoomMember()
                        member!!.deviceId = stereoGroup.leftDeviceId
                        member.name = stereoGroup.leftDeviceName
                        member.hardWare = stereoGroup.leftDeviceHardware
                        member.resource = stereoGroup.leftDeviceResource
                        newList.add(gson!!.toJson(member))


                        member = MultiRoomData.MultiRoomMember()
                        member.deviceId = stereoGroup.rightDeviceId
                        member.name = stereoGroup.rightDeviceName
                        member.hardWare = stereoGroup.rightDeviceHardware
                        member.resource = stereoGroup.rightDeviceResource
                        newList.add(gson!!.toJson(member))
                    }
                }
                LOG.d(
                    "okClick delete: groupId="
                            + (if (this.roomGroup != null) this.roomGroup!!.groupId else null)
                            + ", stereoCount=" + newList.size
                )
                // As with action 1, action 2 is only set while roomGroup is non-null.
                this.deleteMultiRoom(this.roomGroup!!, newList)
            }
        }
    }


    private fun updateMultiRoom(
        roomGroup: MultiRoomData.MultiRoomGroup,
        stereoDeviceList: MutableList<String>
    ) {
        LOG.d(
            "updateMultiRoom: groupId=" + roomGroup.groupId
                    + ", memberCount=" + (if (roomGroup.members != null) roomGroup.members.size else 0)
                    + ", stereoCount=" + stereoDeviceList.size
        )

        if (!StereoConfigActivity.isOperationAllowed(Companion.lastActionTime)) {
            LOG.w("updateMultiRoom skipped by frequency control")
            return
        }

        this.ensureGson()
        // This changes the roomGroup object itself, and UpdateListener later passes that same
        // object to MicoManager.
        roomGroup.server = ""


        this.request = ApiHelper.updateMultiRoomGroup(
            roomGroup.groupId,
            gson!!.toJson(roomGroup),
            stereoDeviceList, UpdateListener(roomGroup, this)
        )
    }

    /**
     * Turns rows into members. A selected plain row becomes one member. A selected stereo row, one
     * with non-empty stereoJson, is matched by groupId and becomes its left and right speakers.
     * When newStereoList is given, each unselected stereo row adds both speakers to it as JSON. A
     * stereo row with no matching group adds nothing. Example: rows A selected, pair P selected
     * and pair Q unselected give members A, P-left and P-right, and the stereo list Q-left and
     * Q-right.
     */
    private fun collectMembers(
        micoList: MutableList<DeviceState>,
        newMembers: MutableList<MultiRoomData.MultiRoomMember>,
        newStereoList: MutableList<String>?
    ) {
        for (deviceState in micoList) {
            if (deviceState.select) {
                if (deviceState.stereoJson.isNullOrEmpty()) {
                    val member = MultiRoomData.MultiRoomMember()
                    member.deviceId = deviceState.deviceId
                    member.name = deviceState.deviceName
                    member.hardWare = deviceState.hardware
                    member.resource = deviceState.resource
                    newMembers.add(member)
                } else {
                    // stereoJson holds the pair's groupId, as set by setMultiRoomData, so this
                    // equality finds the pair behind the row.
                    for (stereoGroup in if (this.stereoGroups != null) this.stereoGroups!! else ArrayList()) {
                        if (deviceState.stereoJson == stereoGroup.groupId) {
                            val leftMember = MultiRoomData.MultiRoomMember()
                            leftMember.deviceId = stereoGroup.leftDeviceId
                            leftMember.name = stereoGroup.leftDeviceName
                            leftMember.hardWare = stereoGroup.leftDeviceHardware
                            leftMember.resource = stereoGroup.leftDeviceResource
                            newMembers.add(leftMember)


                            val rightMember = MultiRoomData.MultiRoomMember()
                            rightMember.deviceId = stereoGroup.rightDeviceId
                            rightMember.name = stereoGroup.rightDeviceName
                            rightMember.hardWare = stereoGroup.rightDeviceHardware
                            rightMember.resource = stereoGroup.rightDeviceResource
                            newMembers.add(rightMember)
                        }
                    }
                }
            } else if (!deviceState.stereoJson.isNullOrEmpty() && newStereoList != null) {
                for (stereoGroup in if (this.stereoGroups != null) this.stereoGroups!! else ArrayList()) {
                    if (deviceState.stereoJson == stereoGroup.groupId) {
                        this.ensureGson()
                        val leftMember = MultiRoomData.MultiRoomMember()
                        leftMember.deviceId = stereoGroup.leftDeviceId
                        leftMember.name = stereoGroup.leftDeviceName
                        leftMember.hardWare = stereoGroup.leftDeviceHardware
                        leftMember.resource = stereoGroup.leftDeviceResource
                        newStereoList.add(gson!!.toJson(leftMember))
                        val rightMember = MultiRoomData.MultiRoomMember()
                        rightMember.deviceId = stereoGroup.rightDeviceId
                        rightMember.name = stereoGroup.rightDeviceName
                        rightMember.hardWare = stereoGroup.rightDeviceHardware
                        rightMember.resource = stereoGroup.rightDeviceResource
                        newStereoList.add(gson!!.toJson(rightMember))
                    }
                }
            }
        }
    }

    /**
     * If the answer's code is 1005, it opens StereoChannelSettingActivity and stops. Otherwise
     * data must be the new group's id. On success it reloads with isCreate true, which only
     * dismisses the sheet, then starts the status poll. Last, it stamps lastActionTime, which the
     * update and delete throttles check.
     */
    private fun createMultiRoom(newRoomGroup: MultiRoomData.MultiRoomGroup) {
        LOG.d(
            "createMultiRoom: memberCount=" + (if (newRoomGroup.members != null) newRoomGroup.members.size else 0)
        )
        this.ensureGson()
        this.request = ApiHelper.createMultiRoomGroup(
            gson!!.toJson(newRoomGroup),
            object : ApiRequest.ListenerMinaResponse {
                // A failed create only logs; the sheet stays open and can be retried.
                override fun onFailure(apiError: ApiError) {
                    LOG.e("createMultiRoom failed: code=" + apiError.code + ", msg=" + apiError.message)
                }

                override fun onResponse(minaResponse: MinaResponse<*>) {
                    LOG.d("createMultiRoom response: code=" + minaResponse.code)
                    if (minaResponse.code == 1005) {
                        val context = this@MultiRoomBottomSheetFragment.appContext
                        if (context != null) {
                            StereoChannelSettingActivity.start(context)
                        }
                        return
                    }

                    // data is cast to String?; a null id stops here without reload, poll or
                    // timestamp.
                    val groupId = minaResponse.data as String?
                    if (groupId == null) {
                        LOG.w("createMultiRoom response: data is null")
                        return
                    }
                    LOG.d("createMultiRoom success: groupId=$groupId")
                    // 重新初始化数据
                    loadData(true)

                    pollMultiRoomStatus(groupId)
                    // lastActionTime is only set here, so update and delete are throttled against
                    // the last successful create.
                    lastActionTime = System.currentTimeMillis()
                }
            })
    }

    /**
     * 解散多房间组, 防止重复快速操作
     */
    private fun deleteMultiRoom(roomGroup: MultiRoomData.MultiRoomGroup, stereoDeviceList: MutableList<String>) {
        // Uses the same throttle as updateMultiRoom, and a refused dissolve only logs.
        // DeleteListener handles the answer.
        LOG.d("deleteMultiRoom: groupId=" + roomGroup.groupId + ", stereoCount=" + stereoDeviceList.size)

        if (!StereoConfigActivity.isOperationAllowed(Companion.lastActionTime)) {
            LOG.w("deleteMultiRoom skipped by frequency control")
            return
        }
        this.request =
            ApiHelper.deleteMultiRoomGroup(roomGroup.groupId, stereoDeviceList, DeleteListener(roomGroup, this))
    }

    /**
     * Creates the Gson once and reuses it; every toJson in this class calls this method first.
     */
    private fun ensureGson() {
        if (this.gson == null) {
            this.gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
        }
    }

    /**
     * 初始化数据
     */
    private fun loadData(isCreate: Boolean = false) {
        // Fetches the LAN group, and LoadListener receives the answer. A first load fills the
        // list; a reload after create (isCreate true) only closes the sheet.
        this.request = ApiHelper.getMicoLanGroup(
            "",
            "",
            "",
            LoadListener(isCreate, this)
        )
    }

    /**
     * Builds the rows inside the run labelled fill. Rows come from the answer only when it holds a
     * LAN group that contains the current speaker, matched by id ignoring case. Otherwise, null
     * data included, the list holds just the current speaker, unselected. Along the way it also
     * sets roomGroup and stereoGroups, which the click and OK handlers depend on.
     */
    private fun setMultiRoomData(data: MicoLanGroup?) {
        val list: MutableList<DeviceState> = ArrayList()
        val mainMico = MicoManager.getInstance().currentMico
        run fill@{
            var lanGroup: LanGroupInfo.LanGroup? = null
            if (data != null) {
                if (data.pairedGroupInfo != null && data.pairedGroupInfo!!.multiRoom != null) {
                    if (data.pairedGroupInfo!!.multiRoom!!.groups != null && !data.pairedGroupInfo!!.multiRoom!!.groups.isEmpty()) {
                        // Takes the first group only. roomGroup is never reset to null here, so a
                        // value from an earlier load survives an answer with no groups.
                        this.roomGroup = data.pairedGroupInfo!!.multiRoom!!.groups.get(0)
                    }
                }
                if (data.lanGroupInfo != null) {
                    // The first LAN list that contains the current speaker wins, and the labelled
                    // break leaves both loops at once.
                    search@ for (lanGroup1 in data.lanGroupInfo!!.multiRoomLanList) {
                        for (deviceState in lanGroup1.devices) {
                            if (StringUtils.equals(deviceState.deviceId, mainMico.deviceID, true)
                            ) {
                                lanGroup = lanGroup1
                                break@search
                            }
                        }
                    }

                    if (lanGroup != null) {
                        // An anonymous TypeToken subclass keeps the generic List type so Gson can
                        // build StereoGroup elements.
                        val typeToken = object : TypeToken<List<StereoData.StereoGroup>>() {}.type
                        // Parsed fresh on every load, so the select flags set below live on these
                        // new objects only.
                        this.stereoGroups =
                            GsonUtil.getGson().fromJson<List<StereoData.StereoGroup>>(
                                MicoManager.getInstance().stereoGroupJson,
                                typeToken
                            )

                        // 扫描的设备设,将设备是立体声的数据放到最后
                        val stereoList: MutableList<String?> = ArrayList()
                        // A speaker that belongs to a stereo pair gets no row of its own, and only
                        // the left speaker's id goes into stereoList, so each pair is shown once
                        // later. Every other speaker gets a row, and the current speaker is moved
                        // to index 0.
                        for (deviceState in lanGroup.devices) {
                            var find = false
                            for (stereoGroup in if (this.stereoGroups != null)
                                this.stereoGroups!!
                            else
                                emptyList()) {
                                if (StringUtils.equals(deviceState.deviceId, stereoGroup.leftDeviceId, true) || StringUtils.equals(deviceState.deviceId, stereoGroup.rightDeviceId, true)
                                ) {
                                    find = true
                                    if (StringUtils.equals(deviceState.deviceId, stereoGroup.leftDeviceId, true)
                                    ) {
                                        stereoList.add(deviceState.deviceId)
                                    }
                                    break
                                }
                            }
                            if (!find) {
                                if (StringUtils.equals(deviceState.deviceId, mainMico.deviceID, true)
                                ) {
                                    list.add(0, deviceState)
                                } else {
                                    list.add(deviceState)
                                }
                            }
                        }

                        if (this.roomGroup != null) {
                            val members = this.roomGroup!!.members
                            // 删除立体声数据
                            for (stereoGroup in if (this.stereoGroups != null)
                                this.stereoGroups!!
                            else
                                emptyList()) {
                                // Removes every stereo speaker from the group's own members list
                                // and marks its pair selected, so the pair appears as one selected
                                // stereo row. Example: members A, L and R with pair (L, R) leave
                                // just A and set that pair's select.
                                if (members != null && !members.isEmpty()) {
                                    val iterator = members.iterator()
                                    while (iterator.hasNext()) {
                                        val member = iterator.next()
                                        if (StringUtils.equals(member.deviceId, stereoGroup.leftDeviceId, true) || StringUtils.equals(member.deviceId, stereoGroup.rightDeviceId, true)
                                        ) {
                                            stereoGroup.select = true

                                            // 移除立体声数据组内的数据
                                            iterator.remove()
                                        }
                                    }
                                }
                            }

                            // 主设备在组内时收集组成员
                            val selectedMembers: MutableList<MultiRoomData.MultiRoomMember> = ArrayList()
                            // Copies the members only when the current speaker is one of them;
                            // otherwise none are added as extra rows.
                            if (members != null) {
                                for (multiRoomMember in members) {
                                    if (StringUtils.equals(mainMico.deviceID, multiRoomMember.deviceId, true)
                                    ) {
                                        selectedMembers.addAll(members)
                                        break
                                    }
                                }
                            }
                            // 处理组内剩余数据
                            val selectedIterator = selectedMembers.iterator()
                            // Drops members that already have a row. Those left were not in the
                            // LAN group, so they are converted and appended to still appear in the
                            // list.
                            while (selectedIterator.hasNext()) {
                                val member = selectedIterator.next()
                                for (deviceState in list) {
                                    if (StringUtils.equals(member.deviceId, deviceState.deviceId, true)) {
                                        selectedIterator.remove()
                                    }
                                }
                            }
                            val memberList: MutableList<DeviceState> = ArrayList()
                            for (mem in selectedMembers) {
                                memberList.add(DeviceState.convert(mem))
                            }
                            // 添加多房间组数据
                            list.addAll(memberList)

                            // Marks the first row matching each remaining member as selected and
                            // copies its unKnownError onto that row.
                            if (members != null) {
                                for (member in members) {
                                    for (deviceState in list) {
                                        if (StringUtils.equals(member.deviceId, deviceState.deviceId, true)) {
                                            // 多房间组内的设备置为选中
                                            deviceState.select = true
                                            deviceState.unKnownError = member.unKnownError
                                            break
                                        }
                                    }
                                }
                            }
                        }

                        // 立体声数据放到最后
                        for (stereoGroup in if (this.stereoGroups != null) this.stereoGroups!! else ArrayList()) {
                            if (stereoList.contains(stereoGroup.leftDeviceId)) {
                                val deviceState = DeviceState()
                                deviceState.hardware = stereoGroup.leftDeviceHardware
                                deviceState.deviceName = stereoGroup.groupName
                                deviceState.stereoJson = stereoGroup.groupId
                                deviceState.select = stereoGroup.select
                                deviceState.deviceId = stereoGroup.server
                                list.add(deviceState)
                            }
                        }
                        // Leaves the fill block so the fallback row below is only added when no
                        // matching LAN group was found.
                        return@fill
                    }
                }
            }

            // Fallback: the current speaker alone, unselected.
            val deviceState = DeviceState()
            deviceState.hardware = mainMico.hardware
            deviceState.deviceName = mainMico.name
            deviceState.select = false
            deviceState.deviceId = mainMico.deviceID
            list.add(deviceState)
        }

        // With no adapter the rows are dropped, but the loading view is still swapped for the
        // content below.
        this.adapter?.setDeviceStates(list)
        LOG.d(
            "setMultiRoomData: deviceCount=" + list.size
                    + ", stereoGroupCount=" + (if (this.stereoGroups != null) this.stereoGroups!!.size else 0)
                    + ", hasRoomGroup=" + (this.roomGroup != null)
                    + ", roomGroupMemberCount=" + (if (this.roomGroup != null && this.roomGroup!!.members != null) this.roomGroup!!.members.size else 0)
        )
        loadingView?.visibility = View.GONE
        contentLayout?.visibility = View.VISIBLE
    }

    /**
     * Cancels only the latest request; a poll already started keeps running in the companion.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (this.request != null) {
            this.request!!.cancel()
        }
    }

    /**
     * On success it passes null to MicoManager.setMultiRoomGroup only when the server answers
     * true, and it dismisses the sheet either way. A failure only logs and leaves the sheet open.
     */
    private class DeleteListener(
        private val roomGroup: MultiRoomData.MultiRoomGroup, private val fragment:
        MultiRoomBottomSheetFragment
    ) : ApiRequest.Listener<Boolean> {
        override fun onSuccess(response: Boolean) {
            LOG.d(
                "deleteMultiRoom success: groupId=" + roomGroup.groupId + ", response=" + response
            )
            if (response) {
                MicoManager.getInstance().setMultiRoomGroup(null)
            }
            fragment.dismiss()
        }

        override fun onFailure(apiError: ApiError) {
            LOG.e(
                "deleteMultiRoom failed: groupId=" + roomGroup.groupId + ", code=" + apiError.code + ", msg=" + apiError.message
            )
        }
    }

    /**
     * On a first load, the server's tip message is shown before the rows are filled. On a reload
     * after create, success and failure both just close the sheet.
     */
    private class LoadListener(
        private val isCreate: Boolean, private val fragment:
        MultiRoomBottomSheetFragment
    ) : ApiRequest.Listener<MicoLanGroup> {
        override fun onSuccess(response: MicoLanGroup) {
            LOG.d("loadData success: afterCreate=" + isCreate)
            if (!isCreate) {
                if (!response.tipMessage.isNullOrEmpty()) {
                    // 展示后台发送的消息
                    ToastUtil.showToastDefault(
                        response.tipMessage
                    )
                }
                // 填充UI
                fragment.setMultiRoomData(response)
            } else {
                // 创建组内后关闭弹窗
                fragment.dismiss()
            }
        }

        override fun onFailure(apiError: ApiError) {
            LOG.e("loadData failed: afterCreate=" + isCreate + ", code=" + apiError.code + ", msg=" + apiError.message)
            // A failed first load still shows the list, holding only the fallback current-speaker
            // row, then shows the offline toast.
            if (!isCreate) {
                // 初期化音箱组网失败
                fragment.setMultiRoomData(null)
                ToastUtil.showToastResId(R.string.offline_cannot_use)
            } else {
                // 创建组内后关闭弹窗
                fragment.dismiss()
            }
        }
    }

    /**
     * On success it stores the changed group in MicoManager and starts the status poll only when
     * the server answers true, and it dismisses the sheet either way. A failure only logs.
     */
    private class UpdateListener(
        private val roomGroup: MultiRoomData.MultiRoomGroup, private val fragment:
        MultiRoomBottomSheetFragment
    ) : ApiRequest.Listener<Boolean> {
        override fun onSuccess(response: Boolean) {
            LOG.d("updateMultiRoom success: groupId=" + roomGroup.groupId + ", response=" + response)
            if (response) {
                MicoManager.getInstance().setMultiRoomGroup(roomGroup)
            }
            fragment.dismiss()

            if (response) {
                pollMultiRoomStatus(roomGroup.groupId)
            }
        }

        override fun onFailure(apiError: ApiError) {
            LOG.e("updateMultiRoom failed: groupId=" + roomGroup.groupId + ", code=" + apiError.code + ", msg=" + apiError.message)
        }
    }

}
