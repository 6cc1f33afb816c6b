/*
 * Lets the user keep two ride addresses for the current device, labelled home and office, by
 * loading them from the server and writing both back whenever one changes. Tapping a row opens
 * AddressSelectionActivity under a request code. onActivityResult puts the chosen address into the
 * matching slot and calls saveAddresses, and a successful save reloads through fetchAddresses. The
 * addressesLoaded flag blocks saving until one fetch has succeeded, so the slot that was not
 * picked is not sent before its server value is known.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiCallbacks;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.MicoApi;
import com.xiaomi.mico.api.model.LbsResponse;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.TitleDesAndMore;
import com.xiaomi.mico.setting.AddressSelectionActivity;
import com.xiaomi.mico.setting.address.POIProvider;

/**
 * @description: 滴滴地址管理
 */
public class DidiAddressActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.home_address)
    TitleDesAndMore homeAddress;
    @BindView(R.id.office_address)
    TitleDesAndMore officeAddress;

    /**
     * The request code tells onActivityResult which slot the picked address replaces.
     */
    private static final int REQUEST_HOME_ADDRESS = 1;
    private static final int REQUEST_OFFICE_ADDRESS = 2;

    /**
     * Both addresses are sent on every save, so nothing is saved until they have been loaded.
     * Changing one keeps the other as last loaded, and one with nothing saved goes out as null.
     */
    private ThirdPartyResponse.DidiPOIResponse selectedHomeAddress;
    private ThirdPartyResponse.DidiPOIResponse selectedOfficeAddress;
    /**
     * Only set to true, and only by a successful fetch. After a failed first load it stays false,
     * so picks are refused.
     */
    private boolean addressesLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_didi_address);
        ButterKnife.bind(this);

        // The title bar's back action goes through the normal back handling.
        titleBar.setOnBackPressedListener(this::goBack);

        // 获取滴滴信息
        fetchAddresses();
    }

    private void goBack() {
        onBackPressed();
    }

    /**
     * Both rows start the same picker with the same provider extra. Only the request code differs,
     * so home versus office is decided when the result comes back.
     */
    @OnClick({R.id.home_address, R.id.office_address})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.home_address:
                intent = new Intent(this, AddressSelectionActivity.class);
                intent.putExtra("pod_provider", POIProvider.DIDI.name());
                startActivityForResult(intent, REQUEST_HOME_ADDRESS);
                break;
            case R.id.office_address:
                intent = new Intent(this, AddressSelectionActivity.class);
                intent.putExtra("pod_provider", POIProvider.DIDI.name());
                startActivityForResult(intent, REQUEST_OFFICE_ADDRESS);
                break;
        }
    }

    private void fetchAddresses() {
        // Each slot arrives as a JSON string plus a separate city string. The city overwrites
        // whatever the parsed object holds before the name is shown in the row.
        MicoApi.getDidiPOIInfo(MicoManager.getInstance().getCurrentMicoId(), new ApiCallbacks.ApiCallback<LbsResponse.DiDiPOIInfo>() {
            @Override
            public void onSuccess(LbsResponse.DiDiPOIInfo data) {
                // Set even when both strings are empty, because an empty slot is still a loaded
                // server state.
                addressesLoaded = true;
                // An empty string leaves this slot and its row text as they were; they are not
                // cleared.
                if (!TextUtils.isEmpty(data.poiDeviceLocation)) {
                    selectedHomeAddress = new Gson().fromJson(data.poiDeviceLocation, ThirdPartyResponse.DidiPOIResponse.class);
                    selectedHomeAddress.city = data.cityDeviceLocation;
                    homeAddress.setDescription(selectedHomeAddress.name);
                }
                if (!TextUtils.isEmpty(data.poiDefaultDestination)) {
                    selectedOfficeAddress = new Gson().fromJson(data.poiDefaultDestination, ThirdPartyResponse.DidiPOIResponse.class);
                    selectedOfficeAddress.city = data.cityDestination;
                    officeAddress.setDescription(selectedOfficeAddress.name);
                }
            }

            // Nothing is shown and addressesLoaded keeps its value. The next retry comes from
            // onActivityResult.
            @Override
            public void onFailure(ApiError error) {

            }
        });
    }

    /**
     * Each slot is serialized with Gson and sent in the order home city, office city, home JSON,
     * office JSON. An empty slot sends null for both of its values.
     */
    private void saveAddresses() {
        String city_home = selectedHomeAddress != null ? selectedHomeAddress.city : null;
        String json_home = selectedHomeAddress != null ? new Gson().toJson(selectedHomeAddress) : null;
        String city_office = selectedOfficeAddress != null ? selectedOfficeAddress.city : null;
        String json_office = selectedOfficeAddress != null ? new Gson().toJson(selectedOfficeAddress) : null;

        MicoApi.setDidiPOIInfo(MicoManager.getInstance().getCurrentMicoId(), city_home, city_office, json_home, json_office, new ApiCallbacks.ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtil.showToastResId(R.string.common_save_success);

                //reload
                fetchAddresses();
            }

            @Override
            public void onFailure(ApiError error) {
                ToastUtil.showToastResId(R.string.common_save_fail);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker changes nothing.
        if (resultCode == RESULT_OK) {
            // If the addresses have not been loaded, the pick is dropped with a save-failure toast
            // and a new fetch starts, so a later pick can be saved.
            if (!addressesLoaded) {
                ToastUtil.showToastResId(R.string.common_save_fail);
                fetchAddresses();
                return;
            }
            if (requestCode == REQUEST_HOME_ADDRESS) {
                // The picker returns a serializable DidiPOIResponse under "SELECTED_ADDRESS". It
                // replaces only this slot, and the row text updates after the save's reload.
                selectedHomeAddress = (ThirdPartyResponse.DidiPOIResponse) data.getSerializableExtra("SELECTED_ADDRESS");
                saveAddresses();
            } else if (requestCode == REQUEST_OFFICE_ADDRESS) {
                selectedOfficeAddress = (ThirdPartyResponse.DidiPOIResponse) data.getSerializableExtra("SELECTED_ADDRESS");
                saveAddresses();
            }
        }
    }
}
