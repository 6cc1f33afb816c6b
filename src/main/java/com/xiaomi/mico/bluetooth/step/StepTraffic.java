/*
 * Collects commute settings in a TrafficSettingView during setup and saves them for the current
 * device. Continue checks that the home address is not the default and that an arrival time is
 * set, then calls MicoApi.saveTrafficSetting asynchronously. Only a successful save shows a toast
 * and leaves the step; a failure logs, shows a toast and stays, so the user can try again. Skip
 * leaves without saving. Picker results arrive through onActivityResult, which writes the chosen
 * addresses or plate info back into the view.
 */
package com.xiaomi.mico.bluetooth.step;

import flow.StepListener;
import flow.ViewStep;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvishew.xlog.XLog;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiCallbacks;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.MicoApi;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.setting.TrafficSettingView;

import java.util.List;

public class StepTraffic extends ViewStep {

    @BindView(R.id.traffic_setting_view)
    TrafficSettingView trafficSettingView;

    public StepTraffic(StepListener context, ViewGroup parent) {
        super(context, parent);
        inflateView(R.id.step_select_traffic, R.layout.activity_guide_select_traffic);
        ButterKnife.bind(this, getView());
    }

    @OnClick({R.id.step_save_traffic_continue_btn, R.id.skip_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.skip_btn:
                // Skipping sends no request, so whatever the view holds is dropped.
                onExit();
                break;
            case R.id.step_save_traffic_continue_btn:
                // Both checks return before any request is sent, leaving the user on the step to
                // fix the input.
                if (trafficSettingView.isHomeAddressDefault()) {
                    ToastUtil.showToastResId(R.string.setting_traffic_home_default);
                    return;
                }
                if (TextUtils.isEmpty(trafficSettingView.getArriveTime())) {
                    ToastUtil.showToastResId(R.string.setting_traffic_arrivetime_empty_tip);
                    return;
                }
                MicoApi.saveTrafficSetting(MicoManager.getInstance().getCurrentDeviceId(),
                        trafficSettingView.getHomeAddress(),
                        trafficSettingView.getOfficeAddress(),
                        trafficSettingView.getMicoAddress(),
                        trafficSettingView.getMode(),
                        trafficSettingView.getArriveTime(),
                        1, 0,
                        new ApiCallbacks.ApiCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                onSaveSuccess((String) result);
                            }

                            // The step is left only here, after the save call reports success.
                            public void onSaveSuccess(String result) {
                                Toast.makeText(getContext(), R.string.common_save_success, Toast.LENGTH_SHORT).show();
                                onExit();
                            }

                            @Override
                            public void onFailure(ApiError error) {
                                XLog.e(error);
                                Toast.makeText(getContext(), R.string.common_save_fail, Toast.LENGTH_LONG).show();
                            }
                        });

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns early without touching the view, so earlier choices stay in
        // place.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request code 992 sets the office address and 991 the home address, both built from
            // the POIResponse in the SELECTED_ADDRESS extra. 993 replaces the plate info from
            // PLATENUMBER_INFO; any other code is ignored.
            case 992:
                ThirdPartyResponse.TrafficAddress addr = new ThirdPartyResponse.TrafficAddress((ThirdPartyResponse.POIResponse) data.getSerializableExtra("SELECTED_ADDRESS"));
                trafficSettingView.setOfficeAddress(addr);
                break;
            case 991:
                // addr is the variable declared in the 992 case, since all cases of a switch share
                // one scope.
                addr = new ThirdPartyResponse.TrafficAddress((ThirdPartyResponse.POIResponse) data.getSerializableExtra("SELECTED_ADDRESS"));
                trafficSettingView.setHomeAddress(addr);
                break;
            case 993:
                trafficSettingView.setPlateInfo((List) data.getSerializableExtra("PLATENUMBER_INFO"));
                break;
        }
    }

    @Override
    public String getStepName() {
        return "StepTraffic";
    }
}
