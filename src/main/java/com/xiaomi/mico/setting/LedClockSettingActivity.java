/*
 * Shows and edits a device's LED clock settings through three switches: clock on/off, 24-hour mode
 * and night mode. onCreate binds the views, attaches the listeners and starts the status load;
 * until that load returns a non-null LedClock, every listener returns early and the sub items stay
 * hidden. Each toggle changes one field of the shared ledClock object and sends the whole object
 * through pushLedClockState. Its callbacks then redraw the switches from that object, and when the
 * call fails they first flip the changed field back. Switches are always redrawn through
 * bindSwitch, so code-driven changes never start another push.
 */
package com.xiaomi.mico.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.diagnostics.LogChannels;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.base.device.DeviceScopedMiuixActivity;
import com.xiaomi.mico.common.stat.PersonalCenterStatUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.widget.ActionBarUtilsKt;
import com.xiaomi.mico.widget.SwitchItemView;
import com.xiaomi.smarthome.router.annotation.RouterUri;

import kotlin.Unit;

import miuix.appcompat.app.ActionBar;

/**
 * Led clock settings page (mico://device/led_clock).
 */
@RouterUri(path = "mico://device/led_clock")
public class LedClockSettingActivity extends DeviceScopedMiuixActivity {
    // region Fields

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.led_clock_switch)
    SwitchItemView ledClockSwitch;
    /**
     * Shown only while the loaded clock state is on; onCreate hides it until the status arrives.
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.sub_items_group)
    View subItemsGroup;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.hour24_switch)
    SwitchItemView hour24Switch;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.night_switch)
    SwitchItemView nightSwitch;

    private Unbinder unbinder;
    /**
     * The last status loaded from the device, which the switch handlers change in place. It is
     * null until loadLedClockStatus succeeds and stays null if that load fails.
     */
    private RemoteResponse.LedClock ledClock;
    /**
     * The listeners are kept in fields so that bindSwitch can detach and reattach the same
     * instance around a code-driven setChecked.
     */
    private final SwitchItemView.OnCheckedChangeListener ledClockListener =
            (view, isChecked) -> onLedClockSwitchChanged(view, isChecked);
    private final SwitchItemView.OnCheckedChangeListener hour24Listener =
            (view, isChecked) -> onHour24SwitchChanged(view, isChecked);
    private final SwitchItemView.OnCheckedChangeListener nightListener =
            (view, isChecked) -> onNightSwitchChanged(view, isChecked);

    // endregion

    // region Lifecycle Methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the activity is already finishing after super.onCreate, the layout is never set and
        // unbinder stays null, which onDestroy checks before unbinding.
        if (isFinishing()) {
            LogChannels.deviceLogger.warn(
                    "[DetailPages] LedClockSettingActivity: device unresolved, skip init");
            return;
        }
        setContentView(R.layout.activity_led_clock_setting);
        unbinder = ButterKnife.bind(this);

        ledClockSwitch.setOnCheckedChangeListener(ledClockListener);
        hour24Switch.setOnCheckedChangeListener(hour24Listener);
        nightSwitch.setOnCheckedChangeListener(nightListener);
        subItemsGroup.setVisibility(View.GONE);
        loadLedClockStatus();
        PersonalCenterStatUtil.recordClickEvent("show_led_clock_settings");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is null when onCreate returned early.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    // endregion

    // region Overrides

    @Override
    protected int getActionBarTitlePaddingStart() {
        return getResources().getDimensionPixelSize(R.dimen.setting_action_bar_padding_start_with_subtitle);
    }

    @Override
    public int getNavigationBarColor() {
        return ContextCompat.getColor(this, R.color.page_background);
    }

    @Override
    public void initActionBar(ActionBar actionBar) {
        super.initActionBar(actionBar);
        ActionBarUtilsKt.setTitleText(actionBar, getResources().getString(R.string.led_clock_settings_title));
        ActionBarUtilsKt.setUpClickListener(actionBar, () -> handleBackNavigation());
        ActionBarUtilsKt.tintUpIcon(actionBar, ContextCompat.getColor(this, R.color.text_title));
        actionBar.setBackgroundDrawable(null);
    }

    @Override
    protected boolean shouldDeferActionBarSetup() {
        return true;
    }

    @Override
    protected int getActionBarThemeRes() {
        return miuix.appcompat.R.style.Theme_Miuix_ActionBar_Small;
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }

    // endregion

    // region Helper Methods

    private Unit handleBackNavigation() {
        // Returns Unit because it backs the lambda passed to setUpClickListener, which expects a
        // Kotlin function returning Unit.
        onBackPressed();
        return Unit.INSTANCE;
    }

    private void onLedClockSwitchChanged(SwitchItemView view, boolean isChecked) {
        if (ledClock == null) {
            LogChannels.deviceLogger.warn("[DetailPages] LedClockSettingActivity: clock switch ignored, status not loaded");
            return;
        }
        // The sub items appear at once, before the device confirms the change; if the push fails,
        // refreshSwitches hides them again from the reverted state.
        subItemsGroup.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        ledClock.setState(isChecked);
        // The number tells the failure path which field to revert: 1 for state, 2 for mode and 3
        // for night.
        pushLedClockState(ledClock, 1);
    }

    private void onHour24SwitchChanged(SwitchItemView view, boolean isChecked) {
        if (ledClock == null) {
            return;
        }
        ledClock.setMode(isChecked);
        pushLedClockState(ledClock, 2);
    }

    private void onNightSwitchChanged(SwitchItemView view, boolean isChecked) {
        if (ledClock == null) {
            return;
        }
        ledClock.setNight(isChecked);
        pushLedClockState(ledClock, 3);
    }

    private void refreshSwitches() {
        if (ledClock == null) {
            return;
        }
        // bindSwitch touches only switches whose checked state differs, so after a successful push
        // the switch the user toggled is left as it is.
        bindSwitch(ledClockSwitch, ledClock.isStateOn(), ledClockListener);
        subItemsGroup.setVisibility(ledClock.isStateOn() ? View.VISIBLE : View.GONE);
        bindSwitch(hour24Switch, ledClock.isMode24(), hour24Listener);
        bindSwitch(nightSwitch, ledClock.isNightOn(), nightListener);
        // The description is recomputed on every refresh, so it follows both loaded and reverted
        // night states.
        nightSwitch.setDescription(ledClock.isNightOn() ? getString(R.string.smart_backlight_night_on)
                : getString(R.string.smart_backlight_night_off));
    }

    /**
     * Pushes the current LedClock state to the device.
     * This is the single entry point for all set operations.
     */
    private void pushLedClockState(RemoteResponse.LedClock clock, int actionType) {
        showProgressDialog();
        ApiHelper.setLedClockStatus(getPageDeviceId(), clock, new ApiRequest.Listener() {
            public void handleSuccess(Remote.Response.NullInfo result) {
                dismissProgressDialog();
                // On success the object already holds the new value, so the refresh mainly updates
                // the sub items' visibility and the night description.
                refreshSwitches();
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgressDialog();
                LogChannels.deviceLogger.error("[DetailPages] LedClockSettingActivity: setStatus failed, actionType="
                        + actionType + ", code=" + error.getCode() + ", message=" + error.getMessage());
                // Put back the value that was not saved and re-sync the switches from it.
                if (actionType == 1) {
                    // Flipping restores the old value because the handler had set this field to
                    // the switch's new value. For example, turning the clock on sets the state to
                    // true; a failed push makes it !true = false, and refreshSwitches turns the
                    // switch back off without firing its listener. Any actionType other than 1 or
                    // 2 reverts the night field.
                    clock.setState(!clock.isStateOn());
                } else if (actionType == 2) {
                    clock.setMode(!clock.isMode24());
                } else {
                    clock.setNight(!clock.isNightOn());
                }
                refreshSwitches();
                // Only codes 500 and 10001 through 10007 show a toast. For example, code 10003
                // shows set_fail_tips, while 404 only logs the error and reverts the switch.
                if (shouldShowErrorToast(error)) {
                    ToastUtil.showToastResIdWithContext(LedClockSettingActivity.this.getContext(), R.string.set_fail_tips);
                }
            }

            @Override
            public void onSuccess(Object result) {
                // Casts the untyped result to the type expected for a set call and hands it to
                // handleSuccess.
                handleSuccess((Remote.Response.NullInfo) result);
            }
        }).bindToLifecycle(this);
    }

    private void bindSwitch(SwitchItemView switchItemView, boolean checked,
            SwitchItemView.OnCheckedChangeListener listener) {
        // Returning when the state already matches avoids a needless listener swap. Otherwise the
        // listener is removed before setChecked, so the change does not reach the matching
        // on...Changed handler and trigger another push.
        if (switchItemView.isItemChecked() == checked) {
            return;
        }
        switchItemView.setOnCheckedChangeListener(null);
        switchItemView.setChecked(checked);
        switchItemView.setOnCheckedChangeListener(listener);
    }


    private void setSwitchesEnabled(boolean enabled) {
        // Disables all three switches when the status cannot be loaded, and enables them again
        // once it loads.
        ledClockSwitch.setItemEnabled(enabled);
        hour24Switch.setItemEnabled(enabled);
        nightSwitch.setItemEnabled(enabled);
    }

    private static boolean isRetryableErrorCode(ApiError error) {
        int code = error.getCode();
        // The range is inclusive at both ends: 10001 and 10007 match, 10008 does not.
        return code == 500 || (code >= 10001 && code <= 10007);
    }

    static boolean shouldShowErrorToast(ApiError error) {
        return isRetryableErrorCode(error);
    }

    private void loadLedClockStatus() {
        showProgressDialog();
        ApiHelper.getLedClockStatus(getPageDeviceId(), new ApiRequest.Listener() {
            public void handleSuccess(RemoteResponse.LedClock ledClockResult) {
                dismissProgressDialog();
                // A null result is treated like a request failure: the switches are disabled,
                // ledClock stays unset, and the same query-failed toast is shown.
                if (ledClockResult == null) {
                    LogChannels.deviceLogger.error("[DetailPages] LedClockSettingActivity: getStates returned null, treat as failure");
                    setSwitchesEnabled(false);
                    ToastUtil.showToastResIdWithContext(getContext(), R.string.query_failed_tips);
                    return;
                }
                // The result must be stored before refreshSwitches runs, because refreshSwitches
                // returns early while ledClock is null.
                ledClock = ledClockResult;
                setSwitchesEnabled(true);
                refreshSwitches();
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgressDialog();
                LogChannels.deviceLogger.error("[DetailPages] LedClockSettingActivity: getStates failed, code="
                        + error.getCode() + ", message=" + error.getMessage());
                setSwitchesEnabled(false);
                ToastUtil.showToastResIdWithContext(getContext(), R.string.query_failed_tips);
            }

            @Override
            public void onSuccess(Object result) {
                handleSuccess((RemoteResponse.LedClock) result);
            }
        }).bindToLifecycle(this);
    }

    // endregion
}
