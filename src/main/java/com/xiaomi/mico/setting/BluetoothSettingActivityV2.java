/*
 * Screen for a speaker's Bluetooth settings: a connect switch, a broadcast switch shown only while
 * connected, and a list of paired devices. On LX01 devices with the new API, the list also gets an
 * extra role/audio-out row. onResume loads the current state and the mesh status, and refreshViews
 * pushes each stored bluetoothResponse into the switches and the adapter. Flipping a switch sends
 * both switch values through applyBluetoothState, and fetchBluetoothInfo then re-reads the result.
 * Switch listeners are detached whenever code sets a switch, so programmatic changes never send
 * another request.
 */
package com.xiaomi.mico.setting;

import logging.Logger3;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.api.model.bean.MicoResponse;
import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.device.DeviceScopedMiuixActivity;
import com.xiaomi.mico.bluetooth.BluetoothHelpUrls;
import com.xiaomi.mico.common.application.MicoCapability;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleDescAndSwitcher;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;
import com.xiaomi.mico.device.DeviceHelper;
import com.xiaomi.mico.setting.bluetooth.BluetoothScanActiivty;
import com.xiaomi.mico.tool.embedded.activity.CommonWebActivity;
import com.xiaomi.mico.widget.ActionBarUtilsKt;
import com.xiaomi.mico.widget.SwitchItemView;
import com.xiaomi.smarthome.router.annotation.RouterUri;

import bluetoothinfo.BluetoothInfoCall;
import org.greenrobot.eventbus.EventBus;

import java.util.List;

import kotlin.Unit;
import miuix.appcompat.app.ActionBar;

import theme.DialogUtils;

/**
 * Opened through the router under this path; the device comes from the inherited getMico and
 * getPageDeviceId.
 */
@RouterUri(path = "mico://device/bluetooth_setting_v2")
public class BluetoothSettingActivityV2 extends DeviceScopedMiuixActivity {

    /**
     * Last state received from the device; null until the first load, which is why onResume shows
     * the blocking dialog only then. DeviceAdapter reads its role field directly.
     */
    private RemoteResponse.BluetoothResponse bluetoothResponse;

    /**
     * Written by handleMeshStatus. While true, turning the connect switch on for a device with
     * MESH_CONFLICT_CHECK first asks for confirmation. It stays at its last value when the mesh
     * request fails.
     */
    private boolean meshEnabled;

    @BindView(R.id.devices)
    RecyclerView devices;
    @BindView(R.id.connect_switch)
    SwitchItemView connectSwitch;
    @BindView(R.id.broadcast_switch)
    SwitchItemView broadcastSwitch;
    @BindView(R.id.section)
    LinearLayout section;
    @BindView(R.id.broadcast_switch_ll)
    View broadcastSwitchLl;
    @BindView(R.id.empty)
    TextView emptyContainer;

    private Admin.Mico mico;
    private DeviceAdapter deviceAdapter;

    /**
     * Set once in onCreate. Together with the response's isNewApi, it turns on the adapter's role
     * row and the role-specific broadcast handling.
     */
    private boolean isLx01Device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bluetooth_setting_v2);
        ButterKnife.bind(this);

        setConnectListener();
        setBroadcastListener();

        mico = getMico();
        // Without a device there is nothing to load, so the page closes before the adapter is
        // created.
        if (mico == null) {
            finish();
            return;
        }
        // Compared ignoring case, so lx01 or Lx01 also match.
        isLx01Device = "LX01".equalsIgnoreCase(MicoManager.getInstance().getCurrentMicoType(mico));
        devices.setLayoutManager(new LinearLayoutManager(getContext()));
        deviceAdapter = new DeviceAdapter(isLx01Device);
        devices.setAdapter(deviceAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bluetoothInfoCall != null)
            bluetoothInfoCall.cancel();
    }

    /**
     * Holds at most one pending info call: fetchBluetoothInfo cancels the previous one before
     * starting another, and onDestroy cancels the last one.
     */
    private BluetoothInfoCall bluetoothInfoCall;

    /**
     * Re-reads the state after a change through BluetoothInfoCall, which is separate from
     * loadBluetoothInfo's DeviceHelper request. A negative operationResult means the change
     * failed: the returned state is still applied so the switches match the device, and a failure
     * toast is shown. With fromPush set, no dialog is shown and a successful result is not applied
     * here; it only triggers a silent loadBluetoothInfo. A timeout toasts and falls back to
     * loadBluetoothInfo.
     */
    private void fetchBluetoothInfo(final boolean fromPush) {
        if (!fromPush)
            showProgressDialog();
        if (bluetoothInfoCall != null) {
            bluetoothInfoCall.cancel();
        }
        bluetoothInfoCall = new BluetoothInfoCall(getPageDeviceId(), new BluetoothInfoCall.BluetoothInfoCallback() {
            @Override
            public void onError(ApiError error) {
                dismissProgressDialog();
            }

            @Override
            public void onResult(RemoteResponse.BluetoothResponse result) {
                if (result.operationResult < 0) {
                    bluetoothResponse = result;
                    refreshViews();
                    com.xiaomi.mico.common.util.ToastUtil.showToastResId(R.string.set_failed);
                    dismissProgressDialog();
                    return;
                }

                if (fromPush) {
                    loadBluetoothInfo(false);
                    return;
                }
                bluetoothResponse = result;
                refreshViews();
                dismissProgressDialog();
            }

            @Override
            public void onTimeout() {
                dismissProgressDialog();
                com.xiaomi.mico.common.util.ToastUtil.showToastResId(R.string.set_failed);
                loadBluetoothInfo(false);
            }
        });
        bluetoothInfoCall.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The blocking dialog appears only when nothing has been shown yet; later resumes refresh
        // silently over the displayed state. Mesh status is re-read on every resume.
        loadBluetoothInfo(bluetoothResponse == null);
        requestMeshStatus();
    }

    // ----------- mesh status check start -------------------

    private void requestMeshStatus() {
        // If the field is still null, getMico is tried again; if it also fails, the page closes
        // with a toast and no request is sent.
        if (this.mico == null) {
            this.mico = getMico();

            if (this.mico == null) {
                Toast.makeText(getContext(), R.string.device_not_found, Toast.LENGTH_LONG).show();
                dismissProgressDialog();
                finish();

                Logger3.logMessage("getMeshStatus serviceMico is null deviceId :" + getPageDeviceId());
                return;
            }
        }

        ApiHelper.getMeshStatus(mico.deviceID, new ApiRequest.Listener<RemoteResponse.MeshStatus> () {

            @Override
            public void onSuccess(RemoteResponse.MeshStatus meshStatus) {
                handleMeshStatus(meshStatus);
            }

            @Override
            public void onFailure(ApiError error) {
                Logger3.logMessage(String.format("ApiHelper.getMeshStatus->onFailure:%s", error.toString()));
            }
        });
    }

    /**
     * A null status counts as mesh disabled, so the conflict dialog will not appear.
     */
    private void handleMeshStatus(RemoteResponse.MeshStatus meshStatus) {
        if (meshStatus != null) {
            meshEnabled = meshStatus.isEnable();
        } else {
            meshEnabled = false;
        }
    }

    // ------------ mesh status check end --------------------

    private void onBroadcastToggled(SwitchItemView broadcastSwitch, boolean isChecked) {
        applyBluetoothState(broadcastSwitch);
    }

    private void clearConnectListener() {
        connectSwitch.setOnCheckedChangeListener(null);
    }

    private void clearBroadcastListener() {
        broadcastSwitch.setOnCheckedChangeListener(null);
    }

    private void onConnectSwitchChanged(SwitchItemView connectItem, boolean isChecked) {
        handleConnectToggle(isChecked);
    }

    /**
     * Only turning Bluetooth on can conflict with mesh. Example: checked true, meshEnabled true
     * and the capability present opens the dialog and sends nothing yet. If any one of the three
     * is false, the request goes straight out.
     */
    private void handleConnectToggle(boolean checked) {
        boolean checkMic = mico.hasCapability(MicoCapability.MESH_CONFLICT_CHECK);
        if (checked && meshEnabled && checkMic) {
            showMeshConflictDialog();
            return;
        }
        applyBluetoothState(connectSwitch);
    }


    /**
     * Cancel action of the first-load dialog; cancelling leaves the page, since there is no state
     * to show yet.
     */
    private void finishOnCancel(DialogInterface dialog) {
        finish();
    }

    private void setBroadcastListener() {
        broadcastSwitch.setOnCheckedChangeListener((switchItem, isChecked) -> onBroadcastToggled(switchItem, isChecked));
    }

    private void setConnectListener() {
        connectSwitch.setOnCheckedChangeListener((switchItem, isChecked) -> onConnectSwitchChanged(switchItem, isChecked));
    }

    /**
     * Returns Unit because it serves as the body of the Kotlin-style callback that initActionBar
     * passes to addTextActionRes.
     */
    private Unit openHelpPage(TextView textView) {
        String url = BluetoothHelpUrls.getBluetoothHelpUrl();

        Intent intent = CommonWebActivity.createIntent(getContext(), getString(R.string.help_title), url, false);
        startActivity(intent);
        return Unit.INSTANCE;
    }

    /**
     * Main read of the state through DeviceHelper, bound to this activity's lifecycle. On success,
     * handleResponse stores and displays the result. On failure the page closes with a
     * device-not-found toast, because there is nothing to display.
     */
    private void loadBluetoothInfo(boolean showLoading) {
        if (showLoading) {
            // The dialog can be cancelled, and cancelling it finishes the activity.
            showProgressDialog(this.getString(R.string.loading_info), true, dialog -> finishOnCancel(dialog));
        }
        if (mico == null) {
            mico = getMico();
            if (mico == null) {
                Toast.makeText(getContext(), R.string.device_not_found, Toast.LENGTH_LONG).show();
                dismissProgressDialog();
                finish();

                Logger3.logMessage("loadInfo serviceMico is null deviceId :" + getPageDeviceId());
                return;
            }
        }
        DeviceHelper.getBluetoothInfo(mico.deviceID, new ApiRequest.Listener<RemoteResponse.BluetoothResponse>() {

            @Override
            public void onSuccess(RemoteResponse.BluetoothResponse bluetoothResponse) {
                handleResponse(bluetoothResponse);
            }

            @Override
            public void onFailure(ApiError error) {
                Toast.makeText(getContext(), R.string.device_not_found, Toast.LENGTH_LONG).show();
                dismissProgressDialog();
                finish();
            }
        }).bindToLifecycle(this);
    }

    /**
     * Dismisses the dialog that loadBluetoothInfo may have opened, then redraws from the new
     * response.
     */
    private void handleResponse(RemoteResponse.BluetoothResponse response) {
        bluetoothResponse = response;
        dismissProgressDialog();
        refreshViews();
    }

    /**
     * Needs bluetoothResponse to be non-null. Listeners are detached first so the setChecked calls
     * below do not reach onConnectSwitchChanged or onBroadcastToggled and send a request. They are
     * reattached once every switch is set.
     */
    private void refreshViews() {
        clearConnectListener();
        clearBroadcastListener();

        connectSwitch.setChecked(bluetoothResponse.connect == 1);
        // The broadcast switch and the device section are visible only when connect is exactly 1;
        // any other value hides both.
        broadcastSwitchLl.setVisibility(bluetoothResponse.connect == 1 ? View.VISIBLE : View.GONE);

        broadcastSwitch.setChecked(bluetoothResponse.discover == 1);
        String broadcastDesc = getString(bluetoothResponse.discover == 1 ?
                R.string.bluetooth_broadcast_on_desc :
                R.string.bluetooth_broadcast_off_desc);
        broadcastSwitch.setDescription(broadcastDesc);

        section.setVisibility(bluetoothResponse.connect == 1 ? View.VISIBLE : View.GONE);
        connectSwitch.setDescription(getString(R.string.bluetoothOut_tips, bluetoothResponse.name));

        setConnectListener();
        setBroadcastListener();

        //do not show empty_container if is lx01 and new api
        if (!(isLx01Device && bluetoothResponse.isNewApi())) {
            emptyContainer.setVisibility(bluetoothResponse.hasDevices() ? View.GONE : View.VISIBLE);
        }
        if (isLx01Device && bluetoothResponse.isNewApi()) {
            // For a role other than 1, the role switch can be changed only when no listed device
            // is connected and broadcast is off. Example: devices A connected and B not gives
            // false. All devices disconnected with discover 0 gives true. Broadcast stays usable,
            // and any earlier click handler from role 1 is removed.
            if (bluetoothResponse.role != 1) {
                //when all bluetooth device is disconnect, can change device role
                boolean allDisConnectExcludeAvOut = true;
                for (RemoteResponse.PairDevice item : bluetoothResponse.devices) {
                    if (item.connect) {
                        allDisConnectExcludeAvOut = false;
                        break;
                    }
                }
                deviceAdapter.setRoleEditable(allDisConnectExcludeAvOut && bluetoothResponse.discover != 1);
                broadcastSwitch.setItemEnabled(true);
                broadcastSwitch.setOnClickListener(null);
            }
            // For role 1 the first connected device is shown in the role row, but only when
            // isConnectBtout is 1; otherwise the row shows the add prompt. Broadcast is disabled,
            // and tapping it explains why with a toast.
            if (bluetoothResponse.role == 1) {
                RemoteResponse.PairDevice AVoutDevice = null;
                for (RemoteResponse.PairDevice item : bluetoothResponse.devices) {
                    if (item.connect) {
                        AVoutDevice = item;
                        break;
                    }
                }

                deviceAdapter.setRoleEditable(true);
                if (bluetoothResponse.isConnectBtout == 1) {
                    deviceAdapter.setSelectedDevice(AVoutDevice);
                } else {
                    deviceAdapter.setSelectedDevice(null);
                }

                broadcastSwitch.setItemEnabled(false);
                broadcastSwitch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.showToastResId(R.string.broadcast_switch_disabled_in_bout);
                    }
                });
            }
        }
        // Mode must be set before setDevices, because setDevices calls notifyDataSetChanged, which
        // rebinds rows using these fields.
        deviceAdapter.setNewApiMode(isLx01Device && bluetoothResponse.isNewApi());
        deviceAdapter.setDevices(bluetoothResponse.devices);

    }

    /**
     * Shows one ViewHolder row per paired device. In new-API mode it appends an AVoutViewHolder
     * row after them; when the role is 1, that row is the only one. It reads the activity's
     * bluetoothResponse directly for the role.
     */
    class DeviceAdapter extends RecyclerView.Adapter {

        /**
         * Raw list of RemoteResponse.PairDevice, replaced as a whole by setDevices; null until the
         * first call.
         */
        private List devices;
        private boolean newApiMode;
        /**
         * Decides whether the role row's switch can be flipped or only shows an explanation.
         */
        private boolean roleEditable;
        /**
         * Device shown in the role row; null makes that row show the add prompt.
         */
        private RemoteResponse.PairDevice selectedDevice;

        public DeviceAdapter(boolean apiMode) {
            this.newApiMode = apiMode;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 0 is a paired-device row and 1 is the role row, matching getItemViewType.
            if (viewType == 0) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_device, parent, false);
                return new ViewHolder(view);
            } else if (viewType == 1) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_avout, parent, false);
                return new AVoutViewHolder(view);
            }
            return null;
        }

        @Override
        public int getItemCount() {
            // Example: new-API mode with role 0 and 3 devices gives 4 rows, devices at 0–2 and the
            // role row at 3. Role 1 gives 1 row whatever the list holds. Old mode with 3 devices
            // gives 3.
            if (newApiMode && bluetoothResponse != null && bluetoothResponse.role == 1) {
                return 1;
            }
            if (devices == null) {
                return 0;
            }
            if (newApiMode) {
                return devices.size() + 1;
            }
            return devices.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (newApiMode && bluetoothResponse.role == 1) {
                return 1;
            }
            // The position just past the last device is the appended role row.
            if (position == devices.size()) {
                return 1;
            }
            return 0;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ViewHolder) {
                ((ViewHolder) holder).bind((RemoteResponse.PairDevice) devices.get(position), position == devices.size() - 1);
            } else if (holder instanceof AVoutViewHolder) {
                ((AVoutViewHolder) holder).bind(selectedDevice);
            }
        }

        public void setRoleEditable(boolean roleEditable) {
            this.roleEditable = roleEditable;
        }

        public void setNewApiMode(boolean newApiMode) {
            this.newApiMode = newApiMode;
        }

        public void setSelectedDevice(RemoteResponse.PairDevice selectedDevice) {
            this.selectedDevice = selectedDevice;
        }

        public void setDevices(List devices) {
            this.devices = devices;
            notifyDataSetChanged();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.name)
            TextView name;
            @BindView(R.id.status)
            TextView status;
            @BindView(R.id.setting_more)
            ImageView settingMore;
            @BindView(R.id.divider)
            View divider;

            public RemoteResponse.PairDevice device;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * Shows the address when the name is null or empty, and keeps the device for the
             * detail screen.
             */
            public void bind(RemoteResponse.PairDevice info, boolean isLast) {
                name.setText(TextUtils.isEmpty(info.name) ? info.addr : info.name);
                status.setText(info.connect ? R.string.connected : R.string.disconnected);
                divider.setVisibility(isLast ? View.GONE : View.VISIBLE);
                device = info;
            }

            @OnClick(R.id.item)
            void onMoreClick() {
                // Opens the detail screen for the device from the most recent bind.
                startActivity(BluetoothDeviceDetailActivity.createIntent(getContext(), device, getPageDeviceId()));
            }
        }

        class AVoutViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.switcher)
            TitleDescAndSwitcher switcher;
            @BindView(R.id.item)
            View item;
            @BindView(R.id.name)
            TextView name;
            @BindView(R.id.status)
            TextView status;

            RemoteResponse.PairDevice device;

            public AVoutViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            public void bind(RemoteResponse.PairDevice info) {
                device = info;
                // The switch shows checked exactly when the role is 1; the device line under it is
                // visible only while checked.
                switcher.getSlidingButton().setChecked(bluetoothResponse.role == 1, false);
                item.setVisibility(switcher.getSlidingButton().isChecked() ? View.VISIBLE : View.GONE);
                if (info != null) {
                    name.setText(TextUtils.isEmpty(info.name) ? info.addr : info.name);
                    status.setText(info.connect ? R.string.connected : R.string.disconnected);
                } else {
                    // No selected device: the line becomes a prompt to add one, with empty status.
                    name.setText(R.string.add_an_dev);
                    status.setText("");
                }

                // When the role cannot change, the button is disabled and a tap on the switcher
                // explains why; the dialog's only button just closes it.
                if (!roleEditable) {
                    switcher.getSlidingButton().setEnabled(false);
                    switcher.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new CommonAlertDialog.Builder(DialogUtils.getThemedContext(getContext()))
                                    .setTitle(R.string.mico_dialog_title)
                                    .setMessage(R.string.role_not_allowed_switch)
                                    .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                                    .showDialog();
                        }
                    });
                } else {
                    // Editable: the explanation click is removed, and each bind installs a fresh
                    // checked listener on the sliding button.
                    switcher.getSlidingButton().setEnabled(true);
                    switcher.setOnClickListener(null);
                    switcher.getSlidingButton().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Turning on asks for confirmation: the cancel button unchecks the
                            // button again, and OK requests source mode. Turning off requests sink
                            // mode right away.
                            if (isChecked) {
                                new CommonAlertDialog.Builder(DialogUtils.getThemedContext(getContext()))
                                        .setTitle(R.string.mico_dialog_title)
                                        .setMessage(R.string.mico_study_switch_to_master)
                                        .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                switcher.getSlidingButton().setChecked(false, false);
                                            }
                                        })
                                        .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                switchRole(true);
                                            }
                                        })
                                        .showDialog();
                            } else {
                                switchRole(false);
                            }
                        }
                    });
                }
            }

            @OnClick(R.id.item)
            void onItemClick() {
                // The scan screen always gets the page device id; it also gets the current
                // response and the shown device when each is present.
                Intent intent = new Intent(getContext(), BluetoothScanActiivty.class);
                intent.putExtra("deviceId", getPageDeviceId());
                if (bluetoothResponse != null) {
                    intent.putExtra("BluetoothResponse", bluetoothResponse);
                    if (device != null)
                        intent.putExtra("ConnDevice", device);
                }
                getContext().startActivity(intent);
            }

            /**
             * Sends source when checked and sink otherwise. On success it sets the checked state
             * again, shows or hides the device line, and re-reads the state; fetchBluetoothInfo
             * then redraws the whole list. On failure the button is set back to the opposite
             * value.
             */
            private void switchRole(boolean isChecked) {
                String mode = isChecked ? "source" : "sink";
                DeviceHelper.switchBluetoothRole(getPageDeviceId(), mode, new ApiRequest.Listener<RemoteResponse.BluetoothResponse>() {
                    @Override
                    public void onSuccess(RemoteResponse.BluetoothResponse result) {
                        switcher.getSlidingButton().setChecked(isChecked);
                        item.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                        //refresh view
                        fetchBluetoothInfo(false);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        Logger3.logError(error);
                        switcher.getSlidingButton().setChecked(!isChecked, false);
                        com.xiaomi.mico.common.util.ToastUtil.showToastResId(R.string.set_failed);
                    }
                });
            }
        }
    }

    /**
     * Sends both switch values in one request, and discover is forced off when connect is off.
     * Example: connect off with broadcast checked sends false, false; connect on with broadcast
     * checked sends true, true. Listeners stay detached until the request finishes, so further
     * flips send nothing meanwhile.
     */
    private void applyBluetoothState(SwitchItemView bluetoothSwitch) {
        clearConnectListener();
        clearBroadcastListener();

        final boolean bluetoothConnected = connectSwitch.isItemChecked();
        boolean bluetoothDiscover = bluetoothConnected && broadcastSwitch.isItemChecked();
        showProgressDialog();
        DeviceHelper.enableBluetooth(mico.deviceID, bluetoothConnected, bluetoothDiscover,
                new ApiRequest.Listener<MicoResponse.NullInfo>() {

                    @Override
                    public void onSuccess(MicoResponse.NullInfo nullInfo) {
                        // The progress dialog stays open; fetchBluetoothInfo shows it again and
                        // dismisses it once the re-read state arrives.
                        setConnectListener();
                        setBroadcastListener();
                        bluetoothSwitch.setItemEnabled(true);

                        fetchBluetoothInfo(false);
                        // Posts the new connect state on the default EventBus for any subscribers.
                        EventBus.getDefault().post(new MicoEvent.MicoBluetoothStatusChangeEvent(bluetoothConnected));
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        // For any error code other than 65535, the switch that started the call is
                        // flipped back with listeners detached, so the revert sends nothing. With
                        // 65535 the switch keeps its new position.
                        if (error.getCode() != 65535) {
                            clearConnectListener();
                            clearBroadcastListener();
                            bluetoothSwitch.setChecked(!bluetoothSwitch.isItemChecked());
                        }
                        setConnectListener();
                        setBroadcastListener();

                        connectSwitch.setItemEnabled(true);

                        dismissProgressDialog();
                        Toast.makeText(getContext(), R.string.bluetooth_switch_failed, Toast.LENGTH_SHORT).show();
                    }

                });
    }

    /**
     * Continue applies the pending connect change; cancel puts the connect switch back to off
     * without sending anything.
     */
    private void showMeshConflictDialog() {
        Context context = DialogUtils.getThemedContext(getContext());
        CommonAlertDialog.Builder builder = new CommonAlertDialog.Builder(context)
                .setTitle(R.string.mico_dialog_title)
                .setMessage(getString(R.string.mesh_conflict_msg));

        builder.setNegativeButton(R.string.continue_setup_voip, (dialog, which) -> confirmConnectChange(dialog, which));
        builder.setPositiveButton(R.string.cancel, (dialog, which) -> cancelConnectChange(dialog, which));
        builder.showDialog();
    }

    private void confirmConnectChange(DialogInterface dialog, int which) {
        applyBluetoothState(connectSwitch);
    }

    private void cancelConnectChange(DialogInterface dialog, int which) {
        // Detached so that setChecked(false) does not reach handleConnectToggle and send a disable
        // request.
        clearConnectListener();
        connectSwitch.setChecked(false);
        setConnectListener();
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }

    @Override
    public void initActionBar(ActionBar actionBar) {
        super.initActionBar(actionBar);
        actionBar.setTitle(R.string.bluetooth);

        ActionBarUtilsKt.tintUpIcon(actionBar, ContextCompat.getColor(this, R.color.face_primary_id));
        actionBar.setBackgroundDrawable(null);

        // Adds a text action labelled help that opens the help page in CommonWebActivity.
        TextView textAction = ActionBarUtilsKt.addTextActionRes(actionBar, R.string.help, R.color.face_primary_id, textView -> openHelpPage((TextView) textView));

        if (textAction != null) {
            float textSize = getResources().getDimension(R.dimen.text_regular_15);
            textAction.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            int weight = getResources().getInteger(R.integer.ui_text_weight_5);

            Typeface typeface;
            // Typeface.create with a numeric weight needs API 28; older versions fall back to the
            // medium sans-serif family.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                typeface = Typeface.create(Typeface.DEFAULT, weight, false);
            } else {
                typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
            }
            textAction.setTypeface(typeface);
        }
    }

    @Override
    public int getNavigationBarColor() {
        return ContextCompat.getColor(this, R.color.face_action_bar_bg_id);
    }


}
