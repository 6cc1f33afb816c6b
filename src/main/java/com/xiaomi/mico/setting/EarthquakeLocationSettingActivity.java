/*
 * Lets the user view and change the device's location for earthquake alerts. onCreate loads the
 * current location from the server and shows it. Tapping the address row opens
 * AddressSelectionActivity. A picked address is shown at once and sent to the server, and the
 * screen closes with RESULT_OK once the server accepts it. The selectedAddress field is shared by
 * these paths: it is filled by the load or by the picker, handed back to the picker as the
 * preselection, and returned in the result intent. Every back path returns RESULT_CANCELED but
 * still carries that address.
 */
package com.xiaomi.mico.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvishew.xlog.XLog;
import logging.Logger3;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.device.DeviceHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.MicoLocation;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.api.model.ThirdPartyResponse.POIResponse;
import com.xiaomi.mico.api.model.ThirdPartyResponse.TrafficAddress;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.util.StatusBarUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleBar;

public class EarthquakeLocationSettingActivity extends BaseActivity {
    /**
     * Both extras are read only in onCreate, and start() always sets both of them.
     */
    public static final String EXTRA_BY_AUTO_START = "BY_AUTO_START";
    public static final String EXTRA_FROM_WARNING = "FROM_WARNING";
    /**
     * Used both for the address picker launched here and by start(), so a caller such as
     * EarthquakeWarningActivity can recognise this screen's result by this constant.
     */
    public static final int REQUEST_CODE_SELECT_ADDRESS = 1;
    @BindView(R.id.save_btn)
    TextView saveBtn;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.setting_mico_address)
    SettingItem micoAddress;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Stays null until loadMicoLocation finds a non-empty position or the picker returns an
     * address.
     */
    private TrafficAddress selectedAddress;

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger3.d("当前activity名称: " + getClass().getName());
        setContentView(R.layout.activity_earthquake_location_setting);
        ButterKnife.bind(this);

        boolean isFromWarning = getIntent().getBooleanExtra(EXTRA_FROM_WARNING, false);
        // When opened from the warning screen, the default layout title is replaced with the
        // warning-location title.
        if (isFromWarning) {
            tvTitle.setText(R.string.setting_earthquake_warning_location);
        }

        titleBar.setOnBackClickListener(this::onTitleBarBack);

        // The request is asynchronous, so the address row keeps its layout text until onSuccess
        // runs.
        loadMicoLocation();

        StatusBarUtil.setStatusBarDarkMode(this, true);

        //从自启动自启动传过来的值
        boolean isStartFromAutoStart = getIntent().getBooleanExtra(EXTRA_BY_AUTO_START, false);
        // Only prompts the user with a toast; the rest of the screen behaves the same either way.
        if (isStartFromAutoStart) {
            ToastUtil.showToastDefault(getContext().getString(R.string.toast_to_set_speaker_location));
        }
    }

    /**
     * Sends city, district, coordinates and name for the current device, with two fields passed as
     * empty strings. On success the screen finishes with RESULT_OK and the chosen address. On
     * failure the error is only logged, and the screen stays open with the new address already
     * displayed.
     */
    private void updateMicoLocation(TrafficAddress address) {
        Admin.Mico selectedMico = MicoManager.getInstance().getCurrentMico();
        DeviceHelper.setMicoLocation(selectedMico.deviceID, selectedMico.getHardwareType().getAIClientId(), "", address.city, address.district, address.lat,
                address.lng, address.name, "", new ApiRequest.Listener<MicoLocation>() {
                    @Override
                    public void onSuccess(MicoLocation result) {
                        setResultAndFinish(false);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        XLog.e(error);
                    }
                });
    }

    /**
     * The address row opens the picker and passes it a title, a permission-hint string resource id
     * and, when one exists, the current address as the preselection.
     */
    @OnClick({R.id.setting_mico_address, R.id.save_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting_mico_address:
                Intent intent = new Intent(getContext(), AddressSelectionActivity.class);
                intent.putExtra("custome_title", getContext().getString(R.string.setting_mico_address));
                intent.putExtra("custome_permission", R.string.permission_privacy_hint_mico_location);
                if (selectedAddress != null) {
                    intent.putExtra("SELECTED_ADDRESS", selectedAddress.toPOIResponse());
                }
                startActivityForResult(intent, REQUEST_CODE_SELECT_ADDRESS);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick from the picker is handled. The label is updated before the server
        // call, so it shows the pick even if the save then fails.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SELECT_ADDRESS) {
            selectedAddress = new TrafficAddress((ThirdPartyResponse.POIResponse) data.getSerializableExtra("SELECTED_ADDRESS"));
            micoAddress.setContent(String.format("%s %s %s", selectedAddress.city, selectedAddress.district, selectedAddress.name));
            updateMicoLocation(selectedAddress);
        }
    }

    /**
     * The result intent always carries SELECTED_ADDRESS, set to null when nothing is selected;
     * cancel only chooses the result code. For example, going back after a successful load returns
     * RESULT_CANCELED together with the loaded address.
     */
    private void setResultAndFinish(boolean cancel) {
        Intent intent = new Intent();
        ThirdPartyResponse.POIResponse address = selectedAddress == null ? null : selectedAddress.toPOIResponse();
        intent.putExtra("SELECTED_ADDRESS", address);
        setResult(cancel ? RESULT_CANCELED : RESULT_OK, intent);
        finish();
    }

    public void loadMicoLocation() {
        Admin.Mico mico = MicoManager.getInstance().getCurrentMico();
        ApiHelper.getMicoLocation(mico.deviceID, mico.getHardwareType().getAIClientId(),
                new ApiRequest.Listener<MicoLocation>() {
                    @Override
                    public void onSuccess(MicoLocation response) {
                        // The row is filled when at least one of city, district or name is
                        // non-empty. Only those three fields are copied into the POIResponse that
                        // becomes selectedAddress. Failures are ignored.
                        if (response != null && (!TextUtils.isEmpty(response.position.city) || !TextUtils.isEmpty(response.position.district)
                                || !TextUtils.isEmpty(response.position.name))) {
                            micoAddress.setContent(String.format("%s %s %s", response.position.city, response.position.district, response.position.name));
                            POIResponse po = new POIResponse();
                            po.city = response.position.city;
                            po.district = response.position.district;
                            po.name = response.position.name;
                            selectedAddress = new TrafficAddress(po);
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                    }
                });
    }

    /**
     * Sets the cancelled result and then goes through onBackPressed, which sets it again before
     * the activity closes.
     */
    public void onTitleBarBack() {
        setResultAndFinish(true);
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed() finishes the activity, or the caller
        // would not receive it.
        setResultAndFinish(true);
        super.onBackPressed();
    }

    public static void start(Activity activity, boolean byAutoStart, boolean fromWarning) {
        Intent intent = new Intent(activity, EarthquakeLocationSettingActivity.class);
        intent.putExtra(EXTRA_BY_AUTO_START, byAutoStart);
        intent.putExtra(EXTRA_FROM_WARNING, fromWarning);

        // The caller's onActivityResult should compare the request code against
        // REQUEST_CODE_SELECT_ADDRESS.
        activity.startActivityForResult(intent, REQUEST_CODE_SELECT_ADDRESS);

    }
}
