/*
 * Lists the Bluetooth devices found by the shared BluetoothClient, lets the user pick one, and
 * offers a start button. onCreate seeds the list from the client's found devices and registers a
 * listener that swaps in each new device list. The inner row holders read and write the activity's
 * selectedDevice, selectedIndex and adapter, so a row click updates the selection, redraws every
 * row and saves the chosen address through BleSetupManager. Pressing the start view asks
 * BleSetupManager to disconnect and logs the outcome.
 */
package com.xiaomi.mico.setting;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.inuker.bluetooth.library.search.SearchResult;
import com.xiaomi.mico.R;
import com.xiaomi.mico.bluetooth.BindDeviceInfo;
import com.xiaomi.mico.bluetooth.BleSetupManager;
import com.xiaomi.mico.bluetooth.BluetoothClient;
import com.xiaomi.mico.common.util.DensityUtils;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

public class BleOtaActivity extends AppCompatActivity {

    /**
     * An inner (non-static) class, so each holder can reach the activity's selection state and
     * adapter directly.
     */
    class DeviceViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.device_name)
        TextView deviceName;
        @BindView(R.id.tv_mac)
        TextView tvMac;
        @BindView(R.id.selected)
        View selected;

        private SearchResult device;
        private int position;
        private final Context context;

        DeviceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.context = itemView.getContext();
        }

        public void bind(SearchResult searchResult, int position) {
            this.device = searchResult;
            this.position = position;
            // Rows are matched to the selection by Bluetooth address, not by object identity, so a
            // fresh SearchResult for the same device still shows the marker. INVISIBLE keeps the
            // marker's space, so rows do not shift.
            if (selectedDevice != null && selectedDevice.getAddress().equals(searchResult.getAddress())) {
                selected.setVisibility(View.VISIBLE);
            } else {
                selected.setVisibility(View.INVISIBLE);
            }
            BindDeviceInfo.showDeviceInfo(searchResult, icon, false, deviceName);
            tvMac.setText(searchResult.device.getAddress());
        }

        @OnClick
        public void onViewClicked() {
            // Uses the device and position captured by the last bind call. notifyDataSetChanged
            // rebinds all rows, so only the new match shows its marker.
            selectedDevice = device;
            selectedIndex = position;
            adapter.notifyDataSetChanged();
            BleSetupManager.saveDeviceKey(context, device.getAddress());
        }
    }

    class DeviceListAdapter extends RecyclerView.Adapter {

        List devices;
        private BleOtaActivity activity;

        DeviceListAdapter(BleOtaActivity activity, List devices) {
            this.activity = activity;
            this.devices = devices;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            if (devices == null) {
                return 0;
            }
            return devices.size();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindDevice((DeviceViewHolder) holder, position);
        }

        @Override
        public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(activity).inflate(R.layout.device_bt_item, null);
            return new DeviceViewHolder(item);
        }

        public void bindDevice(DeviceViewHolder holder, int position) {
            SearchResult searchResult = (SearchResult) devices.get(position);
            holder.bind(searchResult, position);
        }

        public void updateDevices(List devices) {
            this.devices = devices;
            notifyDataSetChanged();
        }
    }

    /**
     * Puts a gap of spacing pixels above every row, including the first, and none on the other
     * sides.
     */
    static class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        int spacing;

        SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = 0;
            outRect.top = spacing;
        }
    }

    @BindView(R.id.device_list)
    RecyclerView deviceList;
    @BindView(R.id.view_start)
    View viewStart;

    private DeviceListAdapter adapter;

    private int selectedIndex;

    private ArrayList devices;

    private SearchResult selectedDevice;

    @OnClick
    public void onClick(View view) {
        if(view.getId() == R.id.view_start) {
            requestLogFile(view);
            // Nothing in this class enables the view again, so the start action runs once per
            // activity instance.
            viewStart.setEnabled(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ota);
        ButterKnife.bind(this);

        // Copies the client's currently found devices into a new list, so the adapter has rows to
        // show before the first change callback.
        devices = new ArrayList();
        devices.addAll(BluetoothClient.getInstance().getFoundDevices());
        adapter = new DeviceListAdapter(this, devices);
        deviceList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        deviceList.setHasFixedSize(true);
        // The spacing is the value DensityUtils.dip2px returns for 10.0F with this context.
        deviceList.addItemDecoration(new SpacingItemDecoration(DensityUtils.dip2px(this, 10.0F)));
        deviceList.setAdapter(adapter);

        BluetoothClient.getInstance().setSearchListener(new BluetoothClient.SearchListener() {
            @Override
            public void onDeviceFound(SearchResult device) {
            }

            @Override
            public void onSearchFinished() {}

            @Override
            public void onDevicesChanged(ArrayList devices) {
                // The activity's list and the adapter's list are both replaced by the callback's
                // list rather than copied.
                BleOtaActivity.this.devices = devices;
                adapter.updateDevices(devices);
                // Keep a selection: fall back to the device at the last selected index
                if (selectedDevice == null && selectedIndex < BleOtaActivity.this.devices.size()) {
                    // With no row clicked yet, selectedIndex is still 0, so a callback with three
                    // devices selects devices.get(0). Once selectedDevice is non-null, this branch
                    // is skipped.
                    selectedDevice = (SearchResult) BleOtaActivity.this.devices.get(selectedIndex);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the shared client on every pause.
        BluetoothClient.getInstance().release();
    }

    public void requestLogFile(View view) {
        // Subscribes to BleSetupManager's disconnect. Both the success path and the error path
        // only write a verbose log line.
        BleSetupManager.getInstance(view.getContext()).disconnect().subscribe(new Action1() {
            @Override
            public void call(Object o) {
                BleSetupManager.logger.v("BleOtaActivity requestLogFile finish");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                BleSetupManager.logger.v("BleOtaActivity requestLogFile failed");
            }
        });
    }
}
