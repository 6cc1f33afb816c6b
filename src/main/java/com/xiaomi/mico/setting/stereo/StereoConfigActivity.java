/*
 * Shows one stereo pair, whose id, name and server device come in as intent extras that start
 * copies from a StereoGroup. While the page lives, between the EventBus registration in onCreate
 * and the unregistration in onDestroy, player status events keep a playing flag. The sound item
 * uses that flag to choose between pause and play on the server device. Deleting asks for
 * confirmation first, then calls the cloud with a progress dialog, and closes the page only when
 * the cloud confirms.
 */
package com.xiaomi.mico.setting.stereo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.StereoData;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;
import com.xiaomi.mico.music.event.MusicEvent;
import com.xiaomi.mico.music.player.PlayerManager;
import com.xiaomi.mico.setting.SettingItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The settings of one stereo pair: its name, the channel setting, a play/pause of the pair's sound
 * and dissolving the pair. Group changes are throttled: see isOperationAllowed.
 */
public class StereoConfigActivity extends BaseActivity {

    /** The shortest time between two changes of a group, in milliseconds. */
    private static final long MIN_OPERATION_INTERVAL_MS = 3000L;
    /**
     * These keys are written by start and read in onCreate, so the two must use the same names.
     */
    private static final String EXTRA_GROUP_ID = "groupId";
    private static final String EXTRA_GROUP_NAME = "groupName";
    private static final String EXTRA_SERVER = "server";

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.group_config_iv)
    ImageView groupConfigIv;
    @BindView(R.id.group_name_item)
    SettingItem groupNameItem;
    @BindView(R.id.channel_setting_item)
    SettingItem channelSettingItem;
    @BindView(R.id.sound_effect_play_item)
    SettingItem soundEffectPlayItem;
    @BindView(R.id.delete_group_btn)
    TextView deleteGroupBtn;

    private String groupId;
    private String server;
    private boolean playing;

    /** Whether a group may change now, when the last change was made at lastActionTime. */
    public static boolean isOperationAllowed(long lastActionTime) {
        // Example: with the last change made at 10000 ms and the clock now at 12500, the gap is
        // 2500 and the result is false; at 13000 it is true. A lastActionTime later than now gives
        // a negative gap and the result false.
        return System.currentTimeMillis() - lastActionTime >= MIN_OPERATION_INTERVAL_MS;
    }

    public static void start(Context context, StereoData.StereoGroup group) {
        Intent intent = new Intent(context, StereoConfigActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, group.groupId);
        intent.putExtra(EXTRA_GROUP_NAME, group.groupName);
        intent.putExtra(EXTRA_SERVER, group.server);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stereo_config);
        ButterKnife.bind(this);
        // A missing extra leaves groupId or server null.
        groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        server = getIntent().getStringExtra(EXTRA_SERVER);
        titleBar.setOnLeftIconClickListener(this::finish);
        groupNameItem.setContent(getIntent().getStringExtra(EXTRA_GROUP_NAME));
        // Registration is paired with unregistering in onDestroy, so events reach this page only
        // while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerStatusUpdate(MusicEvent.PlayerStatusEvent event) {
        // Holds the value of the last PlayerStatusEvent received; it is false until one arrives,
        // so the first tap sends "play".
        playing = event.playing;
    }

    @OnClick({R.id.group_name_item, R.id.channel_setting_item, R.id.sound_effect_play_item, R.id.delete_group_btn})
    public void onClickView(View view) {
        int id = view.getId();
        if (id == R.id.channel_setting_item) {
            StereoChannelSettingActivity.start(this);
        } else if (id == R.id.sound_effect_play_item) {
            // Example: after an event with playing true, a tap sends "pause" to the server device;
            // the flag itself changes only when the next status event arrives.
            PlayerManager.getInstance().operate(server, playing ? "pause" : "play", null);
        } else if (id == R.id.delete_group_btn) {
            // The group is deleted only from the positive button; the null negative listener just
            // closes the dialog.
            new CommonAlertDialog.Builder(this)
                    .setTitle(R.string.setting_stereo_delete_group)
                    .setMessage(R.string.setting_unbind_stereo_tip)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, (dialog, which) -> deleteGroup())
                    .showDialog();
        }
    }

    private void deleteGroup() {
        showProgressDialog();
        ApiHelper.deleteStereoGroup(groupId, new ApiRequest.Listener<Boolean>() {
            @Override
            public void onSuccess(Boolean deleted) {
                // The dialog is dismissed on both paths, so it never stays open after a reply.
                dismissProgressDialog();
                // A null or false answer counts as a failure and shows the toast, and the page
                // stays open.
                if (Boolean.TRUE.equals(deleted)) {
                    finish();
                } else {
                    ToastUtil.showToastResId(R.string.set_failed);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgressDialog();
                ToastUtil.showToastResId(R.string.set_failed);
            }
        }).bindToLifecycle(this);
    }
}
