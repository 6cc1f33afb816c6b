/*
 * Shows the settings page for one surround sound group passed in the launch intent, and lets the
 * user rename it, open its channel settings or delete it. Clicks arrive through onClickView. A
 * rename goes from renameGroup into saveGroup, and a delete goes through deleteGroup; each shows
 * the progress dialog until SurroundSoundApiHelper calls back. The groups field is the shared
 * state: it is read at creation, may be replaced by a result with request code 1, and has its name
 * changed before a save and changed back if the save fails. Successful saves and deletes are
 * posted on the default EventBus.
 */
package com.xiaomi.mico.setting.stereo;

import logging.Logger3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.api.model.TvSurroundSound;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.event.SurroundSoundEvent;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.dialog.InputViewDialog;
import com.xiaomi.mico.music.player.PlayerManager;
import com.xiaomi.mico.setting.SettingItem;

import org.greenrobot.eventbus.EventBus;

/**
 * 环绕声组设置
 */
public class TvSurroundSoundConfigActivity extends BaseActivity {
    @BindView(2131365242)
    @SuppressLint("NonConstantResourceId")
    TitleBar titleBar;
    @BindView(2131365032)
    @SuppressLint("NonConstantResourceId")
    SettingItem groupNameItem;
    @BindView(2131365028)
    @SuppressLint("NonConstantResourceId")
    SettingItem channelSettingItem;
    @BindView(2131365030)
    @SuppressLint("NonConstantResourceId")
    SettingItem soundEffectPlayItem;
    @BindView(2131365029)
    @SuppressLint("NonConstantResourceId")
    TextView deleteGroupBtn;

    /**
     * Name as received at launch. A failed save puts both the label and groups.groupName back to
     * this value. It is updated after each successful rename, so a later failed rename goes
     * back to the last saved name.
     */
    private String originalGroupName;
    /**
     * Group being edited, read from the "group" extra in onCreate. It stays null if that extra is
     * absent, and then the name label is left unset.
     */
    private TvSurroundSound.Groups groups;

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    /**
     * On failure only the dialog is dismissed and a toast shown, so the page stays open. On
     * success the player's query device is first pointed back at the current device ID. The dialog
     * then stays up for 2000 ms, posted on the title bar so it runs on the main thread, before
     * DeleteGroupEvent is posted and the activity finishes.
     */
    private void deleteGroup(TvSurroundSound.Groups group) {
        showProgressDialog();
        SurroundSoundApiHelper.deleteGroup(group, new SurroundSoundApiHelper.Callback2() {
            @Override
            public void onFailure() {
                dismissProgressDialog();
                ToastUtil.showToastResIdWithContext(TvSurroundSoundConfigActivity.this, 2131952425);
            }

            @Override
            public void onSuccess(Object response) {
                String targetId = MicoManager.getInstance().getCurrentMicoID();
                Logger3.tag("StereoConfigActivity").w(" after delete stereoGroup reset query deviceId to current: " + targetId);
                PlayerManager.getInstance().setQueryDeviceId(targetId);
                titleBar.postDelayed(this::finishDeletion, 2000L);
            }

            private void finishDeletion() {
                dismissProgressDialog();
                EventBus.getDefault().post(new SurroundSoundEvent.DeleteGroupEvent());
                finish();
            }
        });
    }

    /**
     * Confirming the unchanged name makes no request. The new name is written into groups before
     * saveGroup runs, and saveGroup's failure path is what undoes it.
     */
    private void renameGroup(String newName) {
        if (!newName.equals(groups.groupName)) {
            groups.groupName = newName;
            saveGroup(groups);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558595);
        ButterKnife.bind(this);
        titleBar.setOnLeftIconClickListener(this::onBackPressed);
        groups = getIntent().getParcelableExtra("group");
        if (groups != null) {
            originalGroupName = groups.groupName;
            groupNameItem.setContent(originalGroupName);
        }
    }

    /**
     * A result with request code 1 and RESULT_OK replaces the whole groups object with the
     * "EXTRA_GROUP" extra, so later renames and deletes use it. The label and originalGroupName
     * are not refreshed here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            groups = data.getParcelableExtra("EXTRA_GROUP");
        }
    }

    public static void start(Activity activity, TvSurroundSound.Groups groups, Music.Station station) {
        Intent intent = new Intent(activity, TvSurroundSoundConfigActivity.class);
        intent.putExtra("group", groups);
        intent.putExtra("audition_music", station);
        activity.startActivity(intent);
    }

    @OnClick
    @SuppressLint("NonConstantResourceId")
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.stereo_group_name:
                // The dialog starts from the current name and accepts 1 to 20 characters: ASCII
                // letters, digits, or CJK characters in U+4E00..U+9FA5. Text that fails the
                // pattern shows the error string. Confirm hands the text to renameGroup.
                new InputViewDialog(getContext()).setTitle(2131955220)
                        .setDefaultText(groups.groupName).setMaxLength(20).setMinLength(1)
                        .setRegexes(new String[]{"[a-zA-Z0-9\\u4E00-\\u9FA5]*"})
                        .setRegexErrorTips(new String[]{getString(2131955614)})
                        .setOnConfirmListener(this::renameGroup).show();
                return;
            case R.id.stereo_channel_setting:
                TvSurroundSoundChannelSettingActivity.start(this, groups, true);
                return;
            case R.id.stereo_delete_group:
                deleteGroup(groups);
                return;
        }
    }

    /**
     * Sends the whole group, with its new name, to the server. Example: the saved name is "Living"
     * and a rename to "Den" fails, so both the label and groups.groupName go back to "Living". On
     * success the label shows the saved name, originalGroupName advances to it, a toast is shown
     * and CreateGroupEvent is posted.
     */
    private void saveGroup(TvSurroundSound.Groups group) {
        showProgressDialog();
        SurroundSoundApiHelper.updateGroup(group, new SurroundSoundApiHelper.Callback2() {
            @Override
            public void onFailure() {
                groupNameItem.setContent(originalGroupName);
                groups.groupName = originalGroupName;
                dismissProgressDialog();
                ToastUtil.showToastResIdWithContext(TvSurroundSoundConfigActivity.this, 2131952425);
            }

            @Override
            public void onSuccess(Object response) {
                onSaveSuccess((Void) response);
            }

            private void onSaveSuccess(Void result) {
                dismissProgressDialog();
                groupNameItem.setContent(group.groupName);
                originalGroupName = group.groupName;
                ToastUtil.showToastResIdWithContext(TvSurroundSoundConfigActivity.this, 2131955149);
                EventBus.getDefault().post(new SurroundSoundEvent.CreateGroupEvent());
            }
        });
    }
}
