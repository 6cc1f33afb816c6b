/*
 * Lets the user turn mesh (or Bluetooth gateway) mode on and off for the speaker held as the temp
 * device in MicoManager. onCreate reads the mode flag, binds views and works out whether the
 * speaker lacks a screen. Each onResume shows a progress dialog, fetches mesh status, which sets
 * the switch and the dependent rows, and fetches the Bluetooth state into bluetoothEnabled.
 * Turning the switch on passes the hint popup until it has been confirmed once, then a conflict
 * dialog when needed, then sends the enable request and polls status until it is on or 15 s pass.
 * Turning it off disables at once on speakers with a screen, or after an attention dialog on
 * screenless ones.
 */
package com.xiaomi.mico.setting.mesh;

import logging.Logger3;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.MiuixBaseActivity;
import com.xiaomi.mico.common.application.AccountProfile;
import com.xiaomi.mico.common.application.MicoCapability;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.stat.PersonalCenterStatUtil;
import com.xiaomi.mico.common.util.AppVersionUtil;
import com.xiaomi.mico.common.util.PreferenceUtils;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.util.StatusBarUtil;
import com.xiaomi.mico.common.widget.TitleDescContentAndMore;
import com.xiaomi.mico.common.widget.TitleLongDescAndSwitcher;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;
import com.xiaomi.mico.device.DeviceHelper;
import com.xiaomi.mico.module.update.OtaPowerChecker;
import com.xiaomi.mico.tool.embedded.activity.CommonWebActivity;
import com.xiaomi.mico.widget.DialogUtilsKt;
import com.xiaomi.smarthome.router.annotation.RouterUri;

import java.util.concurrent.TimeUnit;

import miuix.appcompat.app.ActionBar;
import miuix.appcompat.app.AlertDialog;

import tordaren.TordaRenDialog;

import kotlin.Unit;

@RouterUri(path = "mico://device/mesh_setting")
public class TordaRenActivity extends MiuixBaseActivity {
    /**
     * With a 15 s window and 1 s ticks, startPolling sends up to about fifteen status requests.
     */
    private static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(15);
    private static final long TICK_MILLIS = TimeUnit.SECONDS.toMillis(1);

    /**
     * Filled in by TordaRenActivity_ViewBinding when ButterKnife.bind runs in onCreate.
     */
    @BindView(2131363719)
    TitleLongDescAndSwitcher meshSwitcher;
    @BindView(2131363718)
    TitleDescContentAndMore meshDeviceBtn;
    @BindView(2131363717)
    TitleDescContentAndMore meshAbout;
    @BindView(2131361949)
    Button addMeshBtn;

    /**
     * From the EXTRA_IS_MESH intent extra, false when absent; picks mesh or Bluetooth gateway
     * titles, and hides the about and add rows when false.
     */
    private boolean meshMode;
    private boolean noScreen;
    /**
     * Written asynchronously by fetchBluetoothInfo and read by applyMeshSwitch; it stays false
     * until a response arrives, so an early toggle skips the conflict check.
     */
    private boolean bluetoothEnabled;

    private void disableMesh() {
        showProgressDialog();
        ApiHelper.disableMesh(MicoManager.getInstance().getTempMicoID(), new ApiRequest.Listener<Remote.Response.NullInfo>() {
            @Override
            public void onSuccess(Remote.Response.NullInfo nullInfo) {
                dismissProgressDialog();
                showMeshDisabledUi();
                // The unbind toast is shown only for screenless speakers; others just see the
                // switch go off.
                if (!noScreen) return;
                ToastUtil.showToastResId(R.string.unbind_mesh_toast);
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgressDialog();
                // Disabling started from the on state, so a failure puts the switch back on.
                showMeshEnabledUi();
                Logger3.tag("TordaRen:").error(error.toString());
                ToastUtil.showToastResId(R.string.general_unknown_error);
            }
        });
    }

    private void enableMesh() {
        showProgressDialog();
        String micoId = MicoManager.getInstance().getTempMicoID();
        ApiHelper.enableMesh(micoId, new ApiRequest.Listener<Remote.Response.NullInfo>() {
            @Override
            public void onSuccess(Remote.Response.NullInfo nullInfo) {
                // The progress dialog stays open; startPolling closes it once the status settles
                // or time runs out.
                startPolling(micoId);
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgressDialog();
                showMeshDisabledUi();
                ToastUtil.showToastResId(R.string.general_unknown_error);
                Logger3.tag("TordaRen:").error(String.format("ApiHelper.enableMesh%s", error.toString()));
            }
        });
    }

    private void fetchBluetoothInfo() {
        DeviceHelper.getBluetoothInfo(MicoManager.getInstance().getTempMicoID(), new ApiRequest.Listener<RemoteResponse.BluetoothResponse>() {
            @Override
            public void onFailure(ApiError error) {
                Logger3.tag("TordaRen:").error(String.format("ApiHelper.getBluetoothInfo->onFailure:%s", error.toString()));
            }

            @Override
            public void onSuccess(RemoteResponse.BluetoothResponse bluetoothResponse) {
               // Speakers with the V2 Bluetooth option report on through connect == 1; others
               // through the enable flag.
               if(MicoManager.getInstance().getTempMico().hasCapability(MicoCapability.BLUETOOTH_OPTION_V2)){
                   bluetoothEnabled  = bluetoothResponse.connect == 1;
               }else{
                   bluetoothEnabled = bluetoothResponse.enable;
               }
            }
        });
    }

    private void fetchMeshStatus(String micoId){
        ApiHelper.getMeshStatus(micoId, new ApiRequest.Listener<RemoteResponse.MeshStatus>() {
            @Override
            public void onSuccess(RemoteResponse.MeshStatus meshStatus) {
                dismissProgressDialog();
                // A null status counts as disabled.
                updateMeshUi(meshStatus!=null && meshStatus.isEnable());
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgressDialog();
                showMeshDisabledUi();
                Logger3.tag("TordaRen:").error(error.toString());
                ToastUtil.showToastResId(R.string.general_request_failed);
            }
        });
    }

    // True once the enable-mesh popup has been confirmed
    private boolean shouldShowPopup() {
        return PreferenceUtils.getBoolean2(this, "KEY_SHOW_ENABLE_MESH_POPUP_VIEW", false);
    }

    private void openVelvavio() {
        long versionCode = AppVersionUtil.getVersionCodeOf(this, "com.xiaomi.smarthome");
        Logger3.tag("TordaRen:").info(" jump to velvavio, versionCode: " + versionCode);
        // A version code of 62900 or more opens the link in that app; a lower positive code asks
        // for an upgrade, and zero or below asks for installation.
        if (versionCode >= 62900) {
            // The link carries the speaker's miotDID and the signed-in user id.
            String payload = String.format("apphome://home.example/main/ble_gateway?did=%s&userid=%s&req_code=9",
                    MicoManager.getInstance().getTempMico().miotDID,
                    AccountProfile.getInstance().getUserId()
            );
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.xiaomi.smarthome");
            intent.setData(Uri.parse(payload));
            startActivity(intent);
            return;
        }
        if (versionCode > 0) {
            ToastUtil.showToastResId(R.string.mesh_setting_upgrade_ble);
        } else {
            ToastUtil.showToastResId(R.string.mesh_setting_install_ble);
        }
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }

    /**
     * enabled is the switch state captured when the popup opened. Confirming applies it and stores
     * the flag that skips the popup from then on; declining turns the switch back off.
     */
    private void onPopupResult(boolean enabled, boolean confirmed) {
        if (confirmed) {
            applyMeshSwitch(enabled);
            saveMeshPopupShown();
            return;
        }
        showMeshDisabledUi();
    }

    private void onMeshSwitchChanged(CompoundButton buttonView, boolean checked) {
        // Only turning the switch on goes through the popup, and only until it has been confirmed
        // once; the result comes back later through onPopupResult.
        if (checked && !shouldShowPopup()) {
            EnableMeshPopupView.show(this, confirmed -> onPopupResult(checked, confirmed));
            return;
        }
        applyMeshSwitch(checked);
    }

    private void onMeshDeviceClick(View v) {
        openVelvavio();
    }

    private void onMeshAboutClick(View v) {
        Intent intent = new Intent(getContext(), CommonWebActivity.class);
        intent.putExtra("common_web_url", "https://home.example/app_webview/newoperation/index.html#/article?articleId=898437912000000001");
        intent.putExtra("fullscreen", false);
        getContext().startActivity(intent);
    }

    private void onAddMeshClick(View v) {
        TordaRenDialog.show(this);
    }

    private void showMeshStatusToast(boolean isCharging) {
        // OtaPowerChecker passes whether the speaker is charging, which picks which of the two
        // notices is shown before disabling.
        showInfoDialog(isCharging?getString(R.string.unbind_mesh_power_toast):getString(R.string.unbind_mesh_power_check_toast));
    }

    private void restoreSwitchOff(DialogInterface dialog, int which) {
        // Runs when the conflict dialog is cancelled, so the switch matches the mesh state that
        // was left unchanged.
        meshSwitcher.getSlidingButton().setChecked(false, false);
    }

    private void onConfirmEnable(DialogInterface dialog, int which) {
        enableMesh();
    }

    private void onConfirmDisable(DialogInterface dialog, int which) {
        disableMesh();
    }

    private void restoreSwitchOn(DialogInterface dialog, int which) {
        // Runs when the disable dialog is cancelled; the switch goes back on because mesh was not
        // turned off.
        meshSwitcher.getSlidingButton().setChecked(true, false);
    }

    /**
     * Returns Unit because DialogUtilsKt.showDefaultDialog takes a Kotlin function; the positive
     * button is this dialog's only path to disableMesh.
     */
    private Unit buildDisableDialog(String explanation, AlertDialog.Builder builder) {
        builder.setTitle(R.string.general_attention)
                .setMessage(explanation)
                .setPositiveButton(R.string.general_diss, this::onConfirmDisable)
                .setNegativeButton(R.string.general_cancel, this::restoreSwitchOn);
        return Unit.INSTANCE;
    }

    // Polls the mesh status every second until it is enabled or the timeout expires
    private void startPolling(String micoId) {
        // Each tick sends its own status request without waiting for earlier ones; a status that
        // is not yet enabled just waits for the next tick.
        new CountDownTimer(TIMEOUT_MILLIS, TICK_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                ApiHelper.getMeshStatus(micoId, new ApiRequest.Listener<RemoteResponse.MeshStatus>() {
                    @Override
                    public void onSuccess(RemoteResponse.MeshStatus meshStatus) {
                        // An enabled status ends polling: the switch goes on, the progress dialog
                        // closes and cancel() is called so no further tick runs.
                        if (meshStatus!=null && meshStatus.isEnable()) {
                            showMeshEnabledUi();
                            dismissProgressDialog();
                            cancel();
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        // Any request failure also stops polling and shows mesh as off.
                        Logger3.tag("TordaRen:").error(error.toString());
                        ToastUtil.showToastResId(R.string.general_unknown_error);
                        dismissProgressDialog();
                        showMeshDisabledUi();
                        cancel();
                    }
                });
            }

            @Override
            public void onFinish() {
                // Reached only when no tick saw mesh enabled within the 15 s window.
                ToastUtil.showToastResId(R.string.general_unknown_error);
                dismissProgressDialog();
                showMeshDisabledUi();
            }
        }.start();
    }

    private void updateMeshUi(boolean enabled) {
        // The add button needs both enabled mesh and mesh mode; for example, enabled mesh in
        // Bluetooth gateway mode shows only the device row.
        addMeshBtn.setVisibility(enabled && meshMode ? View.VISIBLE : View.GONE);
        meshDeviceBtn.setVisibility(enabled ? View.VISIBLE : View.GONE);
        // A null description clears the hint text when mesh is off.
        meshSwitcher.setDescription(enabled ? getString(R.string.unbind_mesh_text) : null);
        meshSwitcher.getSlidingButton().setChecked(enabled, false);
    }

    private void applyMeshSwitch(boolean enable) {
        if (enable) {
            // The conflict dialog appears only when Bluetooth was reported on and the speaker has
            // the conflict-check capability; otherwise the enable request is sent directly.
            if (bluetoothEnabled
                    && MicoManager.getInstance().getTempMico().hasCapability(MicoCapability.MESH_CONFLICT_CHECK)) {
                showConflictDialog();
            } else {
                enableMesh();
            }
        } else {
            // Speakers with a screen are disabled without a dialog; screenless ones go through
            // showInfoDialog, whose confirm button calls disableMesh.
            if(!noScreen){
                disableMesh();
            }else{
                // This device type alone is checked for charging first; the literal is lowercased
                // before it is compared with the current device type.
                if(TextUtils.equals(MicoManager.getInstance().getCurrentMicoType(), "L09B".toLowerCase())){
                    new OtaPowerChecker(this, MicoManager.getInstance().getCurrentMicoID()).checkCharging(this::showMeshStatusToast);
                }else{
                    showInfoDialog(getString(R.string.unbind_mesh_power_toast));
                }
            }
        }
    }

    private void showMeshEnabledUi() {
        updateMeshUi(true);
    }

    private void saveMeshPopupShown() {
        PreferenceUtils.putBoolean2(this, "KEY_SHOW_ENABLE_MESH_POPUP_VIEW", true);
    }

    private void showMeshDisabledUi() {
        updateMeshUi(false);
    }

    private void showConflictDialog() {
        // Confirm sends the enable request; cancel moves the switch back off.
        new CommonAlertDialog.Builder(getContext())
                .setTitle(R.string.general_attention)
                .setMessage(getString(R.string.mesh_setting_attention_body))
                .setContentPadding(getResources().getDimensionPixelSize(R.dimen.enforce_))
                .setPositiveButton(R.string.general_confirm, this::onConfirmEnable)
                .setNegativeButton(R.string.general_cancel, this::restoreSwitchOff)
                .showDialog();
    }

    private void showInfoDialog(String msg) {
        DialogUtilsKt.showDefaultDialog(this,builder -> buildDisableDialog(msg,builder));
    }

    private void initViews() {
        StatusBarUtil.setStatusBarDarkMode(this, true);
        meshSwitcher.getSlidingButton().setOnCheckedChangeListener(this::onMeshSwitchChanged);
        // Not restored with the page (e.g. after rotation): a restored check would reach the listener as
        // a tap; onResume reads the state from the speaker.
        meshSwitcher.getSlidingButton().setSaveEnabled(false);
        meshDeviceBtn.setOnClickListener(this::onMeshDeviceClick);
        // The about row is shown only in mesh mode.
        meshAbout.setVisibility(meshMode ? View.VISIBLE : View.GONE);
        meshAbout.setOnClickListener(this::onMeshAboutClick);
        addMeshBtn.setOnClickListener(this::onAddMeshClick);
    }

    @Override
    public void initActionBar(ActionBar actionBar) {
        super.initActionBar(actionBar);
        String mainTitle;
        int titleLeftRes;
        if (meshMode) {
            mainTitle = getResources().getString(R.string.mesh_mode_title);
            // The switch title is replaced only in mesh mode; Bluetooth gateway mode keeps the
            // layout's title.
            meshSwitcher.setTitle(getString(R.string.unbind_mesh_title));
            titleLeftRes = R.string.mesh_mode_back_left_title;
        } else {
            mainTitle = getResources().getString(R.string.bluetooth_mode_title);
            titleLeftRes = R.string.manufacture_mot_back_left_title;
        }
        actionBar.setTitle(titleLeftRes);
        // When the gateway hint applies, it is appended as a second subtitle line.
        if (MicoDeviceUtils.needsGatewayHint()) {
            mainTitle += "\n" + getResources().getString(R.string.mesh_bluetooth_gateway_nfc_hint);
        }
        actionBar.setSubtitle(mainTitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mesh_setting);
        ButterKnife.bind(this);
        if(getIntent() != null){
            this.meshMode = getIntent().getBooleanExtra("EXTRA_IS_MESH",false);
        }
        initViews();
        // Screenless here also covers speakers that need the gateway hint; this flag decides how
        // turning mesh off proceeds.
        noScreen = !MicoManager.getInstance().getTempMico().getHardwareType().hasScreen()||MicoDeviceUtils.needsGatewayHint();
        // The statistics event name depends on the mode.
        PersonalCenterStatUtil.recordClickEvent(meshMode?"show_mesh_sttings":"show_bluetooth_gateway_sttings");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Kept while the page is only recreated (e.g. rotated), as the new page works on it too.
        if (isFinishing()) MicoManager.getInstance().setTempMico(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the switch is refreshed from the speaker whenever the page
        // comes back; fetchMeshStatus closes the progress dialog opened below, while
        // fetchBluetoothInfo leaves it alone.
        fetchMeshStatus(MicoManager.getInstance().getTempMicoID());
        fetchBluetoothInfo();
        showProgressDialog();
    }
}
