/*
 * Shows the page device's Bluetooth state and lets the user switch Bluetooth on or off and act on
 * paired devices. Each resume reloads the Bluetooth info and the mesh status; the progress dialog
 * appears only on the first load. bindBluetoothInfo then rebuilds the switch, name, section and
 * device list from the stored response. The switch listener and every programmatic setChecked
 * share the ignoreSwitchChange flag, which must be set just before a state-changing setChecked, or
 * that change is sent to the device as a user request.
 */
package com.xiaomi.mico.setting;

import logging.Logger3;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.api.model.bean.MicoResponse;
import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.mico.base.DeviceScopedLegacyActivity;
import com.xiaomi.mico.bluetooth.BluetoothHelpUrls;
import com.xiaomi.mico.common.application.MicoCapability;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;
import com.xiaomi.mico.device.DeviceHelper;
import com.xiaomi.mico.tool.embedded.activity.CommonWebActivity;
import com.xiaomi.smarthome.router.annotation.RouterUri;

import org.greenrobot.eventbus.EventBus;
import rx.Observable;
import schedulers.RxSchedulers;
import rx.functions.Action1;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RouterUri(path = "mico://device/bluetooth_setting_v1")
public class BluetoothSettingActivity extends DeviceScopedLegacyActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.devices)
    ListView devices;
    @BindView(R.id.switcher)
    SwitchCompat switcher;
    @BindView(R.id.empty_container)
    TextView emptyContainer;
    @BindView(R.id.section)
    LinearLayout section;
    /**
     * Holds the newest enable or disable request; onDestroy cancels it so its callback does not
     * touch views after the screen is gone.
     */
    private ApiRequest enableRequest;
    /**
     * Null until the first successful load, and onResume uses that to decide whether to show the
     * loading dialog.
     */
    private RemoteResponse.BluetoothResponse bluetoothResponse;
    /**
     * Updated by each mesh status response; it stays false until a response arrives, and a null
     * response also sets it false.
     */
    private boolean meshEnabled;
    // Set while the switch is reverted in code, so the next change event is skipped.
    private boolean ignoreSwitchChange;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth);
        // Binds the @BindView fields, so it must run after setContentView and before any view
        // below is used.
        ButterKnife.bind(this);
        titleBar.setOnBackListener(new TitleBar.OnBackListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }
        });
        titleBar.setRightIcon(R.drawable.icon_help_black);
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                String bluetoothHelpUrl = BluetoothHelpUrls.getBluetoothHelpUrl();
                Intent intent = CommonWebActivity.createIntent(getContext(), getString(R.string.bluetooth_help), bluetoothHelpUrl, false);
                startActivity(intent);
            }
        });

        switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Code that changes the switch sets the flag first; it is cleared here so that
                // exactly one event is skipped.
                if (ignoreSwitchChange) {
                    ignoreSwitchChange = false;
                    return;
                }
                // The switch stays disabled until a request callback enables it again, which
                // blocks a second toggle while a request is in flight.
                switcher.setEnabled(false);
                section.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                applyBluetoothSwitch(isChecked);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (enableRequest != null) {
            enableRequest.cancel();
            enableRequest = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the progress dialog only when no response has been loaded yet; later resumes
        // refresh without it.
        loadBluetoothInfo(bluetoothResponse == null);
        loadMeshStatus();
    }

    private void applyBluetoothSwitch(final boolean enabled) {
        // Switching on waits for a confirmation dialog only when mesh is on and the device reports
        // the conflict-check capability; switching off always sends the request directly.
        if (enabled && meshEnabled && getMico() != null && getMico().hasCapability(MicoCapability.MESH_CONFLICT_CHECK)) {
            showConflictDialog();
        } else {
            enableBluetooth(enabled);
        }
    }

    private void enableBluetooth(final boolean enabled) {

        enableRequest = DeviceHelper.enableBluetooth(getPageDeviceId(), enabled, new ApiRequest.Listener<MicoResponse.NullInfo>() {
            @Override
            public void onSuccess(MicoResponse.NullInfo response) {
                switcher.setEnabled(true);
                // Posted on the default EventBus so that subscribers get the new Bluetooth state.
                EventBus.getDefault().post(new MicoEvent.MicoBluetoothStatusChangeEvent(enabled));
            }

            @Override
            public void onFailure(ApiError error) {
                // For any error code other than 65535, the switch and section go back to their
                // state before the user's toggle; for 65535 the UI keeps the requested state. Both
                // cases enable the switch again and show the failure toast.
                if (error.getCode() != 65535) {
                    // Set just before setChecked so the listener skips the revert instead of
                    // sending another request.
                    ignoreSwitchChange = true;
                    switcher.setChecked(!enabled);
                    section.setVisibility(!enabled ? View.VISIBLE : View.GONE);
                }
                switcher.setEnabled(true);
                ToastUtil.showToastResId(R.string.bluetooth_enable_failed);
            }
        });
    }

    private void loadMeshStatus() {
        ApiHelper.getMeshStatus(getPageDeviceId(), new ApiRequest.Listener<RemoteResponse.MeshStatus>() {
            @Override
            public void onSuccess(RemoteResponse.MeshStatus meshStatus) {
                // A null status counts as mesh off, so switching on then skips the conflict
                // dialog.
                meshEnabled = meshStatus != null ? meshStatus.isEnable() : false;
            }

            @Override
            public void onFailure(ApiError error) {
                // On failure, meshEnabled keeps its previous value.
                Logger3.error(String.format("ApiHelper.getMeshStatus->onFailure:%s",error.toString()));
            }
        });
    }

    private void showConflictDialog() {
        // OK is set as the negative button and Cancel as the positive one; OK sends the enable
        // request and Cancel turns the switch back off.
        new CommonAlertDialog.Builder(getContext())
                .setTitle(R.string.bluetooth)
                .setMessage(getString(R.string.bluetooth_enabled_conflict_desc))
                .setNegativeButton(R.string.ok, this::onConfirmEnable)
                .setPositiveButton(R.string.cancel, this::onCancelEnable)
                .showDialog();
    }

    private void onConfirmEnable(DialogInterface dialog, int which) {
        enableBluetooth(true);
    }

    private void onCancelEnable(DialogInterface dialog, int which) {
        // No ignore flag is set here, so this change reaches the switch listener. The listener
        // then sends a disable request, and its callback enables the switch again.
        switcher.setChecked(false);
    }

    /**
     * Fetches the Bluetooth info for the page device. On success it stores the response and
     * rebuilds the page; on failure it shows a toast and closes the screen, which applies to
     * background refreshes too. bindToLifecycle ties the request to this activity's lifecycle.
     */
    private void loadBluetoothInfo(boolean showDialog) {
        if (showDialog) {
            showProgressDialog(getString(R.string.bluetooth_info_loading), false, null);
        }

        DeviceHelper.getBluetoothInfo(getPageDeviceId(), new ApiRequest.Listener<RemoteResponse.BluetoothResponse>() {
            @Override
            public void onSuccess(RemoteResponse.BluetoothResponse response) {
                bluetoothResponse = response;
                dismissProgressDialog();
                bindBluetoothInfo();
            }

            @Override
            public void onFailure(ApiError error) {
                Toast.makeText(getContext(), R.string.bluetooth_info_loading_failed, Toast.LENGTH_LONG).show();
                dismissProgressDialog();
                finish();
            }
        }).bindToLifecycle(this);
    }

    /**
     * Reloads the Bluetooth info on the main thread after delay milliseconds; enable only decides
     * whether the progress dialog is shown. For example, (false, 3000) reloads three seconds later
     * without a dialog.
     */
    private void postMeshStatusCheck(final boolean enable, final int delay) {
        Observable.timer(delay, TimeUnit.MILLISECONDS).observeOn(RxSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        loadBluetoothInfo(enable);
                    }
                });
    }

    /**
     * Rebuilds the page from the newest response. When the checked state changes, the ignore flag
     * is set first so the switch listener skips that change.
     */
    private void bindBluetoothInfo() {
        if (switcher.isChecked() != bluetoothResponse.enable) {
            ignoreSwitchChange = true;
            switcher.setChecked(bluetoothResponse.enable);
        }
        section.setVisibility(bluetoothResponse.enable ? View.VISIBLE : View.GONE);
        name.setText(getString(R.string.bluetooth_name, bluetoothResponse.name));
        // An empty device list hides the list and shows the empty message. devices must not be
        // null here because size() is called on it directly, although the adapter itself accepts
        // null.
        emptyContainer.setVisibility(bluetoothResponse.devices.size() > 0 ? View.GONE : View.VISIBLE);
        devices.setVisibility(bluetoothResponse.devices.size() > 0 ? View.VISIBLE : View.GONE);
        // Each load creates a new adapter, so all rows are rebuilt from the fresh list.
        devices.setAdapter(new DeviceAdapter(bluetoothResponse.devices));
    }

    /**
     * Lists the paired devices from the last response; each row stores its ViewHolder as the
     * view's tag.
     */
    class DeviceAdapter extends BaseAdapter {
        private final List<RemoteResponse.PairDevice> items;

        public DeviceAdapter(List<RemoteResponse.PairDevice> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so rows cannot be told apart by id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view already carries its ViewHolder tag, so only a new view is inflated
            // and bound.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_bluetooth_device_item, null);
                convertView.setTag(new ViewHolder(convertView));
            }

            RemoteResponse.PairDevice currentDevice = (RemoteResponse.PairDevice) getItem(position);
            ((ViewHolder) convertView.getTag()).bindDevice(currentDevice);

            return convertView;
        }

        class ViewHolder {
            /**
             * Set by bindDevice; the menu actions read it, so the row must be bound before it is
             * clicked.
             */
            public RemoteResponse.PairDevice device;

            @BindView(R.id.name)
            TextView name;
            @BindView(R.id.status)
            TextView status;
            @BindView(R.id.setting_more)
            ImageView settingMore;

            ViewHolder(View itemView) {
                ButterKnife.bind(this, itemView);
            }

            @OnClick(R.id.action_container)
            void onMoreClick() {
                // The menu depends on the connect flag. For a connected device, index 0
                // disconnects it; otherwise, index 0 connects it. Any other index unpairs the
                // device.
                if (device.connect) {
                    new CommonAlertDialog.Builder(getContext())
                            .setSingleChoiceItems(R.array.bluetooth_device_menu_connected, -1, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == 0) {
                                        disconnectDevice();
                                    } else {
                                        unpairDevice();
                                    }
                                    // The dialog closes as soon as the action starts; results
                                    // arrive later through the request callbacks.
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                } else {
                    new CommonAlertDialog.Builder(getContext())
                            .setSingleChoiceItems(R.array.bluetooth_device_menu_disconnected, -1, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == 0) {
                                        connectDevice();
                                    } else {
                                        unpairDevice();
                                    }
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                }
            }

            private void connectDevice() {
                // Shown before the request is sent; either result rebinds the row.
                status.setText(R.string.bluetooth_status_connecting);
                DeviceHelper.connectBluetoothDevice(getPageDeviceId(), device.addr, "", new ApiRequest.Listener<MicoResponse.NullInfo>() {
                    @Override
                    public void onSuccess(MicoResponse.NullInfo response) {
                        device.connect = true;
                        bindDevice(device);
                        // Reloads the whole page three seconds later, without a progress dialog.
                        postMeshStatusCheck(false, 3000);
                        Toast.makeText(getContext(), R.string.connect_device_success, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        // Rebinding restores the status text from the unchanged connect flag and
                        // replaces the connecting text.
                        bindDevice(device);
                        Toast.makeText(getContext(), R.string.connect_device_failed, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            private void disconnectDevice() {
                // Only the page device id is sent, with no device address; on success the row
                // shows disconnected.
                DeviceHelper.disconnectBluetoothDevice(getPageDeviceId(), new ApiRequest.Listener<MicoResponse.NullInfo>() {
                    @Override
                    public void onSuccess(MicoResponse.NullInfo response) {
                        device.connect = false;
                        bindDevice(device);
                        Toast.makeText(getContext(), R.string.disconnect_device_success, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        // On failure the row is left unchanged.
                        Toast.makeText(getContext(), R.string.disconnect_device_failed, Toast.LENGTH_LONG).show();
                    }
                });
            }

            private void unpairDevice() {
                DeviceHelper.unpairBluetoothDevice(getPageDeviceId(), device.addr, new ApiRequest.Listener<MicoResponse.NullInfo>() {
                    @Override
                    public void onSuccess(MicoResponse.NullInfo response) {
                        // The row is updated at once; the page then reloads without a dialog, and
                        // the new list replaces this row.
                        device.bind = false;
                        bindDevice(device);
                        loadBluetoothInfo(false);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        Toast.makeText(getContext(), R.string.unpair_device_failed, Toast.LENGTH_LONG).show();
                    }
                });
            }

            public void bindDevice(RemoteResponse.PairDevice device) {
                // A device whose name is null or empty is shown by its address.
                name.setText(TextUtils.isEmpty(device.name) ? device.addr : device.name);
                status.setText(device.connect ? R.string.bluetooth_status_connected : R.string.bluetooth_status_disconnected);
                // Stored last, so the menu acts on the device that is shown.
                this.device = device;
            }
        }
    }
}
