/*
 * Shows a bottom-anchored dialog offering one Bluetooth device found by a scan, and acts on the
 * user's choice. scanForDevices starts a scan whose callback filters each found device and calls
 * showPopup for the first device that passes. showPopup inflates this view, fills it through
 * showDevice and wraps it in an AlertDialog. Each button runs its action through onViewClicked,
 * then closes the dialog. The static currentPopup links the scan callback to the open popup, so
 * that later results refresh it instead of opening another.
 */
package com.xiaomi.mico.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvishew.xlog.XLog;
import com.inuker.bluetooth.library.search.SearchResult;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.AccountManager;
import com.xiaomi.mico.bluetooth.BindDeviceInitActivity;
import com.xiaomi.mico.bluetooth.BindDeviceScanActivity;
import com.xiaomi.mico.bluetooth.BluetoothManager;
import com.xiaomi.mico.bluetooth.BluetoothScanner;
import com.xiaomi.mico.bluetooth.ScanRecordParser;
import com.xiaomi.mico.bluetooth.step.StepScanFound;
import com.xiaomi.mico.common.application.ApplicationConstants;
import com.xiaomi.mico.common.application.DeviceRegistry;
import com.xiaomi.mico.common.util.DisplayUtils;

import java.util.ArrayList;

public class ScanMicoDevicePopupView extends LinearLayout {
    @BindView(R.id.image_device)
    ImageView deviceImageView;

    @BindView(R.id.devcie_name)
    TextView deviceName;

    @BindView(R.id.select_device)
    View selectDevice;

    /**
     * Visible only while refreshMoreArrow sees more than one scan result; selectDevice is enabled
     * under the same rule.
     */
    @BindView(R.id.more_arrow)
    View moreArrow;

    //弹框中显示的设备
    private SearchResult searchResult;

    public ScanMicoDevicePopupView(Context context) {
        super(context);
    }

    public ScanMicoDevicePopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScanMicoDevicePopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The @BindView fields stay null until this bind runs, so showDevice only works on a fully
        // inflated view, as in showPopup.
        ButterKnife.bind(this);
    }

    /**
     * Stores the result for the later button actions. A null result only updates the arrow and
     * leaves the name and icon as they were, and the "" prefix turns a null a() into the text
     * "null".
     */
    public void showDevice(SearchResult result) {
        this.searchResult = result;
        refreshMoreArrow();
        if (searchResult != null) {
            deviceName.setText("" + searchResult.a());
            StepScanFound.showDeviceIcon(searchResult, deviceImageView, true);
        }
    }

    /**
     * Reads the scanner's current result list on every call. A null list or one with 0 or 1
     * entries hides the arrow and disables selectDevice; 2 or more shows and enables both.
     */
    public void refreshMoreArrow() {
        ArrayList<SearchResult> searchResults = BluetoothScanner.getInstance().getScanResults();
        //搜索到多个设备时才允许选择其他设备
        if (searchResults != null && searchResults.size() > 1) {
            moreArrow.setVisibility(VISIBLE);
            selectDevice.setEnabled(true);
        } else {
            moreArrow.setVisibility(GONE);
            selectDevice.setEnabled(false);
        }
    }

    private AlertDialog dialog;

    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Each branch runs its action first, then dismisses the dialog if it is showing and clears
     * currentPopup. select_device clicks only arrive while refreshMoreArrow has enabled it.
     */
    @OnClick({R.id.btn_setwifi, R.id.select_device, R.id.bind_ignore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bind_ignore: {
                ignoreDevice();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    currentPopup = null;
                }
                break;
            }
            case R.id.btn_setwifi: {
                startBindInit();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    currentPopup = null;
                }
                break;
            }
            case R.id.select_device: {
                startScanActivity();

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    currentPopup = null;
                }
                break;
            }
        }
    }

    /**
     * 忽略弹框中的设备
     */
    private void ignoreDevice() {
        // With no device shown there is nothing to ignore; otherwise the value of b() is what the
        // registry stores and what isIgnoredDevice is later checked against.
        if (searchResult == null) {
            return;
        }
        DeviceRegistry.addIgnoredDevice(searchResult.b());
    }

    /**
     * 启动设备搜索界面
     */
    private void startScanActivity() {
        Intent intent = new Intent(getContext(), BindDeviceScanActivity.class);
        // The SOURCE extra tells the scan screen which entry point launched it.
        intent.putExtra("SOURCE", "SOURCE_SCAN_DEVICE_FIRST");
        getContext().startActivity(intent);
    }

    /**
     * 启动配网界面
     */
    private void startBindInit() {
        if (searchResult == null) {
            return;
        }
        // Takes the entry keyed 0xFF from the parsed d and casts it to byte[]; together with a()
        // and b() it builds the manager that every check below reads.
        byte[] result = (byte[]) ScanRecordParser.parse(searchResult.d).get(0xFF);
        BluetoothManager bluetoothManager = new BluetoothManager(searchResult.a(),
                searchResult.b(), result);
        // When account checks are on, the launch is silently dropped in two cases: status 0 while
        // in guest mode, or a nonzero account flag with an owner id other than the signed-in
        // user's (for example flag 1, owner 100, user 200).
        if (ApplicationConstants.shouldCheckAccount()) {
            if (bluetoothManager.getStatus() == 0 && AccountManager.isGuestMode()) {
                return;
            }
            //蓝牙扫描到的设备非当前账号数据，不处理
            if (bluetoothManager.getAccountFlag() != 0 && bluetoothManager.getOwnerId() != AccountManager.getAccount().getUserId()) {
                return;
            }
        }
        if (!bluetoothManager.isValid()) {
            return;
        }
        // The manager becomes current only after passing every check, just before the init screen
        // starts.
        BluetoothManager.setCurrent(bluetoothManager);
        Intent intent = new Intent(getContext(), BindDeviceInitActivity.class);
        // Needed because getContext() may not be an Activity, and Android requires a new task to
        // start an activity from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /**
     * The popup from the most recent showPopup call, or null after it is closed; the scan callback
     * uses it to refresh the arrow.
     */
    private static ScanMicoDevicePopupView currentPopup = null;

    private static boolean popupShown;

    public static void showPopup(Context context, SearchResult result) {
        // Inflated without a parent, so the layout's root must be this class or the cast fails.
        currentPopup = (ScanMicoDevicePopupView) LayoutInflater.from(context)
                .inflate(R.layout.scan_mico_device_popup_view, null);
        currentPopup.showDevice(result);

        AlertDialog dialog = new AlertDialog.Builder(context).setView(currentPopup).create();

        final int sideMargin = DisplayUtils.dp2px(context, 34.0F);
        final int horizontalMargin = DisplayUtils.dp2px(context, 16.0F);

        // The InsetDrawable pads the transparent window background by sideMargin on every side,
        // keeping the content that far from the window edges.
        dialog.getWindow().setBackgroundDrawable(new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), sideMargin));
        // Touches outside do not close the dialog, so it normally ends through one of the buttons.
        dialog.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // horizontalMargin is a fraction of screen width, not pixels: if dp2px returns 48 on a
        // 1080 px wide screen, the margin is 48 / 1080 ≈ 0.044.
        layoutParams.horizontalMargin = (float) horizontalMargin
                / context.getResources().getDisplayMetrics().widthPixels;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        currentPopup.setDialog(dialog);
        // Captured so that dismissing an older dialog does not clear a newer popup that has since
        // replaced currentPopup.
        final ScanMicoDevicePopupView popup = currentPopup;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (currentPopup == popup) {
                    currentPopup = null;
                }
            }
        });
        dialog.show();
    }

    public static void scanForDevices(final Context context) {
        // No scan starts in guest mode or with Bluetooth off.
        if (AccountManager.isGuestMode()) {
            return;
        }
        if (!BluetoothScanner.getInstance().isBluetoothEnabled()) {
            return;
        }
        //从扫描开始到停止这段时间内，最多显示一个弹窗
        BluetoothScanner.getInstance().setScanCallback(new BluetoothScanner.ScanCallback() {

            // Belongs to this callback instance, so each call to scanForDevices allows at most one
            // popup.
            private boolean shown;

            @Override
            public void onScanResults(ArrayList<SearchResult> scanResults) {

            }

            @Override
            public void onScanStopped() {

            }

            @Override
            public void onDeviceFound(SearchResult result) {
                // Filters run in order: foreign owner, invalid manager, ignored device. Only a
                // device that passes all three sets shown. Unlike startBindInit, the owner check
                // here does not depend on shouldCheckAccount.
                if (!shown) {
                    //本次扫描还没有弹框时才弹框，否则只刷新已有弹框
                    byte[] bytes = (byte[]) ScanRecordParser.parse(result.d).get(0xFF);
                    BluetoothManager bluetoothManager = new BluetoothManager(result.a(),
                            result.b(), bytes);
                    //蓝牙扫描到的设备非当前账号数据，不处理
                    if (bluetoothManager.getAccountFlag() != 0 && bluetoothManager.getOwnerId() != AccountManager.getAccount().getUserId()) {
                        return;
                    }
                    if (!bluetoothManager.isValid()) {
                        return;
                    }
                    XLog.d("Mico.ble onDeviceFound=" + result.b());
                    if (DeviceRegistry.isIgnoredDevice(result.b())) {
                        return;
                    }
                    if (result != null) {
                        showPopup(context, result);
                        shown = true;
                    }
                } else {
                    // Once a popup is up, later finds only recompute its arrow from the scanner's
                    // current list.
                    if (currentPopup != null) {
                        currentPopup.refreshMoreArrow();
                    }
                }
            }
        });
        // Passes 5000 to startScan.
        BluetoothScanner.getInstance().startScan(5 * 1000);
    }

}
