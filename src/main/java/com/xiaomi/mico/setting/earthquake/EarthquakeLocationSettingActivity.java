/*
 * Shows and saves the address a device uses for earthquake warnings. On creation it binds views,
 * fetches the stored location from the server into the address row and selectedAddress, and may
 * prompt the user to enable location. Tapping the row opens an address picker; its result (request
 * code 1) is shown and sent to the server at once. A successful save closes the screen with
 * RESULT_OK carrying the address. Backing out instead closes with RESULT_CANCELED, still carrying
 * whatever address selectedAddress holds.
 */
package com.xiaomi.mico.setting.earthquake;

import logging.Logger3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.MicoLocation;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.api.model.ThirdPartyResponse.POIResponse;
import com.xiaomi.mico.api.model.ThirdPartyResponse.TrafficAddress;
import com.xiaomi.mico.base.device.DeviceScopedMiuixActivity;
import com.xiaomi.mico.common.util.LocationUtils;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.device.DeviceHelper;
import com.xiaomi.mico.setting.AddressSelectionActivity;
import com.xiaomi.mico.setting.SettingItem;
import com.xiaomi.mico.widget.ActionBarUtilsKt;
import com.xiaomi.smarthome.router.annotation.RouterUri;

import kotlin.Unit;

import miuix.appcompat.app.ActionBar;

/**
 * Lets the user pick and save the device's address used for earthquake warnings.
 */
@RouterUri(path = "mico://device/earthquake_location")
public class EarthquakeLocationSettingActivity extends DeviceScopedMiuixActivity {
    @BindView(2131364831)
    SettingItem micoAddress;
    @BindView(2131364682)
    TextView saveBtn;

    /**
     * The current choice, filled by loadSavedAddress or by the picker. It stays null until one of
     * them succeeds, and results sent back then carry a null address.
     */
    private TrafficAddress selectedAddress;
    private boolean byAutoStart;
    /**
     * Set from the FROM_WARNING extra. It picks the title and decides whether action-bar back sets
     * a result.
     */
    private boolean fromWarning;

    public static void launch(Activity activity, boolean byAutoStart, boolean fromWarning, String deviceId) {
        Intent intent = new Intent(activity, EarthquakeLocationSettingActivity.class);
        intent.putExtra("BY_AUTO_START", byAutoStart);
        intent.putExtra("FROM_WARNING", fromWarning);
        intent.putExtra("deviceId", deviceId);
        activity.startActivity(intent);
    }

    /**
     * Puts the same three extras as launch, but the caller receives the result under request code
     * 1.
     */
    public static void launchForResult(Activity activity, boolean byAutoStart, boolean fromWarning, String deviceId) {
        Intent intent = new Intent(activity, EarthquakeLocationSettingActivity.class);
        intent.putExtra("BY_AUTO_START", byAutoStart);
        intent.putExtra("FROM_WARNING", fromWarning);
        intent.putExtra("deviceId", deviceId);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }

    @Override
    public void initActionBar(ActionBar actionBar) {
        super.initActionBar(actionBar);
        // The title depends on fromWarning, so the warning-flow title appears only when that flag
        // is already true.
        int titleRes = fromWarning ? 2131955033 : 2131955021;
        actionBar.setTitle(titleRes);
        ActionBarUtilsKt.setUpClickListener(actionBar, this::onBackRequested);
    }

    /**
     * Returns Unit because the Kotlin click helper expects a function that returns Unit. From the
     * warning flow the screen just finishes with no result set. Otherwise it sets a canceled
     * result holding the current address before going back.
     */
    private Unit onBackRequested() {
        if (fromWarning) {
            finish();
        } else {
            finishAndGoBack();
        }
        return Unit.INSTANCE;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1 counts; a canceled pick keeps the current address. For
        // example, city C, district D and name N are shown as "C D N".
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            selectedAddress = new TrafficAddress((ThirdPartyResponse.POIResponse) data.getSerializableExtra("SELECTED_ADDRESS"));
            micoAddress.setContent(String.format("%s %s %s", selectedAddress.city, selectedAddress.district, selectedAddress.name));

            // There is no separate confirm step. The screen closes once the server accepts the
            // save.
            saveAddress(selectedAddress);
        }
    }

    @Override
    public void onBackPressed() {
        // Sets RESULT_CANCELED with the current address, then the default back handling finishes
        // the activity.
        finishWithResult(true);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558485);
        // Binding must happen before micoAddress is used below.
        ButterKnife.bind(this);
        // fromWarning only ever becomes true here; without the extra it keeps its default of
        // false.
        if (getIntent().getBooleanExtra("FROM_WARNING", false)) {
            fromWarning = true;
        }
        micoAddress.initView();

        // This runs asynchronously, so the row is filled later. If a fetch returns after the user
        // has picked an address, it overwrites selectedAddress.
        loadSavedAddress();

        LocationUtils.promptEnableLocation(this);

        byAutoStart = getIntent().getBooleanExtra("BY_AUTO_START", false);
        // Shows an extra toast only when the screen was opened by auto-start.
        if (byAutoStart) {
            ToastUtil.showToastDefault(getContext().getString(2131955817));
        }
    }

    @OnClick
    public void onViewClicked(View view) {
        // Only the address row's id triggers an action.
        switch (view.getId()) {
            //mico地址
            case 2131364831:
                Intent intent = new Intent(getContext(), AddressSelectionActivity.class);
                intent.putExtra("deviceId", getPageDeviceId());
                intent.putExtra("custome_title", getContext().getString(2131955114));
                intent.putExtra("custome_permission", 2131954300);
                // Passing the current choice lets the picker start from it. The pick comes back to
                // onActivityResult under request code 1.
                if (selectedAddress != null) {
                    intent.putExtra("SELECTED_ADDRESS", selectedAddress.toPOIResponse());
                }
                startActivityForResult(intent, 1);
                break;
        }
    }

    public void finishAndGoBack() {
        finishWithResult(true);
        onBackPressed();
    }

    /**
     * Fills the row only when at least one of city, district or name is non-empty. The POIResponse
     * rebuilt here is given only those three fields. With no device, or on failure, nothing
     * changes.
     */
    public void loadSavedAddress() {
        Admin.Mico mico = getMico();
        if (mico == null) {
            return;
        }
        DeviceHelper.getMicoLocation(mico.deviceID, mico.getHardwareType().getAIClientId(),
                new ApiRequest.Listener<MicoLocation>() {
                    @Override
                    public void onSuccess(MicoLocation location) {
                        if (location != null) {
                            if (!TextUtils.isEmpty(location.position.city) || !TextUtils.isEmpty(location.position.district) || !TextUtils.isEmpty(location.position.name)) {
                                micoAddress.setContent(String.format("%s %s %s", location.position.city, location.position.district, location.position.name));
                                POIResponse pos = new POIResponse();
                                pos.city = location.position.city;
                                pos.district = location.position.district;
                                pos.name = location.position.name;
                                selectedAddress = new TrafficAddress(pos);
                            }
                        }
                    }

                    @Override
                    public void onFailure(ApiError err) {
                    }
                });
    }

    /**
     * Sends the chosen city, district, coordinates and name for this device. On success both
     * branches close with RESULT_OK and the address. A failure is only logged, and the screen
     * stays open.
     */
    private void saveAddress(TrafficAddress selectedAddress) {
        final Admin.Mico mico = getMico();
        if (mico == null) {
            return;
        }
        DeviceHelper.setMicoLocation(mico.deviceID, mico.getHardwareType().getAIClientId(),
                "",
                selectedAddress.city,
                selectedAddress.district,
                selectedAddress.lat,
                selectedAddress.lng,
                selectedAddress.name,
                "",
                new ApiRequest.Listener<MicoLocation>() {
                    @Override
                    public void onSuccess(MicoLocation location) {
                        if (EarthquakeLocationSettingActivity.this.fromWarning) {
                            finishWithResult(false);
                        } else {
                            finishWithResult(false);
                        }
                    }

                    @Override
                    public void onFailure(ApiError err) {
                        Logger3.error(err);
                    }
                });
    }

    /**
     * canceled true maps to RESULT_CANCELED and false to RESULT_OK. Either way the intent carries
     * SELECTED_ADDRESS, which is null when nothing is selected.
     */
    private void finishWithResult(boolean canceled) {
        Intent retData = new Intent();
        retData.putExtra("SELECTED_ADDRESS", selectedAddress == null ? null : selectedAddress.toPOIResponse());
        setResult(canceled ? Activity.RESULT_CANCELED : Activity.RESULT_OK, retData);
        finish();
    }
}
