/*
 * Flow step shown when the Bluetooth scan finds no device. It inflates its layout and records a
 * not-found count event each time it is constructed. The rescan button stops the scanner, exits
 * the step and records a retry event. The help link opens the help page in the in-app web activity
 * and records a help event.
 */
package com.xiaomi.mico.bluetooth.step;

import flow.StepListener;
import flow.ViewStep;

import android.content.Intent;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvishew.xlog.XLog;
import com.xiaomi.mico.R;
import com.xiaomi.mico.bluetooth.BluetoothScanner;
import com.xiaomi.mico.bluetooth.BluetoothHelpUrls;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.tool.embedded.activity.CommonWebActivity;

public class StepScanNotFound extends ViewStep {
    public StepScanNotFound(StepListener context, ViewGroup containerView) {
        super(context, containerView);
        inflateView(R.id.step_not_found, R.layout.bind_device_step_scan_not_found);
        ButterKnife.bind(this, getView());
        // The count is recorded in the constructor, so each time a step instance is built counts
        // as one not-found event.
        StatManger.INSTANCE.recordCountEvent(StatKey.INIT_PROCESS_FLOW, "process", "bluetooth_scan_notfound");
    }

    @OnClick(R.id.step_device_scan_result_rescan_btn)
    public void onClick() {
        // The scan is stopped before onExit, so whatever step the flow shows next starts from a
        // stopped scanner.
        BluetoothScanner.getInstance().stopScan();
        onExit();
        StatManger.INSTANCE.recordCountEvent(StatKey.INIT_PROCESS_FLOW, "process", "bluetooth_scan_retry");
    }

    @OnClick(R.id.scan_not_found_help)
    public void onViewClicked() {
        // Opens the Bluetooth set-up help page in the in-app web page, titled with common_help.
        String url = BluetoothHelpUrls.getBluetoothHelpUrl();
        // Logs the resolved URL at verbose level before it is opened.
        XLog.v("url=" + url);
        Intent intent = CommonWebActivity.createIntent(getContext(), getContext().getString(R.string.common_help), url, false);
        getContext().startActivity(intent);
        // The help event is recorded after the activity has been started.
        StatManger.INSTANCE.recordCountEvent(StatKey.INIT_PROCESS_FLOW, "process", "bluetooth_scan_help");
    }

    @Override
    public String getStepName() {
        return "StepScanNotFound";
    }
}
