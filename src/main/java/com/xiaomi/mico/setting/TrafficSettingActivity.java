/*
 * Hosts a TrafficSettingView and completes its flow. The view starts the address screen with its
 * own request codes; this activity receives those results in onActivityResult and passes the
 * chosen address or plate list back to the view. The save handler reads the view's values and
 * sends them to the service for the current device. It checks the home address and the arrival
 * time first, shows a progress dialog while the request runs, and closes the page only when the
 * save succeeds.
 */
package com.xiaomi.mico.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvishew.xlog.XLog;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiCallbacks;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.MicoApi;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleBar;

import java.util.List;

/**
 * The commute settings of the current speaker on a page of their own: the addresses, arrival time
 * and way of travel of TrafficSettingView, saved to the speaker with the save button.
 */
public class TrafficSettingActivity extends BaseActivity {
    TitleBar titleBar;
    TextView saveBtn;
    TrafficSettingView trafficSettingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_setting);
        ButterKnife.bind(this);
        // Back on the title bar closes the page without saving anything.
        titleBar.setOnBackListener(this::finish);
    }

    /** The save button: a picked home address and an arrival time are needed; the page closes once saved. */
    void onViewClicked(View view) {
        // The home address is checked first, so a missing home address is reported even when the
        // arrival time is also empty.
        if (trafficSettingView.isHomeAddressDefault()) {
            ToastUtil.showToastResId(R.string.setting_traffic_home_default);
            return;
        }
        // The arrival time starts as an empty string and is set only by the time picker, so this
        // catches a page where no time was picked.
        if (TextUtils.isEmpty(trafficSettingView.getArriveTime())) {
            ToastUtil.showToastResId(R.string.setting_traffic_arrivetime_empty_tip);
            return;
        }
        // Both callbacks dismiss this dialog, so it closes on every outcome of the request.
        showProgressDialog((CharSequence) null);
        // The device is the one that is current at the moment of the tap. The office address can
        // still be null, since only home is checked. The speaker address is set together with the
        // first home address, so it is not null here.
        MicoApi.saveTrafficSetting(MicoManager.getInstance().getCurrentDeviceId(),
                trafficSettingView.getHomeAddress(),
                trafficSettingView.getOfficeAddress(),
                trafficSettingView.getMicoAddress(),
                trafficSettingView.getMode(),
                trafficSettingView.getArriveTime(),
                1, 0,
                new ApiCallbacks.ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        dismissProgressDialog();
                        ToastUtil.showToastResId(R.string.common_save_success);
                        // The page closes only on success; on failure it stays open with the
                        // entries intact, so the user can retry.
                        finish();
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        dismissProgressDialog();
                        XLog.e(error);
                        ToastUtil.showToastResId(R.string.common_save_fail);
                    }
                }).bindToLifecycle(this);
    }

    /** The address screen's answer (REQUEST_HOME_ADDRESS, REQUEST_OFFICE_ADDRESS) and the plate numbers (993). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves the view's current values unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == TrafficSettingView.REQUEST_HOME_ADDRESS) {
            // The address screen returns a POIResponse under SELECTED_ADDRESS, which is converted
            // to a TrafficAddress here. The view's setter then also moves the speaker address
            // along with home.
            trafficSettingView.setHomeAddress(new ThirdPartyResponse.TrafficAddress(
                    (ThirdPartyResponse.POIResponse) data.getSerializableExtra("SELECTED_ADDRESS")));
        } else if (requestCode == TrafficSettingView.REQUEST_OFFICE_ADDRESS) {
            trafficSettingView.setOfficeAddress(new ThirdPartyResponse.TrafficAddress(
                    (ThirdPartyResponse.POIResponse) data.getSerializableExtra("SELECTED_ADDRESS")));
        } else if (requestCode == 993) {
            // The plates arrive as a raw List under PLATENUMBER_INFO; the view shows them
            // comma-joined.
            trafficSettingView.setPlateInfo((List) data.getSerializableExtra("PLATENUMBER_INFO"));
        }
    }
}
