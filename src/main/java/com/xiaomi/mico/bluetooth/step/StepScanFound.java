/*
 * Flow step that lists the Bluetooth devices found by the shared scanner and lets the user pick
 * one to set up. onEnter copies the scanner's results into a list shared with the adapter and
 * picks a starting selection. It then shows either a single-device summary panel or a full list
 * panel, and for most sources it keeps a live scan updating the list. The summary panel and the
 * row holders share selectedResult and selectedIndex, so a row click changes what connectSelected
 * uses. connectSelected runs the region and scan-record checks, stores the choice in
 * BindDeviceInfo, drops any existing pairing and exits the step.
 */
package com.xiaomi.mico.bluetooth.step;

import flow.StepListener;
import flow.ViewStep;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvishew.xlog.XLog;
import com.inuker.bluetooth.library.search.SearchResult;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.bluetooth.BindDeviceInfo;
import com.xiaomi.mico.bluetooth.BluetoothScanner;
import com.xiaomi.mico.common.application.ApplicationConstants;
import com.xiaomi.mico.common.application.AreaCode;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.DisplayUtils;
import com.xiaomi.mico.common.widget.dialog.ChoiceDialog;
import com.xiaomi.mico.module.update.UpdateAssistantActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StepScanFound extends ViewStep {
    public static final String SCAN_RESULT_KEY = "scnaing_result";
    /**
     * Source value that, like SOURCE_SCAN_DEVICE_FIRST, makes onEnter reuse the cached results and
     * restore the saved index instead of starting a live scan.
     */
    public static final String BIND_DEVICE_INIT = "BindDeviceInit";

    @BindView(R.id.bind_device_step_scan_found_one) View viewFoundOne;
    @BindView(R.id.bind_device_step_scan_found_more) View viewFoundMore;
    @BindView(R.id.more_arrow) View viewMore;

    @BindView(R.id.image_device) ImageView deviceImageView;
    @BindView(R.id.devcie_name) TextView deviceName;
    @BindView(R.id.select_device) View selectDevice;

    @BindView(R.id.bluetooth_device_list) RecyclerView devciceList;


    /**
     * The adapter is given this same list in initViews, and onEnter refills it in place so the
     * adapter sees the new contents; the live scan callback instead replaces the field with the
     * scanner's list.
     */
    private ArrayList<SearchResult> searchResults;
    private DeviceAdapter adapter;
    /**
     * Set by onEnter and by a row click, and read by connectSelected; null until the first onEnter
     * that finds results, so a connect click before then does nothing.
     */
    private SearchResult selectedResult;
    /**
     * Position of selectedResult in the list; connectSelected saves it in BindDeviceInfo so a
     * later onEnter can select the same row again.
     */
    private int selectedIndex;
    /**
     * Stays null with the two-argument constructor, which sends onEnter down the live-scan branch.
     */
    private String source;

    public StepScanFound(StepListener context, ViewGroup containerView) {
        super(context, containerView);
        initViews();
    }

    public StepScanFound(StepListener context, ViewGroup containerView, String source) {
        super(context, containerView);
        this.source = source;
        initViews();
    }

    /**
     * Both constructors call this before any onEnter, because onEnter and the click handlers use
     * the bound views and the adapter set up here.
     */
    private void initViews() {
        inflateView(R.id.step_found, R.layout.bind_device_step_scan_found);
        ButterKnife.bind(this, getView());
        searchResults = new ArrayList<>();
        adapter = new DeviceAdapter(searchResults);

        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        devciceList.setLayoutManager(llm);
        devciceList.setHasFixedSize(true);
        // Every row gets a 10dp gap above it, converted to pixels for this screen.
        devciceList.addItemDecoration(new SpacingDecoration(DisplayUtils.dpToPx(getContext(), 10.0F)));
        devciceList.setAdapter(adapter);
    }

    @OnClick({R.id.select_device, R.id.step_device_scan_result_one_conn_btn, R.id.step_device_scan_result_more_conn_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            // Switches from the one-device summary to the full list; onEnter and the scan callback
            // enable this view only when more than one result exists.
            case R.id.select_device:
                viewFoundOne.setVisibility(View.GONE);
                viewFoundMore.setVisibility(View.VISIBLE);
                break;
            case R.id.step_device_scan_result_one_conn_btn:
            case R.id.step_device_scan_result_more_conn_btn:
                connectSelected();
                break;
        }
    }

    @Override
    public void onEnter(@NonNull HashMap<String, Object> parameter) {
        super.onEnter(parameter);
        searchResults.clear();
        // Snapshot of whatever the scanner already holds; no new scan has started at this point.
        searchResults.addAll(BluetoothScanner.getInstance().getSearchResults());
        // With no results the step leaves at once, before any index is read, so the
        // get(selectedIndex) below never runs on an empty list.
        if (searchResults.size() <= 0) {
            onExit();
            return;
        }
        // Defaults to the summary panel and the first result; the cached-results branch below may
        // override both.
        viewFoundOne.setVisibility(View.VISIBLE);
        viewFoundMore.setVisibility(View.GONE);
        selectedIndex = 0;
        // Any other source, including null, starts a live scan; the summary still shows the first
        // result from the snapshot taken above.
        if (!BIND_DEVICE_INIT.equals(source)
                && !"SOURCE_SCAN_DEVICE_FIRST".equals(source)) {
            BluetoothScanner.getInstance().startScan(new BluetoothScanner.ScanCallback() {
                @Override
                public void onDevicesFound(ArrayList<SearchResult> results) {
                    // The scanner's list replaces the field and is handed to the adapter as well,
                    // so later row positions refer to this list; the summary panel is not redrawn
                    // here.
                    searchResults = results;
                    selectDevice.setEnabled(searchResults.size() > 1);
                    adapter.setDevices(searchResults);
                    viewMore.setVisibility(results.size() > 1 ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onDeviceFound(SearchResult result) {
                }

                @Override
                public void onScanFinished() {
                }
            });
        } else {
            // A single cached result keeps the summary panel, while two or more open the list
            // panel right away.
            if (searchResults.size() == 1) {
                viewFoundOne.setVisibility(View.VISIBLE);
                viewFoundMore.setVisibility(View.GONE);
            } else {
                viewFoundOne.setVisibility(View.GONE);
                viewFoundMore.setVisibility(View.VISIBLE);
            }
            // Restore the previously selected device when it is still in range of the list
            int index = BindDeviceInfo.getInstance() != null ? BindDeviceInfo.getInstance().getSelectedIndex() : 0;
            // For example, a saved index of 3 against 2 results falls back to 0, while a saved 1
            // is kept.
            index = index >= searchResults.size() ? 0 : index;
            selectedIndex = index;
        }
        selectedResult = searchResults.get(selectedIndex);
        // Appending an empty string turns a null name into the text "null" rather than failing in
        // setText.
        deviceName.setText(selectedResult.getName() + "");
        selectDevice.setEnabled(searchResults.size() > 1);
        updateDeviceIcon(selectedResult, deviceImageView, true);
    }

    /**
     * Delegates to BindDeviceInfo; big is true for the summary image and false for list rows.
     */
    public static void updateDeviceIcon(SearchResult searchResult, ImageView deviceImageView, boolean big) {
        BindDeviceInfo.showDeviceInfo(searchResult, deviceImageView, big, null);
    }

    @Override
    public void onExit() {
        // Stops any live scan before handing control back to the flow; this runs on an empty
        // result, after a connect, and when the flow exits the step.
        BluetoothScanner.getInstance().stopScan();
        super.onExit();
    }

    /**
     * The checks run in a fixed order (Taiwan area, then region, then scan-record format), and the
     * first one that fails shows its dialog and keeps the user on this step.
     */
    public void connectSelected() {
        if (selectedResult == null) {
            return;
        }
        StatManger.INSTANCE.recordCountEvent(StatKey.INIT_PROCESS_FLOW, "process", "goto_config_network");
        // Built from the selected device's name, address and raw scan record, but made the shared
        // instance only after every check below has passed.
        BindDeviceInfo bluetoothManager = new BindDeviceInfo(selectedResult.getName(), selectedResult.getAddress(), selectedResult.scanRecord);

        // Both region checks are skipped entirely when region checking is turned off.
        if (ApplicationConstants.isRegionCheckEnabled()) {
            // A device reporting area 0 while the app's area code is Taiwan is refused with its
            // own dialog.
            if (bluetoothManager.getArea() == 0 && ApiConstants.isAreaCodeInTaiWan()) {
                showTaiwanDialog();
                return;
            }

            int region = bluetoothManager.getRegionFlag();
            // A nonzero region flag means the device declares a region, which must equal the
            // ordinal of the AreaCode matching the app's current area code.
            if (region != 0 && bluetoothManager.getRegion() != AreaCode.value(ApiConstants.getAreaCode().getCode()).ordinal()) {
                showRegionDialog();
                return;
            }
        }

        // A scan record in a format this build cannot bind leads to a dialog that offers to open
        // the update assistant.
        if (!BindDeviceInfo.isBindableData(selectedResult.scanRecord)) {
            showOldBluetoothDialog();
            return;
        }

        BindDeviceInfo.setInstance(bluetoothManager);
        // The index is saved along with the device so that returning to this step with a cached
        // source restores the same row.
        BindDeviceInfo.getInstance().setSelectedIndex(selectedIndex);
        // Drop any existing pairing with the device through the hidden BluetoothDevice API
        try {
            // Any failure here, such as the method not being present, is only logged, and the step
            // still exits.
            Method removeBond = selectedResult.device.getClass().getMethod("removeBond");
            removeBond.invoke(selectedResult.device);
        } catch (Exception e) {
            XLog.e(e);
        }
        onExit();
    }

    @Override
    public void onStepPause() {
        super.onStepPause();
        // Stops the scan that onEnter may have started so it does not keep running while the step
        // is paused.
        BluetoothScanner.getInstance().stopScan();
    }

    /**
     * Shown when the device's region does not match the app's region; it only informs the user and
     * blocks the connect.
     */
    private void showRegionDialog() {
        new ChoiceDialog.Builder(getContext())
            .setTitle(R.string.common_hint)
            .setMessage(R.string.area_mico_app_discord)
            .setNegativeButton(R.string.understand, null)
            .show();
    }

    /**
     * Shown for the Taiwan area case in connectSelected and also blocks the connect.
     */
    private void showTaiwanDialog() {
        new ChoiceDialog.Builder(getContext())
            .setTitle(R.string.common_hint)
            .setMessage(R.string.area_discord_mico_cn_app_tw)
            .setNegativeButton(R.string.understand, null)
            .show();
    }

    private void showOldBluetoothDialog() {
        new ChoiceDialog.Builder(getContext())
            .setTitle(R.string.common_hint)
            .setMessage(R.string.app_past_not_support_new_bluetooth)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.update_upgrade, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opens the update assistant screen on top of the current context.
                    Intent intent = new Intent(getContext(), UpdateAssistantActivity.class);
                    getContext().startActivity(intent);
                }
            })
            .show();
    }

    @Override
    public String getStepName() {
        return "StepScanFound";
    }

    /**
     * Inner class, so each row reads and writes the step's selectedResult, selectedIndex and
     * adapter directly.
     */
    class DeviceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.device_icon) ImageView icon;
        @BindView(R.id.device_name) TextView devcieName;
        @BindView(R.id.selected_state) View selected;
        private SearchResult result;
        private int position;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Stores the row's result and position for the click handler, and marks the row as
         * selected when its address equals the current selection's address.
         */
        public void bind(SearchResult result, int position) {
            this.result = result;
            this.position = position;
            devcieName.setText(result.getName() + "");
            if (selectedResult.getAddress().equals(result.getAddress())) {
                selected.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps every row the same size whether or not it is
                // marked.
                selected.setVisibility(View.INVISIBLE);
            }
            updateDeviceIcon(result, icon, false);
        }

        @OnClick(R.id.item_root)
        public void onViewClicked() {
            // Updates the shared selection, then redraws every row so the old marker clears and
            // the new one appears.
            selectedResult = result;
            selectedIndex = position;
            adapter.notifyDataSetChanged();
        }
    }

    class DeviceAdapter extends RecyclerView.Adapter<DeviceViewHolder> {
        List<SearchResult> devices;

        public DeviceAdapter(List<SearchResult> devices) {
            this.devices = devices;
        }

        /**
         * Swaps in a new backing list and redraws all rows; used by the live scan callback.
         */
        public void setDevices(List<SearchResult> devices) {
            this.devices = devices;
            notifyDataSetChanged();
        }

        @Override
        public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_bluetooth_scaning_item, null);
            return new DeviceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(DeviceViewHolder holder, int position) {
            holder.bind(devices.get(position), position);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty instead of failing.
            return devices == null ? 0 : devices.size();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    /**
     * Adds a fixed top gap to every row and no other margins.
     */
    class SpacingDecoration extends RecyclerView.ItemDecoration {
        int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = 0;
            // The first row gets the gap too, so the list starts spacing pixels below its top
            // edge.
            outRect.top = this.spacing;
        }
    }
}
