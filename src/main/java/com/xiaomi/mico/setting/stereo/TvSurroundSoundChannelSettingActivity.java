/*
 * Lets the user test and swap which speaker of a TV surround group plays the left and right
 * channel, then creates the group or pushes the change. onCreate reads the group and an update
 * flag from the intent, maps members to leftMember and rightMember, and preloads test stations;
 * play buttons send a one-station play command to one speaker. In first-time mode the finish
 * button runs a chain on an IO thread: create the group, store its ID, query LAN groups to fill
 * deviceResources, then on the main thread set wake-up, bind the pair, set the play type and open
 * the config screen. In update mode each switch goes through updateGroup.
 */
package com.xiaomi.mico.setting.stereo;

import logging.Logger3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.WrappedIncompleteApiListener;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.DeviceState;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.api.model.TvSurroundSound;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.application.MicoCapability;
import com.xiaomi.mico.common.event.SurroundSoundEvent;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.music.player.PlayerManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import reactive.RxEmitter;

import rx.schedulers.Schedulers;

import schedulers.RxSchedulers;

public class TvSurroundSoundChannelSettingActivity extends BaseActivity {
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.channel_layout_left)
    LinearLayout channelLayoutLeft;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.channel_layout_right)
    LinearLayout channelLayoutRight;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.channel_left_device_iv)
    ImageView channelLeftDeviceIv;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.channel_left_device_name)
    TextView channelLeftDeviceName;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.channel_left_play_test_btn)
    Button channelLeftPlayBtn;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.channel_right_device_iv)
    ImageView channelRightDeviceIv;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.channel_right_device_name)
    TextView channelRightDeviceName;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.channel_right_play_test_btn)
    Button channelRightPlayBtn;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.finish_btn)
    Button finishBtn;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.channel_switch_btn)
    ImageView channelSwitchBtn;
    /**
     * Group from the intent; its members and groupId are changed in place, and this same object is
     * returned to the caller on back.
     */
    private TvSurroundSound.Groups group;
    /**
     * leftMember and rightMember point at entries of group.members, so changing their channel
     * changes the group that is sent to the server.
     */
    private TvSurroundSound.Members leftMember;
    private TvSurroundSound.Members rightMember;
    private DeviceState deviceState;
    /**
     * Device ID to wake-up resource, filled by LanGroupListener after group creation and read by
     * updateWakeupStatus; null until that listener first loads.
     */
    private HashMap deviceResources;
    private Music.Station leftStation;
    private Music.Station rightStation;
    private List<Music.Station> stationList;
    /**
     * 1 after the left play button, 2 after the right one, 0 before any press; it picks the target
     * speaker in playOnChannel and the log text in its callbacks.
     */
    private int selectedChannel;
    /**
     * Stereo effect test station handed to the config screen; stays null if no loaded item had
     * that title.
     */
    private Music.Station stereoTestStation;
    /**
     * Speaker that last got a play command; finish and onStop pause it, and it is null until the
     * first play.
     */
    private String currentDeviceId;
    /**
     * Left device ID as of the last successful updateGroup. It starts empty, so comparing it with
     * leftMember's ID tells whether the current left choice has already been pushed.
     */
    private String leftDeviceId = "";
    // 此标志位代表是否已创建组
    private boolean stereoChannelUpdate;

    /**
     * 启动入口
     *
     * @param stereoChannelUpdate 是更新状态还是第一次状态
     *                            true代表是更新， false代表是第一次
     */
    public static void start(Activity activity, TvSurroundSound.Groups group, boolean stereoChannelUpdate) {
        Intent intent = new Intent(activity, TvSurroundSoundChannelSettingActivity.class);
        intent.putExtra("group", group);
        intent.putExtra("stereo_channel_update", stereoChannelUpdate);
        // Update mode starts for a result with request code 1 so the caller gets the edited group
        // back from onBackPressed; first-time mode just starts the screen.
        if (stereoChannelUpdate) {
            activity.startActivityForResult(intent, 1);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131558577);
        ButterKnife.bind(this);
        titleBar.setBackListener(this::onBackPressed);

        // With no group extra this is null and refreshMemberNames leaves both members unset.
        group = (TvSurroundSound.Groups) getIntent().getParcelableExtra("group");
        stereoChannelUpdate = getIntent().getBooleanExtra("stereo_channel_update", false);
        refreshMemberNames();
        // The finish button is shown only in first-time mode; in update mode a channel switch is
        // pushed at once.
        finishBtn.setVisibility(stereoChannelUpdate ? View.GONE : View.VISIBLE);

        // -1 matches neither channel, so this only preloads the stations and closes the dialog
        // without playing.
        loadStationsAndPlay(-1);
    }

    @Override
    public void onBackPressed() {
        // Every back press returns the group, with any swapped channels, as EXTRA_GROUP with
        // RESULT_OK, whether or not a sync succeeded.
        Intent intent = new Intent();
        intent.putExtra("EXTRA_GROUP", group);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @OnClick
    @SuppressLint("NonConstantResourceId")
    public void onClickView(View view) {
        switch (view.getId()) {
            // 用户点击完成设置，发送播放暂停命令，结束当前播放设置
            case R.id.finish_btn:

                Logger3.tag("StereoChannelSettingActivity").info(" finish button click, pause play ");

                // The test sound is paused first so it stops before the group is created or
                // updated.
                pausePlayback(currentDeviceId);

                // 创建组
                if (group.groupId == -1) {
                    // groupId -1 marks a group not yet created. createGroupSingle emits the ID
                    // string or null, parseGroupId stores the ID and continues with the LAN query
                    // or yields FALSE, and onGroupReady handles the result on the main thread.
                    showProgressDialog();
                    createGroupSingle(group)
                            .flatMap(this::parseGroupId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(RxSchedulers.mainThread())
                            .subscribe(this::onGroupReady);
                    return;
                } else {
                    // An existing group whose left device matches the last pushed left ID has
                    // nothing to send, so the screen closes; otherwise updateGroup runs and the
                    // screen stays open, showing a toast either way.
                    if (leftDeviceId.equals(leftMember.device.deviceId)) {
                        finish();
                        return;
                    } else {
                        syncGroupAndPlay(group, null);
                    }
                }
                break;
            case R.id.channel_left_play_test_btn:
                // Stations are reloaded when the list is missing or has no left test sound, and
                // loadStationsAndPlay(1) then plays it once loaded.
                selectedChannel = 1;
                if (stationList == null || stationList.isEmpty() || leftStation == null) {
                    loadStationsAndPlay(1);
                } else {
                    // When the left choice is already pushed, the group is sent again and the
                    // station plays after success inside the same dialog; otherwise the play
                    // command goes out directly with its own dialog.
                    if (leftDeviceId.equals(leftMember.device.deviceId)) {
                        syncGroupAndPlay(group, leftStation);
                    } else {
                        playOnChannel(true, leftStation);
                    }
                }
                break;
            case R.id.channel_right_play_test_btn:
                // Same flow as the left button, with channel 2 and the right test station.
                selectedChannel = 2;
                if (stationList == null || stationList.isEmpty() || rightStation == null) {
                    loadStationsAndPlay(2);
                } else {
                    if (leftDeviceId.equals(leftMember.device.deviceId)) {
                        syncGroupAndPlay(group, rightStation);
                    } else {
                        playOnChannel(true, rightStation);
                    }
                }
                break;
            case R.id.channel_switch_btn:
                if (deviceState == null) {
                    deviceState = new DeviceState();
                }
                TvSurroundSound.Members cleftMembers = leftMember;
                TvSurroundSound.Members crightMembers = rightMember;
                // The members swap roles: the old right member gets channel 10 and becomes
                // leftMember, the old left gets 11 and becomes rightMember. Both are objects
                // inside group.members, so the group itself now carries the new channels.
                crightMembers.channel = 10;

                leftMember = crightMembers;
                cleftMembers.channel = 11;

                rightMember = cleftMembers;


                // Re-scans group.members to reassign leftMember and rightMember by their left or
                // right flag and redraws both name labels.
                refreshMemberNames();

                if (leftMember != null) {
                    String mDeviceId = leftMember.device.deviceId;
                    Admin.Mico mDeviceMico = MicoManager.getInstance().getMicoByDeviceId(mDeviceId);
                    String mDeviceName = mDeviceMico == null ? "" : mDeviceMico.getDisplayName();
                    Logger3.tag("StereoChannelSettingActivity").infoFormat(" 切换声道后，左边的设备id %s, name %s ", mDeviceId, mDeviceName);
                }
                // In update mode the swap is pushed at once; in first-time mode the swapped group
                // waits for the finish button.
                if (stereoChannelUpdate) {
                    syncGroupAndPlay(group, null);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Pushes the group with updateGroup. On success it records the member marked left in
     * leftDeviceId, then plays the station, whose callbacks close the dialog already shown here,
     * or with no station closes the dialog and shows a toast. On failure leftDeviceId keeps its
     * old value, so a later finish press tries again.
     */
    private void syncGroupAndPlay(TvSurroundSound.Groups group, Music.Station station) {
        showProgressDialog();
        SurroundSoundApiHelper.updateGroup(group, new SurroundSoundApiHelper.Callback2() {
            @Override
            public void onSuccess(Object o) {
                for (TvSurroundSound.Members member : group.members) {
                    if (member.isLeftDevice()) {
                        leftDeviceId = member.device.deviceId;
                        break;
                    }
                }

                if (null != station) {
                    playOnChannel(false, station);
                } else {
                    dismissProgressDialog();
                    ToastUtil.showToastResIdWithContext(TvSurroundSoundChannelSettingActivity.this,
                            2131955212);
                }

            }

            @Override
            public void onFailure() {
                dismissProgressDialog();
                ToastUtil.showToastResIdWithContext(TvSurroundSoundChannelSettingActivity.this,
                        2131952425);
            }
        });

    }

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    /**
     * Raw-typed accessors through which LanGroupListener creates, clears and fills
     * deviceResources.
     */
    HashMap getDeviceResources() {
        return deviceResources;
    }

    void setDeviceResources(HashMap deviceResources) {
        this.deviceResources = deviceResources;
    }

    /**
     * Defers the create request until subscription; CreateGroupListener then emits the new ID
     * string, or null on failure, through the RxEmitter.
     */
    private Observable createGroupSingle(TvSurroundSound.Groups group) {
        return Observable.create(subscriber -> createGroup(group, new RxEmitter(subscriber)));
    }

    private void createGroup(TvSurroundSound.Groups group, RxEmitter emitter) {
        SurroundSoundApiHelper.createGroup(group, new CreateGroupListener(
                TvSurroundSoundChannelSettingActivity.this, group, emitter));
    }

    /**
     * flatMap step after creation. A String such as "42" is stored as 42L (CreateGroupListener
     * already set the same value on this same object) and the chain continues with the LAN group
     * query; null from a failed create becomes FALSE.
     */
    private Observable parseGroupId(Object object) {
        if (object instanceof String) {
            group.groupId = Long.parseLong((String) object);
            return queryStereoSingle();
        } else {
            return Observable.just(Boolean.FALSE);
        }
    }


    private void onGroupReady(Object object) {
        // Any Boolean passes the type check, so FALSE from a failed LAN query still completes
        // setup once groupId is set; only a failed create, which leaves groupId at -1, or a
        // non-Boolean stops here with the dialog closed and the screen still open.
        if (!(object instanceof Boolean) || group.groupId == -1) {
            dismissProgressDialog();
        } else {
            // 更新相关设备的唤醒属性
            updateWakeupStatus();
            // Wake-up and play-type requests are fired without waiting for them; the screen closes
            // right after, so their results only reach the log.
            StereoChannelSettingActivity.bindStereoPair(leftMember.device.deviceId, rightMember.device.deviceId);

            setTvPlayType();
            dismissProgressDialog();
            // The result is set before finish so the launcher gets RESULT_OK; the config screen
            // receives the group and the stereo test station, which may be null.
            setResult(RESULT_OK);
            finish();
            TvSurroundSoundConfigActivity.start(TvSurroundSoundChannelSettingActivity.this, group, stereoTestStation);
            EventBus.getDefault().post(new SurroundSoundEvent.CreateGroupEvent());
        }
    }

    // TV环绕模式设置播放控制
    public void setTvPlayType() {
        if (ContainerUtil.hasData(group.playType)) {
            String playType = group.playType;
        }
        // Uses the groupId stored during creation to set PLAY_SURROUND; success and failure are
        // only logged.
        SurroundSoundApiHelper.setPlayType(group.groupId, "PLAY_SURROUND", new SurroundSoundApiHelper.Callback2() {

            @Override
            public void onSuccess(Object o) {
                Logger3.tag("StereoChannelSettingActivity").logInfo("StereoChannelSettingActivitysetTvPlayType onSuccess");
            }

            @Override
            public void onFailure() {
                Logger3.tag("StereoChannelSettingActivity").logError("StereoChannelSettingActivitysetTvPlayType onFailure");
            }
        });
    }


    /**
     * Enables wake-up on both speakers, with the API chosen by capability: if neither has
     * NEARBY_WAKEUP_CLOUD, setNearbyWakeupStatus is sent per device; if at least one has it,
     * updateAwakeStatus is sent for both with a DeviceState holding ID, hardware, name and
     * resource. Every result is only logged.
     */
    private void updateWakeupStatus() {
        String leftDeviceId = leftMember.device.deviceId;
        String rightDeviceId = rightMember.device.deviceId;

        // Both devices must be known to MicoManager, because these results are used without a null
        // check.
        Admin.Mico leftMico = MicoManager.getInstance().getMicoByDeviceId(leftDeviceId);
        Admin.Mico rightMico = MicoManager.getInstance().getMicoByDeviceId(rightDeviceId);
        String leftName = leftMico.getDisplayName();
        String rightName = rightMico.getDisplayName();

        if (!(MicoManager.getInstance().getMicoByDeviceId(leftDeviceId).hasCapability(MicoCapability.NEARBY_WAKEUP_CLOUD) || MicoManager.getInstance().getMicoByDeviceId(rightDeviceId).hasCapability(MicoCapability.NEARBY_WAKEUP_CLOUD))) {
            ApiHelper.setNearbyWakeupStatus(leftDeviceId, 1, new ApiRequest.Listener() {

                @Override
                public void onSuccess(Object data) {
                    handleSuccess((Remote.Response.NullInfo) data);
                }

                public void handleSuccess(Remote.Response.NullInfo nullInfo) {
                    Logger3.tag("StereoChannelSettingActivity").infoFormat(" left device %s %s updateAwakeStatus local onSuccess ", leftName, leftDeviceId);
                }

                @Override
                public void onFailure(ApiError error) {
                    Logger3.tag("StereoChannelSettingActivity").errorFormat(" left device %s %s updateAwakeStatus local onFailure %s", leftName, leftDeviceId, error);
                }
            });

            ApiHelper.setNearbyWakeupStatus(rightDeviceId, 1, new ApiRequest.Listener() {

                @Override
                public void onSuccess(Object data) {
                    handleSuccess((Remote.Response.NullInfo) data);
                }

                public void handleSuccess(Remote.Response.NullInfo nullInfo) {
                    Logger3.tag("StereoChannelSettingActivity").infoFormat(" right device %s %s updateAwakeStatus local onSuccess ", rightName, rightDeviceId);
                }

                @Override
                public void onFailure(ApiError error) {
                    Logger3.tag("StereoChannelSettingActivity").errorFormat(" right device %s %s updateAwakeStatus local onFailure %s", rightName, rightDeviceId, error);
                }
            });
        } else {
            /**
             * left
             */
            DeviceState leftDeviceState = new DeviceState();
            leftDeviceState.deviceId = leftDeviceId;
            leftDeviceState.hardware = leftMico.hardware;

            // With a LAN map the resource is looked up in it and is null for a device missing from
            // every wake-up list; with no map at all it falls back to "wakeup".
            if (null != deviceResources) {
                leftDeviceState.resource = (String) deviceResources.get(leftDeviceId);
            } else {
                leftDeviceState.resource = "wakeup";
            }

            leftDeviceState.deviceName = leftName;

            ApiHelper.updateAwakeStatus(leftDeviceState, 1, new ApiRequest.Listener() {
                @Override
                public void onSuccess(Object data) {
                    handleSuccess((Boolean) data);
                }

                public void handleSuccess(Boolean l) {
                    Logger3.tag("StereoChannelSettingActivity").infoFormat(" left device %s %s updateAwakeStatus cloud onSuccess ", leftDeviceState.deviceName, leftDeviceState.deviceId);
                }

                @Override
                public void onFailure(ApiError error) {
                    Logger3.tag("StereoChannelSettingActivity").errorFormat(" left device %s %s updateAwakeStatus cloud onFailure %s", leftDeviceState.deviceName, leftDeviceState.deviceId, error);
                }
            });

            /**
             * right
             */
            DeviceState rightDeviceState = new DeviceState();
            rightDeviceState.deviceId = rightDeviceId;
            rightDeviceState.hardware = rightMico.hardware;

            if (null != deviceResources) {
                rightDeviceState.resource = (String) deviceResources.get(rightDeviceId);
            } else {
                rightDeviceState.resource = "wakeup";
            }

            rightDeviceState.deviceName = rightName;

            ApiHelper.updateAwakeStatus(rightDeviceState, 1, new ApiRequest.Listener() {
                @Override
                public void onSuccess(Object data) {
                    handleSuccess((Boolean) data);
                }

                public void handleSuccess(Boolean l) {
                    Logger3.tag("StereoChannelSettingActivity").infoFormat(" right device %s %s updateAwakeStatus cloud onSuccess ", rightDeviceState.deviceName, rightDeviceState.deviceId);
                }

                @Override
                public void onFailure(ApiError error) {
                    Logger3.tag("StereoChannelSettingActivity").errorFormat(" right device %s %s updateAwakeStatus cloud onFailure %s", rightDeviceState.deviceName, rightDeviceState.deviceId, error);
                }
            });
        }
    }

    /**
     * Defers the LAN group query of type "stereo" until subscription; LanGroupListener fills
     * deviceResources and emits true, or false on failure.
     */
    private Observable queryStereoSingle() {
        return Observable.create(subscriber -> queryStereoGroup(new RxEmitter(subscriber)));
    }

    private void queryStereoGroup(RxEmitter emitter) {
        // 查询局域网组
        ApiHelper.getMicoLanGroup("", "", "stereo", new LanGroupListener(
                TvSurroundSoundChannelSettingActivity.this, emitter));
    }


    /**
     * Finds the left and right members by their flags and shows each speaker's display name. TV
     * members, members with no device and devices unknown to MicoManager get an empty label. A
     * member that is neither left nor right is skipped, and if two are marked left the later one
     * wins.
     */
    private void refreshMemberNames() {
        // A null group leaves members and labels as they were.
        if (group != null) {
            for (TvSurroundSound.Members members : group.members) {
                String name;
                TvSurroundSound.Device device = members.device;
                if (device != null) {
                    String deviceId = device.deviceId;
                    MicoManager manager = MicoManager.getInstance();
                    if (!members.isTv()) {
                        Admin.Mico mico = manager.getMicoByDeviceId(deviceId);
                        if (mico != null) {
                            name = mico.getDisplayName();
                        } else {
                            name = "";
                        }
                    } else {
                        name = "";
                    }
                } else {
                    name = "";
                }
                if (members.isLeftDevice()) {
                    leftMember = members;
                    channelLeftDeviceName.setText(name);
                } else if (members.isRightDevice()) {
                    rightMember = members;
                    channelRightDeviceName.setText(name);
                }
            }
        }
    }


    /**
     * 发送播放指令（左右声道测试音）
     */
    private void playOnChannel(boolean interrupt, Music.Station station) {
        // Callers that pass false, syncGroupAndPlay and loadStationsAndPlay, have already shown
        // the dialog.
        if (interrupt) {
            //需要等待响应
            showProgressDialog();
        }
        // The left member is the default, used for any selectedChannel other than 2; for 2 with no
        // right member the play is logged and dropped.
        currentDeviceId = leftMember.device.deviceId;
        if (selectedChannel == 1) {
            currentDeviceId = leftMember.device.deviceId;
        } else if (selectedChannel == 2) {
            if (rightMember == null) {
                Logger3.tag("StereoChannelSettingActivity").logError("play, rightMember == null");
                return;
            } else {
                currentDeviceId = rightMember.device.deviceId;
            }
        }
        Admin.Mico mico = MicoManager.getInstance().getMicoByDeviceId(currentDeviceId);

        // Speakers with AI_PROTOCOL_3_0 get the V3 play message and all others, including ones
        // MicoManager does not know, the older station list message; both carry a one-station list
        // starting at index 0.
        String message = (mico!= null && mico.hasCapability(MicoCapability.AI_PROTOCOL_3_0)) ?
                Remote.Request.buildV3PlayStationListMessage(null, Collections.singletonList(station), 0, "NOT_REVERSE")
                :
                Remote.Request.buildStationListMessage(null, Collections.singletonList(station), 0);

        //发送播放指令
        ApiHelper.remote(currentDeviceId, "mediaplayer",
                "player_play_music", message,
                new WrappedIncompleteApiListener(null) {
                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        dismissProgressDialog();
                        if (selectedChannel == 1) {
                            Logger3.tag("StereoChannelSettingActivity").error(" play channel left failed " + error);
                        } else if (selectedChannel == 2) {
                            Logger3.tag("StereoChannelSettingActivity").error(" play channel right failed " + error);
                        }
                        ToastUtil.showToastResIdWithContext(TvSurroundSoundChannelSettingActivity.this, 2131953288);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // The Object overload casts and forwards to the NullInfo overload, which
                        // notifies the wrapped listener, closes the dialog and records play state
                        // 2 for the device in PlayerManager.
                        onSuccess((Remote.Response.NullInfo) data);
                    }

                    public void onSuccess(Remote.Response.NullInfo message) {
                        super.onSuccess(message);
                        dismissProgressDialog();
                        PlayerManager.getInstance().updatePlayState(currentDeviceId, 2, null);
                        if (selectedChannel == 1) {
                            Logger3.tag("StereoChannelSettingActivity").infoFormat(" play channel left %s ok", currentDeviceId);
                        } else if (selectedChannel == 2) {
                            Logger3.tag("StereoChannelSettingActivity").infoFormat(" play channel right %s ok", currentDeviceId);
                        }
                    }
                }, Remote.Response.NullInfo.class);
    }

    /**
     * 预加载左、右声道试听音
     */
    private void loadStationsAndPlay(int channel) {
        // Fetches a station sound list and picks the test sounds by exact title: left channel,
        // right channel and stereo effect. Channel 1 or 2 then plays that side inside the dialog
        // shown here; any other value just closes the dialog.
        showProgressDialog();
        ApiHelper.getStationSoundList("123",
                "xiaoaifm", "",
                0, 3, "NOT_REVERSE", null, new ApiRequest.Listener() {
                    @Override
                    public void onSuccess(Object data) {
                        handleSuccess((Music.StationSoundList) data);
                    }

                    public void handleSuccess(Music.StationSoundList stationSoundList) {
                        stationList = stationSoundList.soundList;
                        // Fewer than two items means the test sounds cannot be offered, so a toast
                        // is shown and the screen closes. With two or more, an item whose title
                        // matches none stays unused, and a title that is absent leaves that
                        // station as it was.
                        if (stationList.size() >= 2) {
                            for (Music.Station item : stationList) {
                                if ("左声道测试音".equals(item.title)) {
                                    leftStation = item;
                                } else if ("右声道测试音".equals(item.title)) {
                                    rightStation = item;
                                } else if ("立体声音效测试".equals(item.title)) {
                                    stereoTestStation = item;
                                }
                            }

                            if (channel == 1) {
                                playOnChannel(false, leftStation);
                            } else if (channel == 2) {
                                playOnChannel(false, rightStation);
                            } else {
                                dismissProgressDialog();
                            }
                        } else {
                            ToastUtil.showToastResIdWithContext(TvSurroundSoundChannelSettingActivity.this,
                                    2131952340);
                            dismissProgressDialog();
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        // Failure closes the dialog and shows a toast but keeps the screen open,
                        // so a later play press can retry the load.
                        Logger3.tag("StereoChannelSettingActivity").error(" getStationSoundList: " + error);
                        dismissProgressDialog();
                        ToastUtil.showToastResIdWithContext(TvSurroundSoundChannelSettingActivity.this,
                                2131953288);
                    }
                }).bindToLifecycle(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        Logger3.tag("StereoChannelSettingActivity").info(" onStop pause play");

        // Leaving the screen pauses the test sound; pausePlayback sends nothing if no play command
        // was ever issued.
        pausePlayback(currentDeviceId);
    }

    private void pausePlayback(String deviceId) {
        if (!TextUtils.isEmpty(deviceId)) {
            PlayerManager.getInstance().operate(deviceId, "pause", null);
        }
    }
}
