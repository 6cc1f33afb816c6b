/*
 * Shows a closing screen for one key. newInstance packs its inputs into a Bundle, and onCreateView
 * reads them back before initViews fills the hint with the key name and wires three buttons.
 * Preview sends the key's code through IoTManager and toasts the outcome. Finish either posts
 * EventBus events or asks the host IRDeviceLearnActivity to show IRSingleMatchSucceedFragment,
 * depending on the two flags. Set just finishes the host.
 */
package com.xiaomi.mico.infrared.fragment;

import logging.Logger3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.IoTManager;
import com.xiaomi.mico.api.model.BaseResponse;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.infrared.activity.IRDeviceLearnActivity;
import com.xiaomi.mico.infrared.event.IR4RNCloseKeysLearnPanelEvent;
import com.xiaomi.mico.infrared.event.IRSingleMatchSucceedEvent;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IRDeviceFinishFragment extends BaseFragment {
    @BindView(R.id.hint_tv)
    TextView hintTv;
    @BindView(R.id.preview_btn)
    TextView previewBtn;
    @BindView(R.id.finish_btn)
    TextView finishBtn;
    @BindView(R.id.set_btn)
    TextView setBtn;

    /**
     * Flags from the arguments that choose what finish does; oneStepMatch is tested before isEdit,
     * so it wins when both are true.
     */
    private boolean isEdit;
    private boolean oneStepMatch;
    /**
     * 0 when absent from the arguments; initViews hides the set button in that case.
     */
    private long categoryId;
    private String categoryName;
    private String controllerId;
    private String keyName;
    private long keyId;

    private void onPreviewClicked(View v) {
        //预览，发码
        sendKeyCode();
    }

    /**
     * The event branches do not change the screen from here; only the last branch navigates, and
     * it needs the host to be an IRDeviceLearnActivity.
     */
    private void onFinishClicked(View v) {
        if (oneStepMatch) {
            EventBus.getDefault().post(new IR4RNCloseKeysLearnPanelEvent());
            EventBus.getDefault().post(new IRSingleMatchSucceedEvent());
        } else if (isEdit) {
            //编辑
            EventBus.getDefault().post(new IRSingleMatchSucceedEvent());
        } else {
            ((IRDeviceLearnActivity) getHostActivity()).showFragment(IRSingleMatchSucceedFragment.newInstance(controllerId, categoryName));
        }
    }

    private void onSetClicked(View v) {
        getHostActivity().finish();
    }

    /**
     * Argument keys written here must match those read in onCreateView; keyName feeds the hint,
     * and controllerId with keyId address the preview send.
     */
    public static IRDeviceFinishFragment newInstance(long categoryId, String categoryName, String controllerId, long keyId, String keyName, boolean isEdit, boolean oneStepMatch) {
        IRDeviceFinishFragment fragment = new IRDeviceFinishFragment();
        Bundle args = new Bundle();
        args.putLong("EXTRA_CATEGORY_ID", categoryId);
        args.putString("EXTRA_CATEGORY_NAME", categoryName);
        args.putString("EXTRA_CONTROLLER_ID", controllerId);
        args.putLong("EXTRA_KEY_ID", keyId);
        args.putString("EXTRA_KEY_NAME", keyName);
        args.putBoolean("EXTRA_IS_EDIT", isEdit);
        args.putBoolean("EXTRA_IS_ONE_STEP_MATCH", oneStepMatch);
        fragment.setArguments(args);
        return fragment;
    }

    private void sendKeyCode() {
        // The network call runs on an io thread, and results land on the main thread, where the
        // toasts are shown.
        IoTManager.getManager().sendControllerKeyCode(controllerId, keyId, BaseResponse.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Any nonzero code other than -7, and any thrown error, ends in the same
                    // key-code error toast.
                    if (response.code == 0) {
                        //预览发码成功
                        ToastUtil.showToastResId(R.string.service_ir_succeed_preview);
                    } else if (response.code == -7) {
                        //延迟很高
                        ToastUtil.showToastResId(R.string.speaker_lan_control_latency_error);
                    } else {
                        //发码错误
                        ToastUtil.showToastResId(R.string.service_ir_error_key_code);
                    }
                }, error -> {
                    //预览发码失败
                    Logger3.error(error);
                    ToastUtil.showToastResId(R.string.service_ir_error_key_code);
                });
    }

    private void initViews() {
        hintTv.setText(getString(R.string.service_ir_finish_hint, keyName));
        previewBtn.setOnClickListener(this::onPreviewClicked);
        finishBtn.setOnClickListener(this::onFinishClicked);
        setBtn.setOnClickListener(this::onSetClicked);

        if (categoryId == 0) {
            setBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ir_device_learn_finish, container, false);
        ButterKnife.bind(this, view);
        // Without arguments every field keeps its default (false, 0, null), so the set button is
        // hidden and the hint is formatted with a null key name.
        if (getArguments() != null) {
            oneStepMatch = getArguments().getBoolean("EXTRA_IS_ONE_STEP_MATCH", false);
            isEdit = getArguments().getBoolean("EXTRA_IS_EDIT", false);
            categoryId = getArguments().getLong("EXTRA_CATEGORY_ID", 0L);
            categoryName = getArguments().getString("EXTRA_CATEGORY_NAME");
            controllerId = getArguments().getString("EXTRA_CONTROLLER_ID");
            keyId = getArguments().getLong("EXTRA_KEY_ID");
            keyName = getArguments().getString("EXTRA_KEY_NAME");
        }
        initViews();
        return view;
    }
}
