/*
 * A set-up step that shows help for account authorization and offers a button that opens the QR
 * scan screen, then waits for the scan's AuthResultEvent on the event bus. The outcome is written
 * under StepAuth.ACTION_KEY in the step params before the step exits. The subscription lasts from
 * onEnter to onExit, so results are only taken while the step is shown.
 */
package com.xiaomi.mico.bluetooth.step;

import flow.StepListener;
import flow.ViewStep;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvishew.xlog.XLog;
import com.xiaomi.mico.R;
import com.xiaomi.mico.bluetooth.AuthResultEvent;
import com.xiaomi.mico.bluetooth.BindDeviceInfo;
import com.xiaomi.mico.bluetooth.QRScanAuthActivity;
import com.xiaomi.mico.common.widget.TitleBar;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StepAccountAuthHelp extends ViewStep {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    public StepAccountAuthHelp(StepListener context, ViewGroup container) {
        super(context, container);
        inflateView(R.id.step_auth_help, R.layout.activity_account_auth_help);
        ButterKnife.bind(this, getView());
        // Leaving through the title bar's left icon counts as a failed authorization, not a
        // cancel.
        titleBar.setOnLeftIconClickListener(new TitleBar.OnLeftIconClickListener() {
            @Override
            public void onLeftIconClick() {
                getParams().put(StepAuth.ACTION_KEY,
                        StepAuth.ACTION_FAIL);
                onExit();
            }
        });
    }

    @Override
    public void onExit() {
        super.onExit();
        // Undoes the registration made in onEnter; onExit also runs after a result arrives, which
        // ends the subscription there.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.scan_qr)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scan_qr:
                Intent intent = new Intent(getContext(), QRScanAuthActivity.class);
                // The scan screen reports the device set-up's authorization under this flag.
                intent.putExtra("FOR_DEVICE_INIT", true);
                getContext().startActivity(intent);
                break;
        }
    }

    @Override
    public void onEnter(@NonNull HashMap<String, Object> sharedMap) {
        super.onEnter(sharedMap);
        // Registered here rather than in the constructor, so events are only received between
        // entering and exiting the step.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQrAuthResult(AuthResultEvent event) {
        // The result is flagged on the shared bind info before it is acted on; a missing instance
        // only skips the flag.
        if (BindDeviceInfo.getInstance() != null) {
            BindDeviceInfo.getInstance().setAuthResultReceived(true);
        }
        // The event's success flag alone picks ACTION_DONE or ACTION_FAIL, and both paths exit the
        // step.
        if (event.success) {
            XLog.d("qr auth success handleQRAhthResponse");
            getParams().put(StepAuth.ACTION_KEY,
                    StepAuth.ACTION_DONE);
        } else {
            XLog.d("qr auth success handleQRAhthResponse");
            getParams().put(StepAuth.ACTION_KEY,
                    StepAuth.ACTION_FAIL);
        }
        onExit();
    }

    @Override public String getStepName() {
        return "StepAccountAuthHelp";
    }

}
