/*
 * Drives the Bluetooth scan stage of binding a device. onCreate registers the Bluetooth and
 * location permissions with a PermissionHelper. If Bluetooth is neither on nor turning on, it
 * shows a dialog that either closes the screen, or asks the system to enable Bluetooth and then
 * closes it. Each onResume rechecks permissions. Once they are granted, the activity offers
 * location settings when GPS is off and builds a StepHost over rootContainer, seeded with the
 * intent's source and switch-account values. StepFactory picks each next step from the finished
 * step's name and the Bluetooth helper's device list, and when the flow ends the activity opens
 * BindDeviceInitActivity and finishes.
 */
package com.xiaomi.mico.bluetooth;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.bluetooth.step.StepScaning;
import com.xiaomi.mico.bluetooth.step.StepScanFound;
import com.xiaomi.mico.bluetooth.step.StepScanNotFound;
import com.xiaomi.mico.common.util.PermissionHelper;
import com.xiaomi.mico.common.widget.dialog.ChoiceDialog;

import flow.Step;
import flow.StepHost;

import java.util.HashMap;

/**
 * Flow steps are drawn into rootContainer, so ButterKnife must have bound it before startStepFlow
 * runs.
 */
public class BindDeviceScanActivity extends BaseActivity {
    /**
     * Intent extra key for where the scan was started from; its value is copied into the flow's
     * start data, and StepFactory compares it with SOURCE_SCAN_DEVICE_FIRST.
     */
    public static final String EXTRA_SOURCE = "SOURCE";
    public static final String SOURCE_WFI_SETTING = "SOURCE_WFI_SETTING";
    public static final String SOURCE_SCAN_DEVICE_FIRST = "SOURCE_SCAN_DEVICE_FIRST";

    private static com.elvishew.xlog.Logger LOG = com.elvishew.xlog.XLog.tag("MICO.ble").build();

    /**
     * Boolean intent extra, read with a default of false, and passed into the flow's start data
     * under the same key.
     */
    public static final String EXTRA_SHOW_SWITCH_ACCOUNT = "show_switch_account";

    @BindView(R.id.root_container)
    ViewGroup rootContainer;

    /**
     * Built once by startStepFlow and never reset, so a non-null value marks the flow as already
     * started.
     */
    private StepHost stepFlow;
    private PermissionHelper permissionHelper;
    private LocationListener locationListener;
    private boolean showSwitchAccount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_scan_activity);
        ButterKnife.bind(this);
        permissionHelper = new PermissionHelper(this);
        // Both Bluetooth permissions share one message and both location permissions share the
        // fine-location message; the callback, not onCreate, is what starts the scan.
        permissionHelper.addPermission(Manifest.permission.BLUETOOTH,
                        R.string.permission_bluetooth, R.string.permission_bluetooth)
                .addPermission(Manifest.permission.BLUETOOTH_ADMIN,
                        R.string.permission_bluetooth, R.string.permission_bluetooth)
                .addPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                        R.string.permission_fine_location, R.string.permission_fine_location)
                .addPermission(Manifest.permission.ACCESS_COARSE_LOCATION,
                        R.string.permission_fine_location, R.string.permission_fine_location)
                .setCallback(new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // permission accepted
                        promptEnableGps();
                        // promptEnableGps does not wait for the user, so the flow starts at once
                        // whether or not GPS is on; choosing settings in that dialog then closes
                        // the activity.
                        startStepFlow();
                    }

                    @Override
                    public void onDenied() {
                        // permission rejected
                        PermissionHelper.notifyPermissionDenied(BindDeviceScanActivity.this.getContext());
                        finish();
                    }

                    @Override
                    public void onDenied(String error) {
                        finish();
                    }
                });

        showSwitchAccount = getIntent().getBooleanExtra(EXTRA_SHOW_SWITCH_ACCOUNT, false);

        // Skipped while Bluetooth is still turning on, so a user who has just switched it on is
        // not asked again.
        if (!BluetoothHelper.getInstance().isBluetoothEnabled()
                && !BluetoothHelper.getInstance().isBluetoothEnabling()) {
            ChoiceDialog dialog = new ChoiceDialog.Builder(this)
                    .setTitle(R.string.common_hint)
                    .setMessage(R.string.bind_bluetooth_not_enable)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    })
                    .setPositiveButton(R.string.common_goto_settting, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            enableIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The screen closes right after this request, so no scan is started
                            // from this path.
                            startActivityForResult(enableIntent, 1);
                            dialog.dismiss();
                            finish();
                        }
                    }).create();
            dialog.show();
        }
    }

    /**
     * Checks only the GPS provider; if it is off, cancel keeps the screen open, while the settings
     * button opens location settings and closes this activity.
     */
    private void promptEnableGps() {
        LocationManager locManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        boolean isGpsEnabled = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!isGpsEnabled) {
            ChoiceDialog dialog = new ChoiceDialog.Builder(this)
                    .setTitle(R.string.common_hint)
                    .setMessage(R.string.bind_gps_not_enable)
                    .setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.common_goto_settting, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                            dialog.dismiss();
                            finish();
                        }
                    }).create();
            dialog.show();
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so permissions are checked again after the user comes back from a
        // system dialog or settings; a repeated grant relies on startStepFlow's null check to
        // avoid a second flow.
        permissionHelper.checkPermissions();
    }

    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void startStepFlow() {
        if (stepFlow != null) {
            return;
        }
        // The source value may be null when the extra is absent; the same map goes to findNextStep
        // and to the first step's onEnter, so the start step sees both values.
        final HashMap<String, Object> initData = new HashMap<>();
        initData.put(EXTRA_SOURCE, getIntent().getStringExtra(EXTRA_SOURCE));
        initData.put(EXTRA_SHOW_SWITCH_ACCOUNT, showSwitchAccount);
        stepFlow = new StepHost(rootContainer) {
            @Override
            public void beforeEnter(Step step, HashMap<String, Object> resultData) {
            }

            @Override
            public void beforeExit(Step step, HashMap<String, Object> resultData) {
            }

            @Override
            public void onFlowEnd(Step step, HashMap<String, Object> resultData) {
                // Logs the device held by the BindDeviceInfo singleton, then hands over to
                // BindDeviceInitActivity and finishes, so back does not return to the scan.
                Intent intent = new Intent(BindDeviceScanActivity.this,
                        BindDeviceInitActivity.class);
                LOG.i("selected device %s %s", BindDeviceInfo.getInstance().getName2(),
                        BindDeviceInfo.getInstance().getAddress());
                startActivity(intent);
                finish();
            }

            @Override
            public Step findNextStep(Step step, HashMap<String, Object> resultData) {
                // A new factory per call is enough because it keeps only the host and container;
                // routing depends only on the step name, the result data and the Bluetooth
                // helper's device list.
                StepFactory factory = new StepFactory(this, rootContainer);
                return factory.nextStep(step, resultData);
            }
        };
        stepFlow.findNextStep(null, initData).onEnter(initData);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the current step is destroyed; if permissions were never granted there is no host,
        // and nothing is done.
        if (stepFlow != null && stepFlow.getCurrentStep() != null) {
            stepFlow.getCurrentStep().destroy();
        }
    }

    /**
     * Maps a finished step and its result data to the step that follows; a null current step means
     * the flow is starting.
     */
    public static class StepFactory {
        protected final StepHost flow;
        protected final ViewGroup container;

        public StepFactory(StepHost flow, ViewGroup container) {
            this.flow = flow;
            this.container = container;
        }

        public Step nextStep(Step currStep, HashMap<String, Object> resultData) {
            // get initial step
            if (currStep == null) {
                Object source = resultData.get(EXTRA_SOURCE);
                // Example: source SOURCE_SCAN_DEVICE_FIRST starts at StepScanFound with that
                // source, while SOURCE_WFI_SETTING or a missing extra starts at StepScaning.
                if (source != null && SOURCE_SCAN_DEVICE_FIRST.equals(source)) {
                    return new StepScanFound(flow, container, SOURCE_SCAN_DEVICE_FIRST);
                }
                return new StepScaning(flow, container, false);
            }

            // get next step after certain current step
            switch (currStep.getStepName()) {
                // Routing matches names as strings, so a step whose getStepName changes no longer
                // routes.
                case "StepScanNotFound":
                case "StepResetWiFi":
                case "StepBoot":
                    // Not-found, reset and boot all lead to a fresh scan, so StepScaning and
                    // StepScanNotFound repeat until devices appear or the user leaves.
                    return new StepScaning(flow, container, false);
                case "StepScaning":
                    // One or more devices in the helper's list leads to StepScanFound, and an
                    // empty list leads to StepScanNotFound.
                    if(BluetoothHelper.getInstance().getBluetoothDevices().size() > 0) {
                        return new StepScanFound(flow, container);
                    }
                    else {
                        return new StepScanNotFound(flow, container);
                    }
            }
            // Any other name, StepScanFound included, yields no next step.
            return null;
        }
    }

}
