/*
 * Runs device setup as a chain of steps in one root view. An anonymous StepHost picks each next
 * step from the current step's name and from values in one shared HashMap. There are two routes.
 * In the first, StepWiFi0 or StepWiFi leads to StepSave, which branches on a boolean result to
 * authorization, success, or a failure step that loops back to WiFi entry. In the second,
 * StepWiFiSave branches on a string result to StepAuthV2, StepSaveSuccess, StepAuthFail, or a
 * rescan that returns to StepWiFiSave. At flow end the activity requests one network location fix,
 * uploads it as device config, and either opens InitSettingActivity with RESULT_OK or finishes.
 */
package com.xiaomi.mico.bluetooth;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvishew.xlog.XLog;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiCallbacks;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.MicoApi;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.bluetooth.step.StepAccountAuthHelp;
import com.xiaomi.mico.bluetooth.step.StepAuth;
import com.xiaomi.mico.bluetooth.step.StepAuthFail;
import com.xiaomi.mico.bluetooth.step.StepAuthV2;
import com.xiaomi.mico.bluetooth.step.StepSave;
import com.xiaomi.mico.bluetooth.step.StepSaveFail;
import com.xiaomi.mico.bluetooth.step.StepSaveSuccess;
import com.xiaomi.mico.bluetooth.step.StepScanFound;
import com.xiaomi.mico.bluetooth.step.StepWiFi;
import com.xiaomi.mico.bluetooth.step.StepWiFi0;
import com.xiaomi.mico.bluetooth.step.StepWiFiSave;

import flow.Step;
import flow.StepHost;

import java.util.HashMap;
import java.util.Locale;

/**
 * Several transitions read the BindDeviceInfo singleton, so it must exist before this activity
 * starts.
 */
public class BindDeviceInitActivity extends BaseActivity {

    /**
     * Each step draws into this container, which ButterKnife.bind fills in onCreate.
     */
    @BindView(R.id.root_view)
    ViewGroup rootView;

    /**
     * This stays null if onCreate returned early because there was no device info.
     */
    private StepHost stepController;

    /**
     * The listener is held in a field so its own callback can unregister it, and it is nulled once
     * handled.
     */
    private LocationListener locationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_init_device);
        ButterKnife.bind(this);

        // With no device info, the activity closes before any step host is built.
        if (BindDeviceInfo.getInstance() == null) {
            finish();
            return;
        }

        // Steps and host share this one map; the keys read below (save_result, account_auth,
        // ACCOUNT_AUTH_ADDRESS, AUTH_ACTION, INIT_ACTION) are how outcomes pass between steps.
        final HashMap<String, Object> bundle = new HashMap<>();
        stepController = new StepHost(rootView) {
            @Override
            public Step findNextStep(Step currentStep, HashMap<String, Object> extras) {
                if (currentStep == null) {
                    //初始化BLE未完成,从StepWiFi0 step开始
                    if (BindDeviceInfo.getInstance().getInitStatus() == 0) {
                        return new StepWiFi0(this, rootView);
                    } else {
                        return new StepWiFiSave(this, rootView);
                    }
                } else {
                    switch (currentStep.getStepName()) {
                        case "StepWiFi0":
                        case "StepWiFi":
                            // Both WiFi entry steps lead straight to saving.
                            return new StepSave(this, rootView);
                        case "StepSave":
                            // The cast unboxes a Boolean, so save_result must hold a Boolean on
                            // this route, and a missing key throws NullPointerException. The
                            // StepWiFiSave route reads the same key as a String.
                            boolean success = (boolean) extras.get("save_result");
                            // This route reads the address from "account_auth", while the
                            // StepWiFiSave route uses "ACCOUNT_AUTH_ADDRESS".
                            String authAddress = (String) extras.get("account_auth");
                            if (success) {
                                // Authorization runs only for a non-empty address on a device that
                                // supports it; otherwise a successful save goes straight to
                                // StepSaveSuccess.
                                if (!TextUtils.isEmpty(authAddress)
                                        && BindDeviceInfo.getInstance().isAccountAuthSupported()) {
                                    //去授权
                                    return new StepAuth(this, rootView, authAddress);
                                } else {
                                    return new StepSaveSuccess(this, rootView);
                                }
                            } else {
                                return new StepSaveFail(this, rootView);
                            }
                        case "StepSaveFail":
                            // A failed save returns to WiFi entry, so the loop StepWiFi → StepSave
                            // → StepSaveFail → StepWiFi can repeat until a save succeeds.
                            return new StepWiFi(this, rootView);
                        case "StepSaveSuccess":
                            // A successful save ends the chain with no next step.
                            return null;
                        case "StepWiFiSave":
                            String saveResult = (String) extras.get("save_result");
                            // Example: save_result "save_result_success" with an empty
                            // ACCOUNT_AUTH_ADDRESS and INIT_ACTION "INIT_ACTION_INIT" fails both
                            // checks and reaches return null.
                            if ("save_result_success".equals(saveResult)) {
                                String authAddress2 = (String) extras.get("ACCOUNT_AUTH_ADDRESS");
                                // This route authorizes with StepAuthV2, whereas the StepSave
                                // route uses StepAuth.
                                if (!TextUtils.isEmpty(authAddress2) && BindDeviceInfo.getInstance().isAccountAuthSupported()) {
                                    //去授权
                                    return new StepAuthV2(this, rootView, authAddress2);
                                } else {
                                    String action = (String) extras.get("INIT_ACTION");
                                    if ("INIT_ACTION_SET_WIFI".equals(action)) {
                                        return new StepSaveSuccess(this, rootView);
                                    }
                                }
                            } else if ("request_auth_info_fail".equals(saveResult)) {
                                return new StepAuthFail(this, rootView);

                            } else if ("save_result_reselect".equals(saveResult)) {
                                // Sends the user back to device selection, tagged with the origin
                                // string "BindDeviceInit".
                                return new StepScanFound(this, rootView, "BindDeviceInit");
                            }
                            return null;
                        case "StepScanFound":
                            // After a device is chosen again, the flow comes back to StepWiFiSave.
                            return new StepWiFiSave(this, rootView);
                        case "StepAuth":
                            String authAction = (String) extras.get("AUTH_ACTION");
                            // A finished authorization gives no further step, as does any action
                            // other than AUTH_ACTION_FAIL.
                            if ("AUTH_ACTION_DONE".equals(authAction)) {
                                return null;
                            } else if ("AUTH_ACTION_FAIL".equals(authAction)) {
                                return new StepAuthFail(this, rootView);
                            }
                            return null;
                        case "StepAuthFail":
                            authAction = (String) extras.get("AUTH_ACTION");
                            // If reauthorization lacks an address or device support, or the action
                            // is neither REAUTH nor HELP, control falls into the next case.
                            if ("AUTH_ACTION_REAUTH".equals(authAction)) {
                                String authAddress2 = (String) extras.get("ACCOUNT_AUTH_ADDRESS");
                                if (!TextUtils.isEmpty(authAddress2) && BindDeviceInfo.getInstance().isAccountAuthSupported()) {
                                    //去授权
                                    return new StepAuthV2(this, rootView, authAddress2);
                                }
                            } else if ("AUTH_ACTION_HELP".equals(authAction)) {
                                return new StepAccountAuthHelp(this, rootView);
                            }
                            // falls through
                        case "StepAccountAuthHelp":
                            // AUTH_ACTION is read again for the fall-through. From StepAuthFail,
                            // AUTH_ACTION_FAIL yields another StepAuthFail, and REAUTH with an
                            // empty address ends in null.
                            authAction = (String) extras.get("AUTH_ACTION");
                            if ("AUTH_ACTION_REAUTH".equals(authAction)) {
                                String authAddress2 = (String) extras.get("ACCOUNT_AUTH_ADDRESS");
                                if (!TextUtils.isEmpty(authAddress2) && BindDeviceInfo.getInstance().isAccountAuthSupported()) {
                                    //去授权
                                    return new StepAuthV2(this, rootView, authAddress2);
                                }
                            } else if ("AUTH_ACTION_FAIL".equals(authAction)) {
                                return new StepAuthFail(this, rootView);
                            }
                            return null;
                    }
                }

                return null;
            }

            @Override
            public void onFlowEnd(Step currentStep, HashMap<String, Object> extras) {
                requestLocation();
                String action = (String) extras.get("INIT_ACTION");
                if ("INIT_ACTION_INIT".equals(action)) {
                    // The result is set before finish() so the caller receives RESULT_OK.
                    setResult(RESULT_OK);
                    Intent intent = new Intent(BindDeviceInitActivity.this.getContext(), InitSettingActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }

            @Override
            public void beforeEnter(Step currentStep, HashMap<String, Object> extras) {
            }

            @Override
            public void beforeExit(Step currentStep, HashMap<String, Object> extras) {
            }
        };
        // Starts the flow with its first step and the shared map.
        stepController.findNextStep(null, bundle).onEnter(bundle);
    }

    /**
     * Sends the phone's coordinates once, provided the network provider is on and fine or coarse
     * permission is granted.
     */
    private void requestLocation() {
        final LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    XLog.d("onLocationChanged");
                    // Skips a callback that arrives after the listener was already cleared;
                    // removeUpdates throws IllegalArgumentException for a null listener.
                    if (locationListener == null) {
                        return;
                    }
                    locationManager.removeUpdates(locationListener);
                    locationListener = null;

                    // Locale.US keeps '.' as the decimal point, and %f gives six decimals, so 39.9
                    // becomes "39.900000".
                    String config = String.format(Locale.US, "{ \"latitude\":\"%f\", \"longitude\":\"%f\"}", location.getLatitude(), location.getLongitude());
                    // Writes the JSON under config key "g" for the current device; the reply and
                    // any failure lead to no further action.
                    MicoApi.setDeviceConfig(MicoManager.getInstance().getCurrentDeviceId(), "g", config, new ApiCallbacks.ApiCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            handleLocation(data);
                        }

                        @Override
                        public void onFailure(ApiError error) {
                        }

                        public void handleLocation(String json) {
                        }
                    });
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            // The request is skipped only when both permissions are missing.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // A null Looper means the fix is delivered on the calling thread's looper.
            locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, locationListener, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null checks cover the early finish in onCreate and a host that has no current step
        // yet.
        if (stepController != null && stepController.getCurrentStep() != null) {
            stepController.getCurrentStep().onStepResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Unlike onResume, teardown does not notify the current step.
        super.onDestroy();
    }


    /**
     * Reports swipe-back as enabled for this screen.
     */
    public boolean isSwipeBackEnabled() {
        return true;
    }
}
