/*
 * Camera player for one device that adds a clarity picker, a call button and left and right motor
 * buttons to the same playback flow as CameraPlayerActivity. onCreate resolves the device from the
 * "deviceId" extra, builds a PlayerDelegate over the layout's views, wires the buttons, and then
 * restores the saved clarity, which needs the delegate to exist. Each clarity choice goes to the
 * icon, the delegate and a stored preference, so the next launch starts with the last choice. When
 * the device is missing the activity finishes early with no delegate, and later uses check for
 * that.
 */
package com.xiaomi.mico.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.MiuixBaseActivity;
import com.xiaomi.mico.common.application.UserPreference;
import com.xiaomi.mico.common.util.PreferenceUtils;
import com.xiaomi.mico.common.util.ToastUtil;

import app.dialog.ChoiceDialogFragment;
import app.diagnostics.LogChannels;
import app.ui.binding2.VoipCallBinding2;
import popup.ClarityPopup;

public class CameraPlayerPTZActivity extends MiuixBaseActivity implements ClarityPopup.OnClarityListener, ChoiceDialogFragment.Listener {

    /**
     * Preference key that keeps the last chosen clarity across launches.
     */
    private static final String CLARITY_KEY = "mico_motor_clarity";
    private PlayerDelegate playerDelegate;
    private VoipCallBinding2 binding;
    private boolean resumePending = false;
    private ClarityPopup clarityPopup;
    private Admin.Mico mico;
    /**
     * Used before loadClarity runs.
     */
    private int clarity = ClarityPopup.CLARITY_FULL_HD;

    private static Intent createIntent(Context context, String did) {
        return new Intent(context, CameraPlayerPTZActivity.class)
                .putExtra("deviceId", did);
    }

    public static void start(Context context, String did) {
        Intent intent = createIntent(context, did);
        // A caller that is an activity gets a result under request code 132; other contexts need
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 132);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void startFromFragment(Fragment fragment, String did) {
        Context context = fragment.getContext();
        // A detached fragment has no context, so nothing starts.
        if (context == null) return;
        Intent intent = createIntent(context, did);
        fragment.startActivityForResult(intent, 132);
    }

    /**
     * 显示房管提示
     **/
    private void showHouseKeepingTip() {
        if (!UserPreference.shouldShowCameraViewTip()) return;
        ToastUtil.showToastResId(R.string.house_keeping_video_tips);
        UserPreference.incrementCameraViewTip();
    }


    @Nullable
    private Admin.Mico getTargetMico() {
        // Shows a toast and finishes when the extra is missing or names no known device, then
        // returns null.
        String did = getIntent().getStringExtra("deviceId");
        Admin.Mico mico = did == null ? null : MicoManager.getInstance().getMicoByDeviceId(did);
        if (mico == null) {
            LogChannels.cameraLogger.error("CameraPlayerPTZActivity target device not found, deviceId=" + did);
            ToastUtil.showToastResId(R.string.porting_client_device_list_no_device);
            finish();
        }
        return mico;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Check the target device
        mico = getTargetMico();
        if (mico == null) return;
        // Initialize UI
        binding = VoipCallBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Init SDK
        CameraHelper.initCameraSdk(this);
        // player
        playerDelegate = new PlayerDelegate(this, mico);
        // The two unused icon slots and the two slots after them get null here because this layout
        // has no views for them.
        playerDelegate.setPlayerView(binding.frameContainer, binding.bottomContainer,
                binding.iconFour, binding.iconOne, null, null,
                null, null, binding.loadingBar, binding.contentLayout,
                binding.iconThree, binding.titleText);
        // Also hands the delegate the top container, with no second view and false.
        playerDelegate.setToVelvavioLayout(binding.topContainer, null, false);
        playerDelegate.checkPermissionAndCreate();
        // 延迟显示房管提示
        binding.getRoot().postDelayed(() -> showHouseKeepingTip(), 1000L);
        // 返回按钮
        binding.leftImage.setOnClickListener(v -> onBackClick(v));
        // 清晰度
        binding.iconTwo.setOnClickListener(v -> showClarityMenu(v));
        // 铃钮
        binding.rightImage.setOnClickListener(v -> showCallerDialog(v));
        // motor
        binding.leftMoveImage.setOnPressListener(() -> onMotorLeftPress());
        binding.rightMoveImage.setOnPressListener(() -> onMotorRightPress());
        // 读取 clarity 配置
        loadClarity();
    }

    private void onBackClick(View v) {
        finish();
    }

    private void loadClarity() {
        // Falls back to full HD when nothing is stored.
        clarity = PreferenceUtils.getInt2(this, CLARITY_KEY, ClarityPopup.CLARITY_FULL_HD);
        updateClarityIcon(clarity);
        if (playerDelegate != null) {
            playerDelegate.updateDeviceClarity(clarity);
        }
    }

    private void updateClarityIcon(int clarity) {
        // Any value other than HD or full HD, including an unknown stored one, shows the smooth
        // icon.
        if (clarity == ClarityPopup.CLARITY_HD) {
            binding.iconTwo.setImageResource(R.drawable.ic_hd);
        } else if (clarity == ClarityPopup.CLARITY_FULL_HD) {
            binding.iconTwo.setImageResource(R.drawable.ic_full_hd);
        } else {
            binding.iconTwo.setImageResource(R.drawable.ic_smooth);
        }
    }

    private void showClarityMenu(View anchor) {
        // Built once and reused, with this activity as its listener.
        if (clarityPopup == null) {
            clarityPopup = new ClarityPopup(this, clarity);
            clarityPopup.setListener(this);
        }
        // A tap while the popup is showing does nothing; otherwise the current clarity is
        // highlighted first, since the reused popup was built with the clarity it had then.
        if (!clarityPopup.isShowing()) {
            clarityPopup.highlightClarity(clarity);
            clarityPopup.showAtAnchor(anchor);
        }
    }

    @Override
    public void onClaritySelected(int type) {
        // Order: field, icon, player, then the stored value that loadClarity reads on the next
        // launch.
        this.clarity = type;
        updateClarityIcon(clarity);
        playerDelegate.updateDeviceClarity(clarity);
        PreferenceUtils.putInt2(this, CLARITY_KEY, clarity);
    }

    private void showCallerDialog(View v) {
        // The chosen mode comes back through onChoice, since this activity is the listener.
        ChoiceDialogFragment dialog = new ChoiceDialogFragment(this);
        dialog.setListener(this);
        dialog.show(getSupportFragmentManager(), "caller_dialog");
    }

    @Override
    public void onChoice(boolean isTwoWay) {
        // isTwoWay is passed through unchanged; a missing delegate or device skips the call.
        if (playerDelegate != null && mico != null) {
            playerDelegate.makeCall(mico, this, isTwoWay);
        }
    }

    private void onMotorLeftPress() {
        // Each press callback sends one left turn to the delegate; a missing delegate ignores it.
        if (playerDelegate != null) playerDelegate.turnMotorLeft();
    }

    private void onMotorRightPress() {
        if (playerDelegate != null) playerDelegate.turnMotorRight();
    }

    @Override
    protected void onPause() {
        LogChannels.cameraLogger.info("CameraPlayerPTZActivity onPause → pausePlay");
        super.onPause();
        if (playerDelegate != null) playerDelegate.pausePlay(false, "CameraPlayerPTZActivity.onPause");
        // Marks that the next onResume must restart playback.
        resumePending = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a resume that follows onPause restarts playback; the first one after onCreate skips
        // it.
        if (resumePending && playerDelegate != null) {
            playerDelegate.handlePlay();
            resumePending = false;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only logs; no state is restored here.
        super.onRestoreInstanceState(savedInstanceState);
        LogChannels.cameraLogger.info("CameraPlayerPTZActivity onRestoreInstanceState");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only logs after the default handling.
        super.onConfigurationChanged(newConfig);
        LogChannels.cameraLogger.info("CameraPlayerPTZActivity onConfigurationChanged");
    }

    @Override
    protected void onDestroy() {
        LogChannels.cameraLogger.info("CameraPlayerPTZActivity onDestroy → releaseHandler");
        super.onDestroy();
        if (playerDelegate != null) {
            // Releases the delegate's handler and drops the reference so later null checks skip
            // it.
            playerDelegate.releaseHandler();
            playerDelegate = null;
        }
    }

    @Override
    public boolean needFitsNavigationBar() {
        return false;
    }

    @Override
    public void finish() {
        // Every exit returns RESULT_OK, including the early finish when the device is missing.
        setResult(Activity.RESULT_OK);
        super.finish();
    }
}
