/*
 * Presents three DTS sound-effect choices and keeps their checkmarks in line with what the speaker
 * reports. Mode numbers map to rows as bass 0, vox 1 and voice 2, in every handler here. When the
 * screen opens, it fetches the current mode. A tap on a different option sends that mode to the
 * current device, or to both members of its stereo pair when the stored stereo-group JSON lists
 * one. Both load and set replies redraw the rows and update currentMode, but only when the reply's
 * effect value is 1; the UI is never changed before a reply arrives.
 */
package com.xiaomi.mico.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvishew.xlog.XLog;
import com.google.gson.reflect.TypeToken;
import logging.Logger3;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.SoundEffect;
import com.xiaomi.mico.api.model.StereoData;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.stat.PersonalCenterStatUtil;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.widget.TitleBar;

import java.util.List;

public class SoundEffectActivity extends BaseActivity {
    private static final String logTag = "SoundEffectActivity";

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.sound_effect_dts_bass_btn)
    RelativeLayout dtsBassBtn;
    @BindView(R.id.sound_effect_dts_bass_status_iv)
    ImageView dtsBassStatus;
    @BindView(R.id.sound_effect_dts_bass_status_tv)
    TextView dtsBassStatusTv;
    @BindView(R.id.sound_effect_dts_voice_btn)
    RelativeLayout dtsVoiceBtn;
    @BindView(R.id.sound_effect_dts_voice_status_iv)
    ImageView dtsVoiceStatus;
    @BindView(R.id.sound_effect_dts_voice_status_tv)
    TextView dtsVoiceStatusTv;
    @BindView(R.id.sound_effect_dts_vox_btn)
    RelativeLayout dtsVoxBtn;
    @BindView(R.id.sound_effect_dts_vox_status_iv)
    ImageView dtsVoxStatus;
    @BindView(R.id.sound_effect_dts_vox_status_tv)
    TextView dtsVoxStatusTv;

    /**
     * Starts at 0, the bass mode, until a reply sets it. Because of that, a bass tap made before
     * the first load reply sends no request.
     */
    private int currentMode;

    // Writes the left and right device ids of the stereo group containing deviceId into pairDeviceIds.
    public static boolean findStereoGroup(String deviceId, String[] pairDeviceIds) {
        // Parsed fresh from MicoManager's stored JSON on each call. The first group whose left or
        // right id matches case-insensitively wins: it fills slots 0 and 1 of pairDeviceIds, so
        // the array needs at least two slots. On no match, the array is left untouched.
        List<StereoData.StereoGroup> stereoGroupList = GsonUtil.getGson()
                .fromJson(MicoManager.getInstance().getStereoGroupJson(), new TypeToken<List<StereoData.StereoGroup>>() {}.getType());
        if (ContainerUtil.isNotEmpty(stereoGroupList)) {
            for (StereoData.StereoGroup group : stereoGroupList) {
                if (group != null && (group.leftDeviceId.equalsIgnoreCase(deviceId)
                        || group.rightDeviceId.equalsIgnoreCase(deviceId))) {
                    pairDeviceIds[0] = group.leftDeviceId;
                    pairDeviceIds[1] = group.rightDeviceId;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The progress dialog is optional, but every reply dismisses it, whether or not it was shown.
     */
    private void loadDtsMode(boolean isShowProgressDialog) {
        if (isShowProgressDialog) {
            showProgressDialog(null);
        }
        String deviceId = MicoManager.getInstance().getCurrentDeviceId();
        ApiHelper.getDtsMode(deviceId, new ApiRequest.Listener<SoundEffect>() {
            @Override
            public void onSuccess(SoundEffect result) {
                dismissProgressDialog();
                // A reply with any other effect value leaves the rows and currentMode as they
                // were.
                if (result.effect == 1) {
                    resetDtsStatusViews();
                    // currentMode is stored before the switch; a mode outside 0 to 2 is still
                    // recorded, but it leaves all three rows reset and none highlighted.
                    currentMode = result.mode;
                    switch (result.mode) {
                        case 0:
                            dtsBassStatus.setImageResource(R.drawable.icon_checkbox_highlight);
                            dtsBassStatusTv.setTextColor(ContextCompat.getColor(SoundEffectActivity.this, R.color.major_text_color));
                            break;
                        case 1:
                            dtsVoxStatus.setImageResource(R.drawable.icon_checkbox_highlight);
                            dtsVoxStatusTv.setTextColor(ContextCompat.getColor(SoundEffectActivity.this, R.color.major_text_color));
                            break;
                        case 2:
                            dtsVoiceStatus.setImageResource(R.drawable.icon_checkbox_highlight);
                            dtsVoiceStatusTv.setTextColor(ContextCompat.getColor(SoundEffectActivity.this, R.color.major_text_color));
                            break;
                    }
                }
            }

            @Override
            public void onFailure(ApiError error) {
                XLog.e("SoundEffectActivity getDtsMode onFailure: " + error);
                dismissProgressDialog();
                Toast.makeText(SoundEffectActivity.this.getContext(),
                        R.string.bind_device_error_write_wifi_resp_timeout, Toast.LENGTH_LONG).show();
            }
        }).bindToLifecycle(this);
    }

    /**
     * Grays every label and unchecks every icon; callers then highlight at most one row.
     */
    private void resetDtsStatusViews() {
        dtsVoiceStatusTv.setTextColor(ContextCompat.getColor(this, R.color.common_gray));
        dtsVoiceStatus.setImageResource(R.drawable.icon_checkbox_unselected);
        dtsBassStatusTv.setTextColor(ContextCompat.getColor(this, R.color.common_gray));
        dtsBassStatus.setImageResource(R.drawable.icon_checkbox_unselected);
        dtsVoxStatusTv.setTextColor(ContextCompat.getColor(this, R.color.common_gray));
        dtsVoxStatus.setImageResource(R.drawable.icon_checkbox_unselected);
    }

    /**
     * Example: the current id is "A1" and a stored group has left "a1" and right "B2". The
     * case-insensitive match sends two requests, for "a1" and "B2". Only the first matching group
     * is used; with no match, only the current device is sent the mode.
     */
    private void applyDtsModeToDevices(boolean isShowProgressDialog, int mode) {
        if (isShowProgressDialog) {
            showProgressDialog(null);
        }
        boolean foundRelevantDevice = false;
        String deviceId = MicoManager.getInstance().getCurrentDeviceId();
        List<StereoData.StereoGroup> stereoGroupList = GsonUtil.getGson()
                .fromJson(MicoManager.getInstance().getStereoGroupJson(), new TypeToken<List<StereoData.StereoGroup>>() {}.getType());
        if (ContainerUtil.isNotEmpty(stereoGroupList)) {
            for (StereoData.StereoGroup group : stereoGroupList) {
                if (group != null && (group.leftDeviceId.equalsIgnoreCase(deviceId)
                        || group.rightDeviceId.equalsIgnoreCase(deviceId))) {
                    foundRelevantDevice = true;
                    // Each of the two requests has its own callback. The first reply dismisses the
                    // progress dialog, and each reply redraws the rows, so the last one to arrive
                    // decides the final state.
                    setDtsModeForDevice(group.leftDeviceId, mode);
                    setDtsModeForDevice(group.rightDeviceId, mode);
                    break;
                }
            }
        }
        if (!foundRelevantDevice) {
            setDtsModeForDevice(deviceId, mode);
        }
    }

    /**
     * Always sends effect 1 together with the mode. The reply is then handled exactly as a load
     * reply is, so the device's answer, not the tapped row, decides what is shown.
     */
    private void setDtsModeForDevice(String deviceId, int mode) {
        ApiHelper.setDtsMode(deviceId, 1, mode, new ApiRequest.Listener<SoundEffect>() {
            @Override
            public void onSuccess(SoundEffect result) {
                dismissProgressDialog();
                if (result.effect == 1) {
                    resetDtsStatusViews();
                    currentMode = result.mode;
                    switch (result.mode) {
                        case 0:
                            dtsBassStatus.setImageResource(R.drawable.icon_checkbox_highlight);
                            dtsBassStatusTv.setTextColor(ContextCompat.getColor(SoundEffectActivity.this, R.color.major_text_color));
                            break;
                        case 1:
                            dtsVoxStatus.setImageResource(R.drawable.icon_checkbox_highlight);
                            dtsVoxStatusTv.setTextColor(ContextCompat.getColor(SoundEffectActivity.this, R.color.major_text_color));
                            break;
                        case 2:
                            dtsVoiceStatus.setImageResource(R.drawable.icon_checkbox_highlight);
                            dtsVoiceStatusTv.setTextColor(ContextCompat.getColor(SoundEffectActivity.this, R.color.major_text_color));
                            break;
                    }
                }
            }

            @Override
            public void onFailure(ApiError error) {
                XLog.e("SoundEffectActivity setDtsMode onFailure: " + error);
                dismissProgressDialog();
                Toast.makeText(SoundEffectActivity.this.getContext(),
                        R.string.bind_device_error_write_wifi_resp_timeout, Toast.LENGTH_LONG).show();
            }
        }).bindToLifecycle(this);
    }

    /**
     * Tapping the option that is already current sends no request. currentMode changes only with
     * the device's reply, so a failed switch can be tapped again.
     */
    @OnClick({R.id.sound_effect_dts_voice_btn, R.id.sound_effect_dts_vox_btn, R.id.sound_effect_dts_bass_btn})
    public void onClickView(View view) {
        boolean clicked = false;
        int mode = 0;
        // Each button maps to the mode number that loadDtsMode highlights for that row: bass 0,
        // voice 2, vox 1.
        switch (view.getId()) {
            case R.id.sound_effect_dts_bass_btn:
                if (currentMode != 0) {
                    clicked = true;
                    mode = 0;
                }
                break;
            case R.id.sound_effect_dts_voice_btn:
                if (currentMode != 2) {
                    clicked = true;
                    mode = 2;
                }
                break;
            case R.id.sound_effect_dts_vox_btn:
                if (currentMode != 1) {
                    clicked = true;
                    mode = 1;
                }
                break;
        }

        // mode is read only when clicked is true, so its default of 0 never reaches the device by
        // itself.
        if (clicked) {
            applyDtsModeToDevices(true, mode);
        }
    }

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger3.log("当前activity名称: " + this.getClass().getName());
        setContentView(R.layout.activity_setting_sound_effect);
        ButterKnife.bind(this);
        titleBar.setOnBackPressListener(this::onBackPressed);
        // The request is only issued here, and the reset below runs right away, so all rows start
        // unselected until the reply highlights one.
        loadDtsMode(true);
        resetDtsStatusViews();
        // Records that the DTS settings screen was shown, once for each creation of the activity.
        PersonalCenterStatUtil.recordClickEvent("show_dts_settings");
    }
}
