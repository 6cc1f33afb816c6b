/*
 * Shows the Bluetooth devices the speaker can pair with, and connects or disconnects one on tap.
 * All requests go through a BluetoothPairManager that this activity creates in onCreate and
 * releases in onDestroy. A progress dialog is shown before each request and dismissed in whichever
 * callback ends it, a result or a failure. Every callback moves to the UI thread before touching
 * views. Connection results only change the connected field and rebind the rows, which is where
 * the check mark is drawn.
 */
package com.xiaomi.mico.setting.bluetooth;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the Bluetooth devices (headphones, speakers) near the speaker, which then plays through the
 * one the user taps; tapping the connected one disconnects it. The speaker scans, this page fetches
 * its list once the scan is over, and after a connect or disconnect polls the speaker until it is
 * done (BluetoothPairManager).
 */
public class BluetoothScanActiivty extends BaseActivity implements BluetoothPairManager.PairCallback {

    /**
     * Made with the "deviceId" extra and this activity as its callback.
     */
    private BluetoothPairManager pairManager;
    private final DeviceAdapter adapter = new DeviceAdapter();
    /** The device the speaker plays through now (extra ConnDevice), null for none. */
    private RemoteResponse.PairDevice connected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_scan);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.bluetooth_scan_device);
        titleBar.setOnLeftIconClickListener(this::finish);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The device connected when the page opened, used for the first check mark before any
        // callback.
        connected = (RemoteResponse.PairDevice) getIntent().getSerializableExtra("ConnDevice");
        RemoteResponse.BluetoothResponse response =
                (RemoteResponse.BluetoothResponse) getIntent().getSerializableExtra("BluetoothResponse");
        // Devices passed in by the opener are shown at once, so the list isn't empty while the
        // scan runs; the scan result replaces them.
        if (response != null && response.devices != null) {
            adapter.setDevices(response.devices);
        }
        pairManager = new BluetoothPairManager(getIntent().getStringExtra("deviceId"), this);
        // Dismissed by onScanResult or onScanFailed.
        showProgressDialog();
        pairManager.startScan();
    }

    @Override
    protected void onDestroy() {
        pairManager.release();
        super.onDestroy();
    }

    private void onDeviceClick(RemoteResponse.PairDevice device) {
        // Taps are ignored while the manager is polling after a connect or disconnect, so only one
        // change runs at a time.
        if (pairManager.isPolling()) {
            return;
        }
        showProgressDialog();
        // A tap on the connected row (same addr) disconnects it; any other tap connects, including
        // a tap on a device with no addr.
        if (connected != null && device.addr != null && device.addr.equals(connected.addr)) {
            pairManager.disconnectDevice(device);
        } else {
            pairManager.connectDevice(device);
        }
    }

    private void onFailed(int messageRes) {
        // Handled on the UI thread because the dialog, the toast and the adapter are all UI.
        runOnUiThread(() -> {
            dismissProgressDialog();
            ToastUtil.showToastResId(messageRes);
        });
    }

    private void onConnectionChanged(RemoteResponse.PairDevice device) {
        runOnUiThread(() -> {
            dismissProgressDialog();
            // connected changes only here; notifyDataSetChanged rebinds every row, so the check
            // mark moves to the new device, or goes away for null.
            connected = device;
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onScanFailed(ApiError error) {
        onFailed(R.string.bluetooth_scan_fail_tip);
    }

    @Override
    public void onScanResult(RemoteResponse.BluetoothScanInfo scanInfo) {
        runOnUiThread(() -> {
            dismissProgressDialog();
            // A null result clears the list.
            adapter.setDevices(scanInfo == null ? null : scanInfo.devices);
        });
    }

    @Override
    public void onConnectFailed(ApiError error) {
        onFailed(R.string.bluetooth_connect_fail);
    }

    @Override
    public void onConnected(RemoteResponse.PairDevice pendingDevice) {
        onConnectionChanged(pendingDevice);
    }

    @Override
    public void onDisconnected(RemoteResponse.PairDevice pendingDevice) {
        // The device passed in is ignored; after a disconnect no row is marked as connected.
        onConnectionChanged(null);
    }

    @Override
    public void onDisconnectFailed(ApiError error) {
        onFailed(R.string.set_failed);
    }

    @Override
    public void onPollTimeout() {
        // Polling that ran out of time shows the same message as the other failed changes.
        onFailed(R.string.set_failed);
    }

    @Override
    public void onRefreshed(RemoteResponse.PairDevice pendingDevice) {
        // A refreshed device is marked as connected, just as after onConnected.
        onConnectionChanged(pendingDevice);
    }

    @Override
    public void onRefreshFailed(ApiError error) {
        onFailed(R.string.set_failed);
    }

    private class DeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<RemoteResponse.PairDevice> devices = new ArrayList<>();

        void setDevices(List<RemoteResponse.PairDevice> list) {
            // Replaces the whole list; null leaves it empty.
            devices.clear();
            if (list != null) {
                devices.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    parent.getResources().getDisplayMetrics());
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RemoteResponse.PairDevice device = devices.get(position);
            TextView row = (TextView) holder.itemView;
            // Devices are matched by addr, not by object, because connected may come from the
            // intent or a callback rather than from this list.
            boolean isConnected = connected != null && device.addr != null && device.addr.equals(connected.addr);
            row.setText(isConnected ? device.name + " ✓" : device.name);
            // Set on each bind because rows are recycled.
            row.setOnClickListener(v -> onDeviceClick(device));
        }

        @Override
        public int getItemCount() {
            return devices.size();
        }
    }
}
