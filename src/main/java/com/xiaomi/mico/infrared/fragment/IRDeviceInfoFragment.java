/*
 * Shows an infrared controller's name and room and lets the user rename it or move it to another
 * room. onCreateView reads the controller id and name from the arguments, binds the views and
 * starts loading the user's homes. onHomeListLoaded fills room and roomList, which
 * showRoomSelector depends on. Renaming and room binding send requests, and the labels change only
 * when the server answers with code 0. Each network result is delivered on the main thread, where
 * the views are updated.
 */
package com.xiaomi.mico.infrared.fragment;

import logging.Logger3;

import skill.DeviceUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.IoTManager;
import com.xiaomi.mico.api.SmartHomeRc4Manager;
import com.xiaomi.mico.api.model.BaseResponse;
import com.xiaomi.mico.api.model.Miot;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.SelectRoomPopupView;
import com.xiaomi.mico.common.widget.dialog.InputViewDialog;

import java.util.List;

import rx.schedulers.Schedulers;

import schedulers.RxSchedulers;

public class IRDeviceInfoFragment extends BaseFragment {
    /**
     * Searched for in each room's dids and sent with every bind and rename request.
     */
    private String controllerId;
    private String controllerName;
    /**
     * Room shown in roomTv. Together with roomList, it stays null until onHomeListLoaded or a
     * successful bind sets it.
     */
    private Miot.Room room;
    private List<Miot.Room> roomList;

    private void onNameClick(View view) {
        showNameDialog();
    }


    private void onRoomClick(View view) {
        showRoomSelector();
    }

    @BindView(R.id.nameTv) TextView nameTv;
    @BindView(R.id.nameContainer) RelativeLayout nameContainer;
    @BindView(R.id.roomTv) TextView roomTv;
    @BindView(R.id.roomContainer) RelativeLayout roomContainer;

    /**
     * The argument keys must match the ones read in onCreateView.
     */
    public static IRDeviceInfoFragment newInstance(String controllerId, String controllerName) {
        IRDeviceInfoFragment fragment = new IRDeviceInfoFragment();
        Bundle args = new Bundle();
        args.putString("EXTRA_CONTROLLER_ID", controllerId);
        args.putString("EXTRA_CONTROLLER_NAME", controllerName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The label's current text is captured as the old name, so onNameInput can skip a request when
     * the user confirms unchanged text.
     */
    private void showNameDialog() {
        String nickName = nameTv.getText().toString();
        new InputViewDialog(getContext()).setTitle(R.string.mjiashn_edit_nick_name_title)
                .setDefaultText(nickName)
                .setMaxLength(20)
                .setOnConfirmListener(s -> onNameInput(nickName, s))
                .show();
    }

    /**
     * Only a changed name reaches the server; confirming "TV" over "TV" does nothing.
     */
    private void onNameInput(String oldName, String newName) {
        if (!newName.equals(oldName)) {
            renameDevice(newName);
        }
    }


    private void showRoomSelector() {
        // The selector opens once either the list or the current room is known, and returns only
        // while both are still null.
        if (roomList == null && room == null) {
            return;
        }
        SelectRoomPopupView.show(getContext(), roomList, room, this::onRoomSelected);
    }

    /**
     * A user pick binds with showToast true, so progress and toasts appear; room and roomTv change
     * only after the server confirms.
     */
    private void onRoomSelected(Miot.Room room) {
        bindRoom(room, true);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View layout = inflater.inflate(R.layout.fragment_ir_device_info, container, false);
        ButterKnife.bind(this,layout);

        // The arguments must be read before initViews, which writes controllerName into nameTv.
        if (getArguments() != null) {
            controllerName = getArguments().getString("EXTRA_CONTROLLER_NAME");
            controllerId = getArguments().getString("EXTRA_CONTROLLER_ID");
        }

        initViews();
        // Called after ButterKnife.bind, because its callback writes roomTv.
        loadHomeList();
        return layout;
    }

    private void initViews() {
        nameTv.setText(controllerName);
        nameContainer.setOnClickListener(this::onNameClick);
        roomContainer.setOnClickListener(this::onRoomClick);
    }

    private void loadHomeList() {
        // getHomeInfo is requested only after refreshToken emits. Any error is only logged, which
        // leaves room and roomList null.
        SmartHomeRc4Manager.getInstance().refreshToken().flatMap(token -> SmartHomeRc4Manager.getInstance().getHomeInfo()).observeOn(RxSchedulers.mainThread()).subscribe(this::onHomeListLoaded, Logger3::error);
    }

    private void onHomeListLoaded(List<Miot.Home> homes) {
        // The speaker's own id, tracked separately from the controller id to provide a fallback
        // room.
        String miotDid = DeviceUtils.getMiotDid(this);
        String miotIrId = controllerId;

        List<Miot.Room> thisDeviceRooms = null;
        Miot.Room thisDeviceInRoom = null;

        // 初始化房间列表和该设备所属房间名称
        for (Miot.Home home : homes) {
            // The speaker check runs before the break, so a room holding both ids still counts. A
            // later matching room or home overwrites the earlier one.
            for (Miot.Room room : home.roomlist) {
                // 初始化这个设备从属于的房间
                if (room.dids.contains(miotDid)){
                    thisDeviceRooms = home.roomlist;
                    thisDeviceInRoom = room;
                }

                // 只结束当前家庭的遍历，其余家庭仍继续检查
                if (room.dids.contains(miotIrId)) {
                    // Once roomList is set here, the fallback below is skipped. A later home
                    // listing the controller replaces both roomList and room.
                    roomList = home.roomlist;
                    this.room = room;
                    roomTv.setText(room.name);
                    break;
                }
            }
        }

        // 接口未返回该遥控器所属的房间，则使用音箱所在家庭或第一个家庭的房间列表
        if (roomList==null){
            // The fallback prefers the speaker's home and otherwise takes homes.get(0), which
            // needs at least one home in the list.
            roomList = thisDeviceRooms!=null ? thisDeviceRooms : homes.get(0).roomlist;
            // 绑定与音箱同属的房间名
            if (thisDeviceInRoom!=null){
                // Binds silently (showToast false). For example, if the speaker sits in "Bedroom"
                // and no room lists the controller, the controller is bound to "Bedroom" and the
                // label updates on success.
                bindRoom(thisDeviceInRoom, false);
            }
        }

    }

    private void bindRoom(Miot.Room room, boolean showToast) {
        if (showToast) {
            // Progress is shown only for user-triggered binds, yet both result handlers call
            // dismissProgress.
            showProgressWithMessage(getString(R.string.toast_loading));
        }
        SmartHomeRc4Manager.getInstance()
                .bindDeviceToRome(room.id, controllerId)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(s -> onBindResult(showToast, room, s),
                        throwable -> onBindError(showToast, throwable));
    }

    /**
     * A null body only dismisses progress. Otherwise the JSON is parsed into BaseResponse, and
     * only code 0 updates room and roomTv.
     */
    private void onBindResult(boolean showToast, Miot.Room room, String s) {
        dismissProgress();
        if (s != null) {
            Logger3.log("setHomeInfo=%s", s);
            BaseResponse response = new Gson().fromJson(s, BaseResponse.class);
            if (response.code == 0) {
                if (showToast) {
                    ToastUtil.showToastResId(R.string.toast_operate_success);
                }
                this.room = room;
                roomTv.setText(room.name);
            } else {
                if (showToast) {
                    ToastUtil.showToastResId(R.string.toast_operate_failed);
                }
            }
        }
    }

    /**
     * Failures change no state, so the previous room stays shown.
     */
    private void onBindError(boolean showToast, Throwable throwable) {
        dismissProgress();
        if (showToast) {
            ToastUtil.showToastResId(R.string.toast_operate_failed);
        }
        Logger3.error(throwable);
    }


    private void renameDevice(String newName) {
        // Renames always show progress, unlike silent room binds.
        showProgressWithMessage(getString(R.string.toast_loading));
        IoTManager.getManager().renameController(controllerId, newName, BaseResponse.class).subscribeOn(Schedulers.io()).observeOn(RxSchedulers.mainThread()).subscribe(response -> onRenameResult(newName, response), this::onRenameError);
    }

    private void onRenameResult(String newName, BaseResponse response) {
        // A null response and a non-zero code are both treated as failures. The label keeps the
        // old name unless code is 0.
        if (response != null && response.code == 0) {
            ToastUtil.showToastResId(R.string.toast_mi_setting_success);
            nameTv.setText(newName);
            dismissProgress();
        } else {
            ToastUtil.showToastResId(R.string.toast_operate_failed);
            dismissProgress();
        }
    }

    private void onRenameError(Throwable e) {
        Logger3.error(e);
        ToastUtil.showToastResId(R.string.toast_operate_failed);
        dismissProgress();
    }
}
