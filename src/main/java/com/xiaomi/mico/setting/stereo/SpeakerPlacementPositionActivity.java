/*
 * A setup screen where the user picks one of two speaker placements, then turns the chosen TV and
 * two speakers into a surround group request. onCreate fetches the existing surround configuration
 * into tvSound, which buildGroupName reads to avoid duplicate group names. Pressing next reads the
 * launch extras, builds the group with fixed channel numbers, and rejects speakers that already
 * sit in the multi-room group. It then hands the group to TvSurroundSoundChannelSettingActivity.
 * The screen stays registered on EventBus and closes itself when a CreateGroupEvent arrives.
 */
package com.xiaomi.mico.setting.stereo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.MultiRoomData;
import com.xiaomi.mico.api.model.SurroundSoundDevice;
import com.xiaomi.mico.api.model.TvSurroundSound;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.event.SurroundSoundEvent;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleBar;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpeakerPlacementPositionActivity extends BaseActivity {
    @SuppressLint({"NonConstantResourceId"})
    @BindView(R.id.iv_check_backward)
    ImageView ivCheckBackward;
    @SuppressLint({"NonConstantResourceId"})
    @BindView(R.id.iv_check_forward)
    ImageView ivCheckForward;
    /**
     * Holds the play type of the placement picked last: the backward option sets PLAY_SURROUND and
     * the forward option sets PLAY_SURROUND_STEREO. The initial value matches the backward option,
     * and it is copied into the group when next is pressed.
     */
    private String playType = "PLAY_SURROUND";
    /**
     * Stays null until querySurroundSound succeeds; while null, buildGroupName behaves as if no
     * groups exist.
     */
    private TvSurroundSound tvSound;
    @SuppressLint({"NonConstantResourceId"})
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    /**
     * The annotation names no ids; the generated binding class attaches this handler to the
     * backward row, the forward row and the next view, so the handler tells them apart by id.
     */
    @OnClick
    public void onClickView(View view) {
        if (view.getId() == R.id.check_backward_ll) {
            this.ivCheckBackward.setImageResource(R.drawable.pos_tv_check_selected);
            this.ivCheckForward.setImageResource(R.drawable.pos_tv_check_default);
            this.playType = "PLAY_SURROUND";
        } else if (view.getId() == R.id.check_forward_ll) {
            this.ivCheckForward.setImageResource(R.drawable.pos_tv_check_selected);
            this.ivCheckBackward.setImageResource(R.drawable.pos_tv_check_default);
            this.playType = "PLAY_SURROUND_STEREO";
        } else if (view.getId() == R.id.next_tv) {
            // These extras are the ones put there by launch; targetTv must be present, because its
            // deviceId is read straight away.
            Intent intent = getIntent();
            // The list is raw and each element is cast to SelectSpeakerActivity.Speaker; fewer
            // than two entries makes get(0) or get(1) throw.
            ArrayList selectedSpeakers = intent.getParcelableArrayListExtra("selectedSpeakers");
            TvSurroundSound.Groups group = new TvSurroundSound.Groups();
            SurroundSoundDevice tvDevice = (SurroundSoundDevice) intent.getParcelableExtra("targetTv");
            group.server = tvDevice.deviceId;
            // The name depends on tvSound, so pressing next before the query returns yields the
            // plain name with no number.
            group.groupName = buildGroupName();
            TvSurroundSound.Members tvMember = new TvSurroundSound.Members();
            // The TV member gets channel -1, the first selected speaker gets 10 and the second
            // gets 11, so the order of selectedSpeakers decides which speaker takes which channel.
            tvMember.channel = -1;
            tvMember.device = new TvSurroundSound.Device(tvDevice);
            group.members.add(tvMember);
            SurroundSoundDevice firstSpeaker = ((SelectSpeakerActivity.Speaker) selectedSpeakers.get(0)).device;
            group.groupName = buildGroupName();
            TvSurroundSound.Members firstMember = new TvSurroundSound.Members();
            firstMember.channel = 10;
            firstMember.device = new TvSurroundSound.Device(firstSpeaker);
            group.members.add(firstMember);
            SurroundSoundDevice secondSpeaker = ((SelectSpeakerActivity.Speaker) selectedSpeakers.get(1)).device;
            group.groupName = buildGroupName();
            TvSurroundSound.Members secondMember = new TvSurroundSound.Members();
            secondMember.channel = 11;
            secondMember.device = new TvSurroundSound.Device(secondSpeaker);
            group.members.add(secondMember);
            group.playType = this.playType;
            MultiRoomData.MultiRoomGroup multiRoomGroup = MicoManager.getInstance().getMultiRoomGroup();
            if (multiRoomGroup != null) {
                // Speakers that already belong to the multi-room group cannot be used.
                boolean noneInGroup = false;
                Iterator<MultiRoomData.MultiRoomMember> it = multiRoomGroup.members.iterator();
                while (true) {
                    if (it.hasNext()) {
                        MultiRoomData.MultiRoomMember next = it.next();
                        // Device ids are compared ignoring case.
                        if (next.deviceId.equalsIgnoreCase(firstSpeaker.deviceId) || next.deviceId.equalsIgnoreCase(secondSpeaker.deviceId)) {
                            break;
                        }
                    } else {
                        noneInGroup = true;
                        break;
                    }
                }
                if (!noneInGroup) {
                    ToastUtil.showToastResIdWithContext(this, R.string.speaker_in_multiroom_group);
                    return;
                }
            }
            // Reached when there is no multi-room group or none of its members is one of the two
            // speakers.
            TvSurroundSoundChannelSettingActivity.start(this, group, false);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_speaker_placement_position);
        ButterKnife.bind(this);
        // The title bar's back arrow acts the same as the system back key.
        this.titleBar.setOnBackClickListener(this::onBackPressed);
        this.titleBar.setRightVisible(false);
        // Both callbacks dismiss the dialog, so a failed query leaves tvSound null but does not
        // block the screen.
        showProgressDialog();
        SurroundSoundApiHelper.querySurroundSound(new SurroundSoundApiHelper.Callback2<TvSurroundSound>() {
            @Override
            public void onSuccess(TvSurroundSound tvSurroundSound) {
                SpeakerPlacementPositionActivity.this.tvSound = tvSurroundSound;
                SpeakerPlacementPositionActivity.this.dismissProgressDialog();
            }

            @Override
            public void onFailure() {
                SpeakerPlacementPositionActivity.this.dismissProgressDialog();
            }
        });
        // The check avoids registering twice, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so finish runs safely from the UI thread once any
     * CreateGroupEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateGroupEvent(SurroundSoundEvent.CreateGroupEvent createGroupEvent) {
        finish();
    }

    // Picks a surround group name, appending a number when the plain name is already taken.
    private String buildGroupName() {
        String defaultName = getString(R.string.tv_play_surround);
        TvSurroundSound tvSurroundSound = this.tvSound;
        // A null tvSound becomes an empty list, which fails hasData and returns the plain default
        // name.
        List<TvSurroundSound.Groups> list = tvSurroundSound == null ? new ArrayList<>() : tvSurroundSound.groups;
        if (ContainerUtil.hasData(list)) {
            if (list.size() <= 0) {
                return getString(R.string.tv_play_surround);
            }
            ArrayList usedSuffixes = new ArrayList();
            boolean nameTaken = false;
            for (int i = 0; i < list.size(); i++) {
                TvSurroundSound.Groups groups = list.get(i);
                // Only an exact match with the base name sets nameTaken; numbered names alone
                // never cause a number to be added.
                if (groups.groupName.equals(getString(R.string.tv_play_surround))) {
                    nameTaken = true;
                } else if (groups.groupName.length() > getString(R.string.tv_play_surround).length() && groups.groupName.substring(0, getString(R.string.tv_play_surround).length()).equals(getString(R.string.tv_play_surround))) {
                    String suffix = groups.groupName.substring(getString(R.string.tv_play_surround).length());
                    if (TextUtils.isDigitsOnly(suffix)) {
                        usedSuffixes.add(Integer.valueOf(Integer.parseInt(suffix)));
                    }
                }
            }
            // i2 ends as the value just before the first gap in the sorted suffixes, or as the
            // largest suffix if there is no gap, and the name then uses i2+1. For example, {2,3,5}
            // stops at 3 and gives 4, and {2,3} gives 4. {3} also gives 4, because a gap below the
            // smallest suffix is never checked. A duplicate list such as {2,2} gives 3, and an
            // empty list leaves i2 at 0, which gives 1.
            int i2 = 0;
            if (ContainerUtil.hasData(usedSuffixes)) {
                Integer[] sortedSuffixes = (Integer[]) usedSuffixes.toArray(new Integer[usedSuffixes.size()]);
                Arrays.sort(sortedSuffixes);
                int largestSuffix = sortedSuffixes[sortedSuffixes.length - 1].intValue();
                while (true) {
                    if (i2 >= sortedSuffixes.length - 1) {
                        i2 = largestSuffix;
                        break;
                    } else if (sortedSuffixes[i2].intValue() + 1 < sortedSuffixes[i2 + 1].intValue()) {
                        i2 = sortedSuffixes[i2].intValue();
                        break;
                    } else {
                        i2++;
                    }
                }
            }
            // When the plain name is free it is returned unchanged, even if numbered names exist.
            if (nameTaken) {
                return getString(R.string.tv_play_surround) + String.valueOf(i2 + 1);
            }
            return getString(R.string.tv_play_surround);
        }
        return defaultName;
    }

    /**
     * selectedSpeakers must hold SelectSpeakerActivity.Speaker parcelables, at least two, in channel
     * order.
     */
    public static void launch(Activity activity, SurroundSoundDevice targetTv, ArrayList selectedSpeakers) {
        Intent intent = new Intent(activity, SpeakerPlacementPositionActivity.class);
        intent.putExtra("targetTv", targetTv);
        intent.putParcelableArrayListExtra("selectedSpeakers", selectedSpeakers);
        // onClickView reads both extras back under the same keys when next is pressed.
        activity.startActivity(intent);
    }
}
