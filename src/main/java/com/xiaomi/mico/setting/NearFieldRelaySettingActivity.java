/*
 * Shows and toggles a near-field relay setting for the current device, and gates entry to the
 * screen on installed service versions. The static launchIfCompatible reads the version codes of
 * two service packages and fetches a profile that carries the minimum versions. If both installed
 * versions meet their minimums, it starts this activity; otherwise it shows an upgrade dialog
 * whose confirm button opens a market update URI. Once the screen is created, it loads the relay
 * status from the server, sets the switch to match, and only then attaches the change listener.
 * Each later toggle sends the new value, and the switch is reverted if the save fails.
 */
package com.xiaomi.mico.setting;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elvishew.xlog.XLog;
import logging.Logger3;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Profile;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.util.AppVersionUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.SwitchCustomWidth;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.dialog.CommonDialog2;

import java.net.URISyntaxException;

@SuppressLint("NonConstantResourceId")
public class NearFieldRelaySettingActivity extends BaseActivity {
    public static final String logTag = "NearFieldRelaySettingActivity";
    /**
     * The installed version code of this package and of the next one are each compared with a
     * minimum version string from the fetched profile.
     */
    public static final String drariroServicePackage = "com.drariro.service";
    public static final String miConnectServicePackage = "com.xiaomi.mi_connect_service";
    /**
     * Opened as an intent URI when the upgrade dialog is confirmed.
     */
    public static final String marketUpdateUri = "mimarket://update";

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.nearfield_relay_switcher)
    SwitchCustomWidth slidingButton;

    private Unbinder unbinder;

    /**
     * The version codes are read once, before the request is sent, and the callbacks compare those
     * captured values against the profile's minimums. Both minimums must be met for the screen to
     * open.
     */
    public static void launchIfCompatible(final Context context) {
        final int drariroVersion = AppVersionUtil.getVersionCodeOf(context, drariroServicePackage);
        final int miConnectVersion = AppVersionUtil.getVersionCodeOf(context, miConnectServicePackage);
        final String versionMessage = drariroVersion + "," + miConnectVersion;
        XLog.tag(logTag).i(versionMessage);
        // Context must be a BaseActivity, because the progress dialog lives on it; any other
        // context makes this cast throw before a request is sent.
        BaseActivity activity = (BaseActivity) context;
        activity.showProgressDialog("");
        ApiHelper.getProfileMiPass(new ApiRequest.Listener<Profile>() {
            @Override
            public void onSuccess(Profile result) {
                activity.dismissProgressDialog();
                // Example: installed versions 120 and 45 against profile minimums "100" and "50".
                // 120 >= 100 passes, but 45 < 50 fails, so the upgrade dialog is shown instead of
                // the screen.
                if (drariroVersion >= Integer.parseInt(result.versionOfDrariRo)
                        && miConnectVersion >= Integer.parseInt(result.versionOfMiConnect)) {
                    Intent intent = new Intent(context, NearFieldRelaySettingActivity.class);
                    context.startActivity(intent);
                } else { // 版本不兼容
                    showUpgradeDialog(context);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                activity.dismissProgressDialog();
                ToastUtil.showToastResIdWithContext(context, R.string.bind_device_error_write_wifi_resp_timeout);
            }
        });
    }

    /**
     * The screen has nothing meaningful to show without the server state, so a failed load closes
     * the activity after a toast.
     */
    private void loadRelayStatus() {
        showProgressDialog(null);
        ApiHelper.getNearFieldRelayStatus(new ApiRequest.Listener<Remote.Response.NearFieldRelayStatus>() {
            @Override
            public void onSuccess(Remote.Response.NearFieldRelayStatus result) {
                // The callback can arrive after onDestroy has unbound the views and nulled
                // slidingButton; the check skips the UI update in that case.
                if (slidingButton != null) {
                    updateSwitchState(result.enable);
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgressDialog();
                ToastUtil.showToastResIdWithContext(getContext(), R.string.bind_device_error_write_wifi_resp_timeout);
                finish();
            }
        });
    }

    /**
     * The dialog and button index are unused; they only match the click-listener signature. A
     * parse failure or a missing market handler is only logged, and no market screen opens.
     */
    private static void openMarketUpdate(final Context context, DialogInterface dialog, int i) {
        try {
            context.startActivity(Intent.parseUri(marketUpdateUri, 0));
        } catch (URISyntaxException | ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void onRelaySwitchChanged(final CompoundButton buttonView, boolean isChecked) {
        setRelayEnabled(isChecked);
    }

    /**
     * The switch already shows the new value when this runs, so success needs no action. On
     * failure, the switch is set back to !enabled (the value before the tap) and a save-failed
     * toast is shown.
     */
    private void setRelayEnabled(final boolean enabled) {
        final String deviceID = MicoManager.getInstance().getCurrentDeviceId();
        ApiHelper.setNearFieldRelayStatus(deviceID, enabled, new ApiRequest.Listener<Remote.Response.NullInfo>() {
            @Override
            public void onSuccess(Remote.Response.NullInfo result) { }

            @Override
            public void onFailure(ApiError error) {
                // Guards against a reply arriving after the views were unbound.
                if (slidingButton != null) {
                    slidingButton.setChecked(!enabled, false);
                    ToastUtil.showToastResIdWithContext(getContext(), R.string.common_save_fail);
                }
            }
        });
    }

    /**
     * Static because it runs from launchIfCompatible, before any instance of this activity exists.
     */
    private static void showUpgradeDialog(final Context context) {
        new CommonDialog2.Builder(context)
                .setTitle(R.string.common_hint)
                .setMessage(R.string.setting_nearfield_relay_upgrade)
                .setMessageGravity(Gravity.CENTER)
                .setPositiveButton(R.string.common_confirm, (dialog, which) -> openMarketUpdate(context, dialog, which))
                .setNegativeButton(R.string.common_cancel, null)
                .show();
    }

    /**
     * The switch state is set before the listener is attached, so showing the loaded status does
     * not send it back to the server as a change.
     */
    private void updateSwitchState(boolean isCheckSwitcher) {
        slidingButton.setChecked(isCheckSwitcher, false);
        slidingButton.setOnCheckedChangeListener((buttonView, isChecked) ->
                onRelaySwitchChanged(buttonView, isChecked));
    }

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger3.log("当前activity名称: " + this.getClass().getName());
        setContentView(R.layout.activity_near_field_relay_setting);
        unbinder = ButterKnife.bind(this);

        // The title bar's back control takes the same path as the system back key.
        titleBar.setOnBackPressListener(this::onBackPressed);
        loadRelayStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound view fields; this is why the network callbacks test
        // slidingButton for null.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
