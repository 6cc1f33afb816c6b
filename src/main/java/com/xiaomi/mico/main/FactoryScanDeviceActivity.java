/*
 * Scans for Bluetooth LE devices and lists only those whose advertising field under key 0xff
 * starts with a fixed hex prefix. Scan callbacks add matches to scanResults, the adapter reads
 * that same list, and each add or clear is followed by notifyDataSetChanged. The status text and
 * start button follow the scanner's started and stopped callbacks. Tapping a row stops the scan
 * and opens the factory init screen with that device's name and address. Destroying the activity
 * also stops the scan.
 */
package com.xiaomi.mico.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.search.SearchResult;
import com.xiaomi.mico.R;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.bluetooth.BluetoothScanner;
import com.xiaomi.mico.bluetooth.BleAdvParser;
import com.xiaomi.mico.bluetooth.ByteUtil;

import app.bluetooth.search2.SearchCallback;

import java.util.ArrayList;
import java.util.List;

public class FactoryScanDeviceActivity extends BaseActivity {

    private ScanResultAdapter adapter;
    @BindView(R.id.scan_status)
    TextView mScanStatus;
    @BindView(R.id.start_scan_btn)
    View mStartScanBtn;
    @BindView(R.id.device_list)
    ListView mDeviceList;

    Logger logger = XLog.tag("MICO.ble").build();
    /**
     * Shared by the scan callback, which appends to it, and the adapter, which reads it. Each new
     * scan empties it.
     */
    private List<SearchResult> scanResults = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factory_scan_device);
        ButterKnife.bind(this);

        adapter = new ScanResultAdapter();
        mDeviceList.setAdapter(adapter);

        mDeviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The scan is stopped before the next screen starts, and the tapped result is
                // fetched from the adapter by its position.
                BluetoothScanner.getInstance().stopScan();
                SearchResult result = (SearchResult) parent.getAdapter().getItem(position);
                Intent intent = new Intent(getContext(), FactoryInitDeviceActivity.class);
                intent.putExtra("name", result.getName());
                intent.putExtra("address", result.getAddress());
                startActivity(intent);
            }
        });

        // Scanning starts as soon as the screen is created, without waiting for a button tap.
        startScan();
    }

    @OnClick(R.id.start_scan_btn)
    public void onClick(View view) {
        // Only the start button id is handled; any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.start_scan_btn:
                startScan();
                break;
        }
    }

    private void startScan() {
        // The instance is not kept; only the constructor runs
        new BluetoothClient(getApplicationContext());
        // Results from earlier scans are dropped and the list is redrawn empty before the new scan
        // begins.
        if (scanResults != null) {
            scanResults.clear();
            adapter.notifyDataSetChanged();
        }
        BluetoothScanner.getInstance().startScan(new ScanListener());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BluetoothScanner.getInstance().stopScan();
    }

    class ScanListener implements SearchCallback {

        @Override
        public void onSearchStarted() {
            mScanStatus.setText(R.string.remind_start_scaning);
            // The button stays disabled until onSearchStopped() re-enables it, so a second scan can't be started
            // while one is shown as running.
            mStartScanBtn.setEnabled(false);
        }

        @Override
        public void onDeviceFound(SearchResult result) {
            // The parsed advertising map is read under key 0xff and cast to bytes. Devices without
            // that field get null here and are ignored.
            byte[] deviceType = (byte[]) BleAdvParser.parseAdData(result.scanRecord).get(0xff);
            if (deviceType == null) {
                return;
            }
            // Upper-casing the hex lets the prefix test below match however the hex helper cases
            // its letters. For example, bytes 8f 03 92 … become "8F0392…".
            String deviceTypeStr = ByteUtil.bytesToHex(deviceType).toUpperCase();

            logger.d("Found bluetooth device %s %s", result.getName(), result.getAddress());
            // A device is listed only if the field has at least five bytes, its first three bytes
            // give the prefix, and no equal result (by equals) is already listed.
            if (deviceType.length >= 5 &&
                    deviceTypeStr.startsWith("8F0392") && !scanResults.contains(result)) {
                logger.i("Found soundbox %s %s", result.getName(), result.getAddress());
                scanResults.add(result);
                adapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onSearchStopped() {
            mScanStatus.setText(R.string.remind_end_scaning);
            mStartScanBtn.setEnabled(true);
        }

        /**
         * Cancellation changes neither the status text nor the button state.
         */
        @Override
        public void onSearchCanceled() {

        }
    }

    class ScanResultAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // An empty or null list yields zero rows.
            return scanResults == null ? 0 : scanResults.size();
        }

        @Override
        public Object getItem(int position) {
            return scanResults.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so rows are told apart only by position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row view is inflated only when none is offered for reuse. Its holder is stored in
            // the view tag, so reused rows skip both inflation and view lookup.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.device_factory_scan_list_item, null);
                DeviceScanListItemVO tag = new DeviceScanListItemVO(convertView);
                convertView.setTag(tag);
            }

            SearchResult result = (SearchResult) getItem(position);
            DeviceScanListItemVO tag = (DeviceScanListItemVO) convertView.getTag();
            tag.name.setText(result.getName());
            tag.address.setText(result.getAddress());
            return convertView;
        }


    }

    /**
     * Holds the two text views of one row, filled in by ButterKnife when constructed with the
     * row's view.
     */
    class DeviceScanListItemVO {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.address)
        TextView address;

        public DeviceScanListItemVO(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
