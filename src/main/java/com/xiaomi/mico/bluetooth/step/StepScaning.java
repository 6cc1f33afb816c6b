/*
 * Runs a flow step that plays a scanning animation while BluetoothScanner streams search results,
 * collecting each distinct result. When the scan completes or fails, the collected list goes into
 * the step params under SCAN_DEVICE_LIST_KEY and onExit stops the animation. The next step reads
 * the list from those params.
 */
package com.xiaomi.mico.bluetooth.step;

import flow.ViewStep;
import flow.StepHost;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.xiaomi.mico.R;
import com.xiaomi.mico.bluetooth.BluetoothScanner;

import com.inuker.bluetooth.library.search.SearchResult;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class StepScaning extends ViewStep {
    public static final String SCAN_DEVICE_LIST_KEY = "SCAN_DEVICE_LIST";

    @BindView(R.id.animation_view)
    LottieAnimationView mAnimationView;

    private Logger logger = XLog.tag("MICO.ble").build();
    /**
     * Results accumulate here and the same list object is handed to the params, not a copy.
     */
    private ArrayList<SearchResult> devices = new ArrayList<>();
    private boolean autoAdvance;

    public StepScaning(StepHost activity, ViewGroup parent, boolean autoAdvance) {
        super(activity, parent);
        inflateView(R.id.step_scaning, R.layout.bind_device_step_scaning);
        ButterKnife.bind(this, getView());
        this.autoAdvance = autoAdvance;
    }

    @Override
    public String getStepName() {
        return "StepScaning";
    }

    @Override
    public void onEnter(@NonNull HashMap<String, Object> args) {
        super.onEnter(args);
        // The cast makes this a float division giving about 0.333; plain 1 / 3 would be integer
        // division and give 0.
        mAnimationView.setScale((float) 1 / 3);
        mAnimationView.playAnimation();

        // observeOn moves every callback to the main thread, so the list and the animation view
        // are only touched there.
        BluetoothScanner.getInstance().scan()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SearchResult>() {
                    @Override
                    public void call(SearchResult device) {
                        // Duplicates are filtered with contains, so SearchResult's own equality
                        // decides whether two reports are the same device.
                        if (!devices.contains(device)) {
                            logger.i("Found Valid Soundbox %s %s", device.getName(), device.getAddress());
                            devices.add(device);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On a scan error, keep whatever was found so far and leave the step.
                        logger.w("Scan failed %s", throwable);
                        getParams().put(SCAN_DEVICE_LIST_KEY, devices);
                        onExit();
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // On normal completion the full list is published before leaving the step,
                        // the same way the error path does.
                        getParams().put(SCAN_DEVICE_LIST_KEY, devices);
                        onExit();
                    }
                });
    }

    @Override
    public void onExit() {
        // Cancelling stops the animation started in onEnter, whichever way the step ends.
        super.onExit();
        mAnimationView.cancelAnimation();
    }
}
