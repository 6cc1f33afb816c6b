/*
 * Lets the user choose which functions the anti-addiction rule forbids and which mode it applies
 * to, and returns both choices to the caller as an activity result. The starting type and mode
 * come from the saved state after recreation, or otherwise from the launch intent. They are pushed
 * into the data-binding layout so the matching radio items show as checked. Each radio item
 * reports to onRadioChecked, which updates one of the two fields and rebinds only that one. The
 * back key and the title-bar back button both end in returnResult, which always reports RESULT_OK
 * with the current values.
 */
package com.xiaomi.mico.setting;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import logging.Logger3;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.common.widget.RadioItemTitleDescView;
import com.xiaomi.mico.databinding.ActivityChildModeAntiAddictionFunctionSelectBinding;

public class ChildModeAntiAddictionFunctionSelectActivity extends AppCompatActivity implements RadioItemTitleDescView.OnRadioCheckedListener {

    /**
     * These keys name the same values in the launch intent, the result intent and the
     * saved-instance bundle.
     */
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_MODE = "extra_mode";

    private ActivityChildModeAntiAddictionFunctionSelectBinding binding;

    /**
     * Null when the launcher passed no type, and it stays null until a forbid item is checked.
     */
    private Remote.Response.EyeProtection.AntiAddictionType antiAddictionType;
    /**
     * 1 when all_mode is checked and 0 for child_mode; it defaults to 0 when the intent lacks the
     * extra.
     */
    private int mode;

    @Override
    public void onRadioChecked(int checkId) {
        // Records which field changed so only that binding variable is reset. An unrecognised id
        // falls to the else branch and rebinds the unchanged type.
        boolean isModeChanged = false;
        if (checkId == R.id.forbid_all) {
            antiAddictionType = Remote.Response.EyeProtection.AntiAddictionType.ALL_FUNCTION;
        } else if (checkId == R.id.forbid_multimedia) {
            antiAddictionType = Remote.Response.EyeProtection.AntiAddictionType.VIDEO_AUDIO;
        } else if (checkId == R.id.forbid_video) {
            antiAddictionType = Remote.Response.EyeProtection.AntiAddictionType.VIDEO;
        } else if (checkId == R.id.forbid_screen) {
            antiAddictionType = Remote.Response.EyeProtection.AntiAddictionType.SCREEN_FUNCTION;
        } else if (checkId == R.id.all_mode) {
            mode = 1;
            isModeChanged = true;
        } else if (checkId == R.id.child_mode) {
            mode = 0;
            isModeChanged = true;
        }
        if (isModeChanged) {
            binding.setMode(mode);
        } else {
            binding.setAntiAddictionType(antiAddictionType);
        }
    }

    @Override
    public void onBackPressed() {
        returnResult();
        super.onBackPressed();
    }

    /**
     * Packs the current type, as a serializable enum, and the mode into the result. The caller
     * reads them with the same EXTRA_TYPE and EXTRA_MODE keys.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_TYPE, antiAddictionType);
        intent.putExtra(EXTRA_MODE, mode);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger3.log("当前activity名称: "+ getClass().getName());
        // Saved state takes priority over the intent, so a recreated screen keeps the user's picks
        // instead of the launch values.
        if (savedInstanceState != null) {
            antiAddictionType = (Remote.Response.EyeProtection.AntiAddictionType) savedInstanceState.getSerializable(EXTRA_TYPE);
            mode = savedInstanceState.getInt(EXTRA_MODE);
        } else {
            antiAddictionType = (Remote.Response.EyeProtection.AntiAddictionType) getIntent().getSerializableExtra(EXTRA_TYPE);
            mode = getIntent().getIntExtra(EXTRA_MODE, 0);
        }
        // The layout is inflated and both variables are bound before listeners are attached. All
        // six radio items share this activity as their listener, so onRadioChecked tells them
        // apart by view id.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_child_mode_anti_addiction_function_select);
        binding.setAntiAddictionType(antiAddictionType);
        binding.setMode(mode);
        binding.forbidAllItem.setOnRadioCheckedListener(this);
        binding.forbidMultimediaItem.setOnRadioCheckedListener(this);
        binding.forbidVideoItem.setOnRadioCheckedListener(this);
        binding.forbidScreenItem.setOnRadioCheckedListener(this);
        binding.allModeItem.setOnRadioCheckedListener(this);
        binding.childModeItem.setOnRadioCheckedListener(this);
        binding.titleBar.setOnBackClickListener(this::returnResult);
    }

    /**
     * Stores the same two values that onCreate restores from a non-null bundle.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(EXTRA_TYPE, antiAddictionType);
        outState.putInt(EXTRA_MODE, mode);
    }
}
