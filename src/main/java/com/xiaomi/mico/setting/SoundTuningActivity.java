/*
 * Screen for a speaker's sound tuning: one of three effect modes, a normal or high bit rate, and a
 * voice switch, each stored on the server through ApiHelper. onCreate styles every row as
 * unselected and wires the taps, then loadData fetches the three current values and marks them. A
 * row counts as selected exactly when its status icon is visible. Tap handlers read that to skip a
 * row already chosen, and a successful save resets all rows before marking the new one. Effect and
 * voice changes go to both speakers of a stereo pair when SoundEffectActivity.findStereoGroup
 * reports one.
 */
package com.xiaomi.mico.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import logging.Logger3;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.application.Hardware;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.databinding.ActivitySoundTuningBinding;

/**
 * getColor(int) on Context, which the style methods use, exists from API 23 (M) on, hence the
 * annotation.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class SoundTuningActivity extends BaseActivity {

    private static final String TAG = "SoundTuningActivity";

    /**
     * Inflated in onCreate; every method below reads views through it, so none may run before
     * onCreate sets it.
     */
    private ActivitySoundTuningBinding binding;


    public static void start(Context context) {
        Intent intent = new Intent(context, SoundTuningActivity.class);
        context.startActivity(intent);
    }

    /**
     * An invisible status icon means this row is not the current choice; tapping the row already
     * chosen sends nothing.
     */
    private void onHighBitRateClick(ImageView ivStatus, boolean high, View v) {
        if (ivStatus.getVisibility() == View.INVISIBLE) {
            sendHighBitRate(high);
        }
    }

    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        toggleVoice(isChecked);
    }

    private void onEffectClick(ImageView ivStatus, int mode, View v) {
        if (ivStatus.getVisibility() == View.INVISIBLE) {
            selectEffect(mode);
        }
    }

    /**
     * Resets rows 0 to 2 to the unselected style and sets their tap handlers again; callers mark
     * the chosen row afterwards.
     */
    private void refreshEffectButtons() {
        bindEffectClick(0, binding.effect0Layout, binding.effect0Status);
        bindEffectClick(1, binding.effect1Layout, binding.effect1Status);
        bindEffectClick(2, binding.effect2Layout, binding.effect2Status);
    }

    /**
     * The listener captures ivStatus, so the selection check reads the icon's visibility at tap
     * time rather than at binding time.
     */
    private void bindEffectClick(int mode, View button, ImageView ivStatus) {
        updateEffectViews(mode, false);
        button.setOnClickListener(v -> onEffectClick(ivStatus, mode, v));
    }

    private void refreshHighBitRateButtons() {
        bindHighBitRateClick(false, binding.bitRateNormalLayout, binding.bitRateNormalStatus);
        bindHighBitRateClick(true, binding.bitRateHighLayout, binding.bitRateHighStatus);
    }

    private void bindHighBitRateClick(boolean high, View button, ImageView ivStatus) {
        updateHighBitRateViews(high, false);
        button.setOnClickListener(v -> onHighBitRateClick(ivStatus, high, v));
    }

    /**
     * findStereoGroup fills rightLeftIds and returns true when the current device is in a pair;
     * otherwise only the current device gets the request. With a pair, two separate requests go
     * out. Each request runs its own progress dialog show and dismiss and its own refresh on
     * success.
     */
    private void selectEffect(int mode) {
        String androidID = MicoManager.getInstance().getCurrentDeviceId();
        String[] rightLeftIds = new String[2];
        if (SoundEffectActivity.findStereoGroup(androidID, rightLeftIds)) {
            // grouped devices: send the effect to both of them
            sendEffectStatus(mode, rightLeftIds[0]);
            sendEffectStatus(mode, rightLeftIds[1]);
        } else {
            sendEffectStatus(mode, androidID);
        }
    }

    /**
     * On success the order matters: refreshEffectButtons first clears every row, then
     * updateEffectViews marks position; the other order would clear the new choice too. Failure
     * leaves the rows as they were and only shows a toast.
     */
    private void sendEffectStatus(final int position, String deviceId) {
        showProgressDialog(null);
        ApiHelper.setEffectStatus(position, deviceId, new ApiRequest.Listener<Remote.Response.NullInfo>() {
            @Override
            public void onSuccess(Remote.Response.NullInfo result) {
                dismissProgressDialog();
                refreshEffectButtons();
                updateEffectViews(position, true);
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgressDialog();
                ToastUtil.showToastResId(R.string.common_save_fail);
            }
        }).bindToLifecycle(this);
    }

    /**
     * Only positions 0, 1 and 2 have rows; any other value, such as a status of 3 from loadData,
     * changes nothing.
     */
    private void updateEffectViews(int position, boolean selected) {
        if (position == 0) {
            applyEffectStyle(selected, binding.effect0Layout, binding.effect0Status, binding.effect0Title, binding.effect0Desc);
        } else if (position == 1) {
            applyEffectStyle(selected, binding.effect1Layout, binding.effect1Status, binding.effect1Title, binding.effect1Desc);
        } else if (position == 2) {
            applyEffectStyle(selected, binding.effect2Layout, binding.effect2Status, binding.effect2Title, binding.effect2Desc);
        }

    }

    /**
     * The selected style shows the status icon, a tinted background and the app color on both
     * texts. The unselected style hides the icon, which is what onEffectClick reads as not
     * selected.
     */
    private void applyEffectStyle(boolean selected, View button, ImageView ivStatus, TextView tvTitle, TextView tvId) {
        if (selected) {
            button.setBackgroundColor(getColor(R.color.color_0FFF004E));
            ivStatus.setVisibility(View.VISIBLE);
            tvTitle.setTextColor(getColor(R.color.app_style_color));
            tvId.setTextColor(getColor(R.color.app_style_color));
        } else {
            button.setBackgroundColor(getColor(R.color.color_0F000000));
            ivStatus.setVisibility(View.INVISIBLE);
            tvTitle.setTextColor(getColor(R.color.black));
            tvId.setTextColor(getColor(R.color.common_gray));

        }
    }

    /**
     * Unlike the effect and voice requests, this request takes no device id, so a stereo pair gets
     * one request. On success, both rows are reset before the chosen one is marked.
     */
    private void sendHighBitRate(final boolean high) {
        showProgressDialog(null);
        ApiHelper.setHighBitRate(high, new ApiRequest.Listener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                dismissProgressDialog();
                refreshHighBitRateButtons();
                updateHighBitRateViews(high, true);
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgressDialog();
                ToastUtil.showToastResId(R.string.common_save_fail);
            }
        }).bindToLifecycle(this);
    }

    /**
     * high picks the high or the normal row. selected says whether that row is styled as selected.
     */
    private void updateHighBitRateViews(boolean high, boolean selected) {
        if (high) {
            applyHighBitRateStyle(selected, binding.bitRateHighLayout, binding.bitRateHighStatus, binding.bitRateHighTitle);
        } else {
            applyHighBitRateStyle(selected, binding.bitRateNormalLayout, binding.bitRateNormalStatus, binding.bitRateNormalTitle);
        }
    }

    /**
     * Same styling rule as applyEffectStyle, for rows that have only a title.
     */
    private void applyHighBitRateStyle(boolean selected, View button, ImageView ivStatus, TextView tvTitle) {
        if (selected) {
            button.setBackgroundColor(getColor(R.color.color_0FFF004E));
            ivStatus.setVisibility(View.VISIBLE);
            tvTitle.setTextColor(getColor(R.color.app_style_color));
        } else {
            button.setBackgroundColor(getColor(R.color.color_0F000000));
            ivStatus.setVisibility(View.INVISIBLE);
            tvTitle.setTextColor(getColor(R.color.black));
        }
    }

    /**
     * Uses the same stereo pair check as selectEffect. With a pair, each device gets its own
     * request, and a failure in either one sets the switch back.
     */
    private void toggleVoice(boolean enabled) {
        String androidID = MicoManager.getInstance().getCurrentDeviceId();
        String[] rightLeftIds = new String[2];
        if (SoundEffectActivity.findStereoGroup(androidID, rightLeftIds)) {
            // grouped devices: send the voice status to both of them
            sendVoiceStatus(enabled, rightLeftIds[0]);
            sendVoiceStatus(enabled, rightLeftIds[1]);
        } else {
            sendVoiceStatus(enabled, androidID);
        }
    }

    /**
     * On failure the switch is set back to !enabled, the state it had before the user toggled it.
     */
    private void sendVoiceStatus(boolean enabled, String androidID) {
        showProgressDialog(null);
        ApiHelper.setVoiceStatus(enabled, androidID, new ApiRequest.Listener<Remote.Response.NullInfo>() {
            @Override
            public void onSuccess(Remote.Response.NullInfo result) {
                // Success needs no UI change, since the switch already shows the state the user
                // toggled to.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgressDialog();
                binding.voiceSwitch.setChecked(!enabled, false);
                ToastUtil.showToastResId(R.string.common_save_fail);
            }
        }).bindToLifecycle(this);
    }

    /**
     * Starts three independent reads with no progress dialog; each result updates only its own
     * section, in whatever order the results arrive.
     */
    private void loadData() {
        ApiHelper.getEffectStatus(new ApiRequest.Listener<Remote.Response.EffectStatus>() {
            @Override
            public void onSuccess(Remote.Response.EffectStatus result) {
                // Marks the loaded mode on top of the unselected styling that onCreate applied
                // before calling loadData.
                updateEffectViews(result.status, true);

            }

            @Override
            public void onFailure(ApiError error) {
                // Each failure toast names its section: the section title, a space, then the
                // network error text.
                ToastUtil.showToastDefault(getString(R.string.setting_sound_tuning_title) + " " + getContext().getString(R.string.common_net_error));

            }
        }).bindToLifecycle(this);
        ApiHelper.getVoiceStatus(new ApiRequest.Listener<Remote.Response.VoiceStatus>() {
            @Override
            public void onSuccess(Remote.Response.VoiceStatus result) {
                binding.voiceSwitch.setChecked(result.isOn(), false);
            }

            @Override
            public void onFailure(ApiError error) {
                ToastUtil.showToastDefault(getString(R.string.setting_sound_tuning_voice) + " " + getContext().getString(R.string.common_net_error));

            }
        }).bindToLifecycle(this);
        ApiHelper.getHighBitRate(new ApiRequest.Listener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // true styles the high row as selected, false the normal row.
                updateHighBitRateViews(result, true);
            }

            @Override
            public void onFailure(ApiError error) {
                ToastUtil.showToastDefault(getString(R.string.setting_sound_tuning_qua) + " " + getContext().getString(R.string.common_net_error));

            }
        }).bindToLifecycle(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger3.log("当前activity名称: " + this.getClass().getName());
        // The binding must exist before the refresh calls below, which read every row through it.
        binding = ActivitySoundTuningBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBar.setOnBackPressedListener(this::onBackPressed);
        // Rows get their unselected style and tap handlers before loadData, so loaded values are
        // drawn over a known state.
        refreshEffectButtons();
        refreshHighBitRateButtons();
        binding.voiceSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> onSwitchChanged(compoundButton, isChecked));
        loadData();

        // For device type M03A, with case ignored, rows 0 and 1 get other titles and descriptions;
        // row 2 and all behavior stay the same. A null type makes equalsIgnoreCase return false,
        // so the default text stays.
        if ("M03A".equalsIgnoreCase(MicoManager.getInstance().getCurrentMicoType())) {
            binding.effect0Title.setText(R.string.setting_sound_tuning_effect_0_m03a);
            binding.effect0Desc.setText(R.string.setting_sound_tuning_effect_0_desc_m03a);
            binding.effect1Title.setText(R.string.setting_sound_tuning_effect_1_m03a);
            binding.effect1Desc.setText(R.string.setting_sound_tuning_effect_1_desc_m03a);
        }
    }
}
