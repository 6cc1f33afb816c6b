/*
 * Picks the current speaker as the left channel and the first matching partner as the right, and
 * closes at once with a toast when either is missing. leftMico, rightMico and playingDeviceId are
 * shared by the click handler and its helpers. playingDeviceId tracks the one speaker told to
 * play, so that a new play or the finish first pauses it. Finishing sends the pairing request and
 * closes without waiting for the answer, so a failure reaches other screens only as an event.
 */
package com.xiaomi.mico.setting.stereo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.music.player.PlayerManager;

import org.greenrobot.eventbus.EventBus;

/**
 * The channels of a stereo pair: the current speaker and another online speaker of the same model
 * play as left and right. The switch swaps the sides, each play button plays on its speaker so the
 * user hears which is which, and finishing pairs them in the cloud. A pair that can't be made is
 * announced with CreateStereoGroupEvent.
 */
public class StereoChannelSettingActivity extends BaseActivity {

    TitleBar titleBar;
    ImageView channelSwitchBtn;
    LinearLayout channelLayoutLeft;
    LinearLayout channelLayoutRight;
    TextView channelLeftDeviceName;
    Button channelLeftPlayBtn;
    ImageView channelLeftDeviceIv;
    TextView channelRightDeviceName;
    Button channelRightPlayBtn;
    ImageView channelRightDeviceIv;
    Button finishBtn;

    /**
     * The order of these two decides the pairing: leftMico's device id goes first to
     * createStereoGroup, and the first id becomes the left channel.
     */
    private Admin.Mico leftMico;
    private Admin.Mico rightMico;
    /**
     * The device last told to play, or null when none; pausePlaying clears it, so each play is
     * paused at most once.
     */
    private String playingDeviceId;

    /** Posted when the cloud could not pair the two speakers. */
    public static class CreateStereoGroupEvent {
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, StereoChannelSettingActivity.class);
        // Starting an activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK
        // on Android; an Activity context keeps the new page in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Pairs the two speakers, the first as the left channel; a failure posts CreateStereoGroupEvent. */
    public static void bindStereoPair(String leftDeviceId, String rightDeviceId) {
        ApiHelper.createStereoGroup(leftDeviceId, rightDeviceId, new ApiRequest.Listener<Boolean>() {
            @Override
            public void onSuccess(Boolean created) {
                // Boolean.TRUE.equals counts a null answer as a failure too, so both null and
                // false post the event.
                if (!Boolean.TRUE.equals(created)) {
                    EventBus.getDefault().post(new CreateStereoGroupEvent());
                }
            }

            @Override
            public void onFailure(ApiError error) {
                // The page has usually finished by now, so this event is the only way the failure
                // is reported.
                EventBus.getDefault().post(new CreateStereoGroupEvent());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stereo_channel_setting);
        ButterKnife.bind(this);
        titleBar.setBackListener(this::onBackPressed);
        leftMico = MicoManager.getInstance().getCurrentMico();
        rightMico = findPartner(leftMico);
        // The null check must come before refreshNames, which reads both speakers, and the return
        // is needed because finish() does not stop onCreate from running on.
        if (leftMico == null || rightMico == null) {
            ToastUtil.showToastResIdWithContext(this, R.string.stereo_no_partner);
            finish();
            return;
        }
        refreshNames();
    }

    /** Another online speaker of the same model. */
    private static Admin.Mico findPartner(Admin.Mico mico) {
        if (mico == null) {
            return null;
        }
        // Returns the first match in the order getMicoList gives. It skips the same object and any
        // entry with the same deviceID, and needs the speaker online. TextUtils.equals treats two
        // null hardware values as equal.
        for (Admin.Mico other : MicoManager.getInstance().getMicoList()) {
            if (other != mico && other.isOnline() && !TextUtils.equals(other.deviceID, mico.deviceID)
                    && TextUtils.equals(other.hardware, mico.hardware)) {
                return other;
            }
        }
        return null;
    }

    private void refreshNames() {
        channelLeftDeviceName.setText(leftMico.getDisplayName());
        channelRightDeviceName.setText(rightMico.getDisplayName());
    }

    void onClickView(View view) {
        int id = view.getId();
        if (id == R.id.channel_layout_switch) {
            // Only the names are redrawn; the swapped order is what finish later sends as left and
            // right.
            Admin.Mico formerLeft = leftMico;
            leftMico = rightMico;
            rightMico = formerLeft;
            refreshNames();
        } else if (id == R.id.channel_left_play) {
            playOn(leftMico);
        } else if (id == R.id.channel_right_play) {
            playOn(rightMico);
        } else if (id == R.id.finish_btn) {
            // Stops the test sound before pairing; finish() follows at once and does not wait for
            // the cloud's reply.
            pausePlaying();
            bindStereoPair(leftMico.deviceID, rightMico.deviceID);
            finish();
        }
    }

    private void playOn(Admin.Mico mico) {
        // Pausing first keeps at most one speaker playing. Tapping the same speaker twice pauses
        // it and then plays it again.
        pausePlaying();
        playingDeviceId = mico.deviceID;
        PlayerManager.getInstance().operate(playingDeviceId, "play", null);
    }

    private void pausePlaying() {
        // isEmpty covers both null and "", so nothing is sent when no speaker was played.
        if (!TextUtils.isEmpty(playingDeviceId)) {
            PlayerManager.getInstance().operate(playingDeviceId, "pause", null);
            playingDeviceId = null;
        }
    }
}
