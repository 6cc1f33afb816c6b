/*
 * Runs a debug settings screen whose rows open test pages or change developer options.
 * ButterKnife.bind in onCreate fills the row fields and routes their clicks to onViewClicked,
 * which picks a dialog helper or an activity launch by view id; onDestroy releases that binding.
 * The dialog helpers pass the user's choice on: the brain level goes to ApiHelper with a
 * BrainLevelRequestListener, the server environment to ApiManager, and routes to RouterUriKt. The
 * switches write both DebugSettings and the static PlayerConfig flag. Several rows are shown only
 * in debug or internal builds.
 */
package com.xiaomi.mico.setting;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import androidx.core.content.ContextCompat;

import com.idlefish.flutterboost.FlutterBoost;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.MiuixBaseActivity;
import com.xiaomi.mico.bluetooth.BindDeviceInfo;
import com.xiaomi.mico.common.util.AppInfo;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.util.ViewUtil;
import com.xiaomi.mico.common.widget.dialog.InputViewDialog;
import com.xiaomi.mico.debug.DebugSettings;
import com.xiaomi.mico.debug.MiuixTestPageActivity;
import com.xiaomi.mico.debug.sandbox.SandboxBrowserActivity;
import com.xiaomi.mico.flow.util.DailyRecommendHelper;
import com.xiaomi.mico.flutter.config.FlutterRoute;
import com.xiaomi.mico.music.cache.MusicCache;
import com.xiaomi.mico.music.player.PlayerManager;
import com.xiaomi.mico.provisioning.util.ProvisioningManager;
import com.xiaomi.mico.setting.about.DevSettingsVerifyEventActivity;
import com.xiaomi.mico.test.FlutterDioProxyActivity;
import com.xiaomi.mico.test.SchemeTestActivity;
import com.xiaomi.mico.test.debug.PandoraDebugSwitches;
import com.xiaomi.mico.widget.InputDialogKt;
import com.xiaomi.mico.widget.SwitchItemView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import miuix.appcompat.app.ActionBar;
import miuix.appcompat.app.AlertDialog;

import kotlin.Unit;

import camera.util.PlayerConfig;
import app.router.uri.RouterUriKt;

public class DebugSetActivity extends MiuixBaseActivity {
    /**
     * Row views filled by ButterKnife.bind in onCreate and set back to null by unbind, so they can
     * only be used between onCreate and onDestroy.
     */
    @BindView(R.id.setting_brain_level)
    SettingItem mBrainLevel;
    @BindView(R.id.setting_set_fixed_h5_url)
    SettingItem settingSetFixedH5Url;
    @BindView(R.id.setting_init_mico)
    SettingItem mInitMico;
    @BindView(R.id.setting_mina_env)
    SettingItem mMinaEnv;
    @BindView(R.id.set_leak_canary_enable)
    SwitchItemView leakCanaryEnable;
    @BindView(R.id.set_debug_enable)
    SwitchItemView debugEnable;
    @BindView(R.id.set_force_soft_decode)
    SwitchItemView forceSoftDecode;
    @BindView(R.id.setting_setting_info)
    SettingItem settingInfo;
    @BindView(R.id.setting_speaker_location)
    SettingItem settingSpeakerLocation;
    @BindView(R.id.setting_flutter_dio_proxy_test)
    SettingItem flutterDioProxy;
    @BindView(R.id.setting_sandbox_browser)
    SettingItem sandboxBrowser;
    /**
     * Returned by ButterKnife.bind and kept so onDestroy can clear the bindings.
     */
    private Unbinder unbinder;

    /**
     * Sets debug mode and the shake switch together from the one row, so the two flags always
     * match; the toast confirms the change whichever way it went.
     */
    private void applyDebugSwitch(SwitchItemView switchItemView, boolean isChecked) {
        PandoraDebugSwitches debugSwitches = PandoraDebugSwitches.INSTANCE;
        debugSwitches.setDebugMode(isChecked);
        debugSwitches.setShakeSwitch(isChecked);
        Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * Passed as the callback in the setting_failure_callback case, so its toast appears when that
     * callback is invoked.
     */
    private void showTestFailureToast() {
        Toast.makeText(this, "失败回调测试", Toast.LENGTH_SHORT).show();
    }

    private Unit openRoute(String rawRoute) {
        String route = rawRoute.trim();
        // Blank or all-space input stops here with a toast and is not saved.
        if (route.isEmpty()) {
            ToastUtil.showToastDefault("路由不能为空");
            return Unit.INSTANCE;
        }
        try {
            Uri uri = Uri.parse(route);
            // The query and fragment are removed so the parameters travel only in the map, not
            // also inside the URI string.
            Uri routeUri = uri.buildUpon().clearQuery().fragment(null).build();
            Map<String, String> params = new HashMap<>();
            // For a repeated key, getQueryParameter returns only the first value, so "?k=1&k=2"
            // yields k=1.
            for (String key : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(key);
                if (value != null) {
                    params.put(key, value);
                }
            }
            RouterUriKt.openUriInContextWithParams(this, routeUri.toString(), params);
            // The route is saved only if opening returns normally, so the next dialog is prefilled
            // with the last route that did not throw.
            DebugSettings.setRouterRoute(route);
        } catch (RuntimeException e) {
            ToastUtil.showToastDefault("路由格式错误");
        }
        return Unit.INSTANCE;
    }

    /**
     * Closes the chooser first, then sends the chosen level. which indexes catagoryStrings, so the
     * rows of R.array.setting_brain_level_array must follow the same order. The listener gets both
     * arrays and which, so its toast names the level that was picked.
     */
    private void changeBrainLevel(String currentMico, String[] catagoryStrings, String[] brainDescription, DialogInterface dialog, int which) {
        dialog.dismiss();
        String brainLevel = catagoryStrings[which];
        ApiHelper.setMiBrainLevel(currentMico, brainLevel, new BrainLevelRequestListener(this, catagoryStrings, which, brainDescription));
    }

    /**
     * Prefills the input with the last saved route and hands the confirmed text to openRoute.
     */
    private void showWebUrlDialog() {
        InputDialogKt.showInputDialogWithTitleRes(this, R.string.setting_web_url, false, DebugSettings.getRouterRoute(), "mico://xxx?key=value", null, null, null, url -> {
            return openRoute(url);
        });
    }

    /**
     * Asks for a song id and plays the song once MusicCache has loaded it.
     */
    private void showAudioIdDialog() {
        new InputViewDialog(this)
                .setTitle("请输入歌曲id")
                .setHint("audioId")
                .setDefaultText("2708614056799903401")
                .setInputType(InputType.TYPE_NULL)
                .setOnConfirmListener(audioId -> {
                    // Stays 0 when parsing fails, so bad text and non-positive ids reach the same
                    // format-error toast; "abc" and "-5" are both rejected.
                    long id = 0L;

                    try {
                        id = Long.parseLong(audioId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (id <= 0) {
                        ToastUtil.showToastDefault("歌单id格式错误");
                    } else {
                        // Results are moved to the main thread before playSong runs or the failure
                        // toast is shown.
                        MusicCache.loadSong(id)
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(song -> PlayerManager.getInstance().playSong(song, null),
                                        throwable -> ToastUtil.showToastDefault("播放失败"));
                    }
                })
                .show();
    }

    /**
     * Preselects the row that matches the device's stored brain level: "preview" is row 1,
     * "preview4test" is row 2, and any other value is row 0.
     */
    private void showBrainLevelDialog() {
        String currentMico = MicoManager.getInstance().getCurrentMicoID();
        int brainIndex = 0;
        if ("preview".equals(MicoManager.getInstance().getCurrentMico().getLocalState().getBrainlevel())) {
            brainIndex = 1;
        } else if ("preview4test".equals(MicoManager.getInstance().getCurrentMico().getLocalState().getBrainlevel())) {
            brainIndex = 2;
        }
        // Parallel to brainDescription: one index gives both the level sent with the request and
        // the name shown in the toast.
        String[] catagoryStrings = {"product", "preview", "preview4test", "preview2release"};
        String[] brainDescription = {"Product", "Preview", "Preview4test", "Preview2Release"};
        new AlertDialog.Builder(getContext(), R.style.AlertDialog).setTitle(R.string.setting_find_level)
                .setSingleChoiceItems(R.array.setting_brain_level_array, brainIndex, (dialog, which) -> changeBrainLevel(currentMico, catagoryStrings, brainDescription, dialog, which)).create().show();
    }

    private void showMinaEnvDialog() {
        // The current environment index is used twice: as the checked row and to tell whether the
        // pick changed anything.
        int i = ApiConstants.getSelServerEnv();
        new AlertDialog.Builder(getContext(), R.style.AlertDialog).setTitle(R.string.setting_mina_env)
                .setSingleChoiceItems(R.array.setting_mina_env, i, (dialog, which) -> {
                    dialog.dismiss();
                    // Picking the row that is already checked only closes the dialog.
                    if (which != i) {
                        // Rows 1 to 5 map to the same number and any other row maps to 0; for
                        // example which 3 switches to 3 and which 6 switches to 0.
                        int env = 0;
                        switch (which) {
                            case 5:
                                env = 5;
                                break;
                            case 4:
                                env = 4;
                                break;
                            case 3:
                                env = 3;
                                break;
                            case 2:
                                env = 2;
                                break;
                            case 1:
                                env = 1;
                                break;
                        }
                        ApiManager.getInstance().switchMinaEnv(env);
                    }
                }).create().show();
    }

    /**
     * Sets the switches from stored state before any listener is attached, so these initial
     * checked values cannot reach the listeners below.
     */
    private void initDebugSwitches() {
        leakCanaryEnable.setVisibility(View.GONE);
        debugEnable.setChecked(PandoraDebugSwitches.INSTANCE.isDebugMode());
        boolean forceSoftDecodeEnabled = DebugSettings.isForceSoftDecodeEnabled();
        forceSoftDecode.setChecked(forceSoftDecodeEnabled);
        // Copies the stored value into the static player flag when the screen starts, so the
        // player matches the switch even if it is never toggled.
        PlayerConfig.forceSoftDecode = forceSoftDecodeEnabled;
        debugEnable.setOnCheckedChangeListener((switchItemView, isChecked) -> applyDebugSwitch(switchItemView, isChecked));
        forceSoftDecode.setOnCheckedChangeListener((switchItemView, isChecked) -> {
            // Writes both the saved setting and the live flag, so the choice applies now and is
            // restored on the next visit.
            DebugSettings.setForceSoftDecodeEnabled(isChecked);
            PlayerConfig.forceSoftDecode = isChecked;
        });
    }

    @Override
    public int getNavigationBarColor() {
        return ContextCompat.getColor(this, R.color.common_background);
    }

    /**
     * The title bar background uses the same common_background color as the navigation bar.
     */
    @Override
    public void initActionBar(ActionBar actionBar) {
        super.initActionBar(actionBar);
        actionBar.setTitle(R.string.setting_debug);
        actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.common_background)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_set);
        // Must run before any row field is used below, because it fills those fields and wires
        // their clicks.
        unbinder = ButterKnife.bind(this);
        ViewUtil.setBottomInset(findViewById(R.id.layout_root), 0);
        // These rows and the debug switch are shown only in debug or internal builds.
        if (AppInfo.isDebug || AppInfo.isInternal) {
            mBrainLevel.setVisibility(View.VISIBLE);
            mInitMico.setVisibility(View.VISIBLE);
            mMinaEnv.setVisibility(View.VISIBLE);
            settingInfo.setVisibility(View.VISIBLE);
            settingSpeakerLocation.setVisibility(View.VISIBLE);
            flutterDioProxy.setVisibility(View.VISIBLE);
            debugEnable.setVisibility(View.VISIBLE);
        } else {
            mBrainLevel.setVisibility(View.GONE);
            mInitMico.setVisibility(View.GONE);
            mMinaEnv.setVisibility(View.GONE);
            settingInfo.setVisibility(View.GONE);
            settingSpeakerLocation.setVisibility(View.GONE);
            flutterDioProxy.setVisibility(View.GONE);
            debugEnable.setVisibility(View.GONE);
        }
        // These are hidden in every build, whatever the check above decided.
        sandboxBrowser.setVisibility(View.GONE);
        findViewById(R.id.setting_test).setVisibility(View.GONE);
        findViewById(R.id.setting_web_url).setVisibility(View.GONE);
        initDebugSwitches();
        // This row is not in the @OnClick list; its own listener opens the fixed H5 URL dialog.
        settingSetFixedH5Url.setOnClickListener(new FixedH5UrlClickListener(DebugSetActivity.this));
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if onCreate never reached the bind call; calling unbind on an already cleared
        // binding would throw.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.setting_brain_level, R.id.setting_init_mico, R.id.setting_mina_env,
            R.id.setting_setting_info, R.id.setting_speaker_location,
            R.id.setting_flutter_dio_proxy_test,
            R.id.setting_sandbox_browser, R.id.setting_miuix_test_page,
            R.id.setting_flutter_debug_page, R.id.setting_schemeTest,
            R.id.setting_test, R.id.setting_web_url,
            R.id.setting_verify_audio_event,
            R.id.setting_audio_id,
            R.id.setting_failure_callback})
    public void onViewClicked(View view) {
        // Chooses an action by view id; an id with no case reaches default and does nothing.
        switch (view.getId()) {
            case R.id.setting_brain_level:
                showBrainLevelDialog();
                break;
            case R.id.setting_init_mico:
                // Clears earlier provisioning results and then records the current device as a
                // successful one, so the config page opened next works on this device and shows a
                // back button.
                Admin.Mico mico = MicoManager.getInstance().getCurrentMico();
                ProvisioningManager.INSTANCE.resetProvisioningResults();
                ProvisioningManager.INSTANCE.addSuccessDevice(new BindDeviceInfo(mico.deviceID, mico.getDisplayName(), mico.miotDID, mico.getHardwareType()));
                RouterUriKt.openUriInContextWithParams(this, "mico://provisioning/config_device", Collections.singletonMap("show_back_button", Boolean.TRUE));
                break;
            case R.id.setting_mina_env:
                showMinaEnvDialog();
                break;
            case R.id.setting_setting_info:
                startActivity(new Intent(getContext(), DevInfoActivity.class));
                break;
            case R.id.setting_speaker_location:
                startActivity(new Intent(getContext(), LocationSettingActivity.class));
                break;
            case R.id.setting_flutter_dio_proxy_test:
                startActivity(new Intent(getContext(), FlutterDioProxyActivity.class));
                break;
            case R.id.setting_sandbox_browser:
                SandboxBrowserActivity.start(this);
                break;
            case R.id.setting_miuix_test_page:
                startActivity(new Intent(getContext(), MiuixTestPageActivity.class));
                break;
            case R.id.setting_schemeTest:
                startActivity(new Intent(getContext(), SchemeTestActivity.class));
                break;
            case R.id.setting_flutter_debug_page:
                FlutterBoost.instance().open(FlutterRoute.DEBUG_PAGE.getRoute(), null);
                break;
            case R.id.setting_web_url:
                showWebUrlDialog();
                break;
            case R.id.setting_test:
                Intent intent = new Intent();
                // Launched by class name within this app's package rather than by class reference.
                intent.setComponent(new ComponentName(getPackageName(), "com.xiaomi.mico.debug.bridge.MicoBridgeTestActivity"));
                startActivity(intent);
                break;
            case R.id.setting_verify_audio_event:
                startActivity(new Intent(getContext(), DevSettingsVerifyEventActivity.class));
                break;
            case R.id.setting_audio_id:
                showAudioIdDialog();
                break;
            case R.id.setting_failure_callback:
                // Passes null as the first argument and showTestFailureToast as the callback,
                // whose toast shows when that callback runs.
                DailyRecommendHelper.playDailyRecommendation(null, this::showTestFailureToast);
                break;
            default:
                break;
        }
    }
}
