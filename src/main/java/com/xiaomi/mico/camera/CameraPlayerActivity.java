/*
 * Full-screen camera player for one device whose id comes in the "deviceId" extra. onCreate
 * resolves that device, builds the layout, initializes the camera SDK and hands the views to a
 * PlayerDelegate, which does the playback work. Later lifecycle calls pause, resume and release
 * playback through that delegate. When the device cannot be found, the activity finishes early and
 * the delegate stays null, which is why each lifecycle method checks it.
 */
package com.xiaomi.mico.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.MiuixBaseActivity;
import com.xiaomi.mico.common.application.UserPreference;
import com.xiaomi.mico.common.util.ToastUtil;

import app.diagnostics.LogChannels;
import app.ui.binding2.LoadingStateBinding;

/**
 * 视频播放页面
 */
public class CameraPlayerActivity extends MiuixBaseActivity {

    private LoadingStateBinding binding;
    private PlayerDelegate playerDelegate;
    private boolean resumePending = false;

    private static Intent createIntent(Context context, String did) {
        return new Intent(context, CameraPlayerActivity.class)
                .putExtra("deviceId", did);
    }

    public static void start(Context context, String did) {
        Intent intent = createIntent(context, did);
        // A caller that is an activity gets a result back under request code 132; any other
        // context must add FLAG_ACTIVITY_NEW_TASK, as Android requires to start an activity from
        // outside one.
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

    @Nullable
    private Admin.Mico getTargetMico() {
        // Returns null after a toast and finish when the extra is missing or no known device
        // matches it; callers must stop on null.
        String did = getIntent().getStringExtra("deviceId");
        Admin.Mico mico = did == null ? null : MicoManager.getInstance().getMicoByDeviceId(did);
        if (mico == null) {
            LogChannels.cameraLogger.error("CameraPlayerActivity target device not found, deviceId=" + did);
            ToastUtil.showToastResId(R.string.porting_client_device_list_no_device);
            finish();
        }
        return mico;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Check the target device
        Admin.Mico mico = getTargetMico();
        if (mico == null) return;
        // Initialize UI
        binding = LoadingStateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Init SDK
        CameraHelper.initCameraSdk(this);
        playerDelegate = new PlayerDelegate(this, mico);
        // Twelve view slots; the two nulls are slots this layout has no view for.
        playerDelegate.setPlayerView(binding.frameLayout,
                binding.container, binding.iconE, binding.iconC, binding.iconA, binding.iconB,
                null, null, binding.progressBar,
                binding.cardLayout, binding.iconD, binding.messageText);
        playerDelegate.checkPermissionAndCreate();
        // 延迟显示房管提示
        binding.getRoot().postDelayed(() -> showHouseKeepingTip(), 1000L);
    }

    @Override
    protected void onPause() {
        LogChannels.cameraLogger.info("CameraPlayerActivity onPause → pausePlay");
        super.onPause();
        if (playerDelegate != null) playerDelegate.pausePlay(false, "CameraPlayerActivity.onPause");
        // Marks that the next onResume must restart playback.
        resumePending = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback paused in onPause starts again on return. The first resume after onCreate
        // skips this, as onCreate has started the player.
        if (resumePending && playerDelegate != null) {
            playerDelegate.handlePlay();
            resumePending = false;
        }
    }

    @Override
    protected void onDestroy() {
        LogChannels.cameraLogger.info("CameraPlayerActivity onDestroy → releaseHandler");
        super.onDestroy();
        if (playerDelegate != null) {
            // Releases the delegate's handler, then drops the reference so later null checks skip
            // it.
            playerDelegate.releaseHandler();
            playerDelegate = null;
        }
    }

    private void showHouseKeepingTip() {
        // A stored preference decides whether the tip shows; each showing increments the stored
        // counter.
        if (!UserPreference.shouldShowCameraViewTip()) return;
        ToastUtil.showToastResId(R.string.house_keeping_video_tips);
        UserPreference.incrementCameraViewTip();
    }

    @Override
    public boolean needFitsNavigationBar() {
        return false;
    }

    @Override
    public void finish() {
        // Every exit, including the early finish when the device is missing, returns RESULT_OK to
        // a caller waiting for a result.
        setResult(Activity.RESULT_OK);
        super.finish();
    }
}
