/*
 * Asks the user whether the infrared code just sent made the device respond, with succeed, fail
 * and retry buttons. Hint and button texts come from the arguments and fall back to string
 * resources when empty. Succeed and fail post an IRSingleMatchResultEvent on the default EventBus
 * and then ask the host to remove this fragment. Retry asks the host to refresh instead. The host
 * activity must be an IRSingleMatchActivity, because getActivity() is cast to it in each handler.
 */
package com.xiaomi.mico.infrared.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.infrared.activity.IRSingleMatchActivity;
import com.xiaomi.mico.infrared.event.IRSingleMatchResultEvent;

import org.greenrobot.eventbus.EventBus;

public class IRSingleMatchChooseFragment extends BaseFragment {

    /**
     * Formatted into hintTv2. It stays 0 when no arguments were given.
     */
    private int controllerNumber;
    /**
     * Replaces the default first hint when it is non-empty.
     */
    private String tipsAfterOperate;
    /**
     * Custom texts for the two answer buttons; a null or empty value falls back to a default
     * string.
     */
    private String successOperation;
    private String failedOperation;
    /**
     * Used only in the default first hint, when tipsAfterOperate is empty.
     */
    private String categoryName;

    /**
     * Retry posts no event; the host just refreshes.
     */
    private void onRetryClick(View view) {
        ((IRSingleMatchActivity) getActivity()).refreshFragment();
    }

    private void onSucceedClick(View view) {
        // The result is posted before the fragment is removed, while getActivity() still returns
        // the host.
        EventBus.getDefault().post(new IRSingleMatchResultEvent(true));
        ((IRSingleMatchActivity) getActivity()).removeFragment(this);
    }

    private void onFailedClick(View view) {
        EventBus.getDefault().post(new IRSingleMatchResultEvent(false));
        ((IRSingleMatchActivity) getActivity()).removeFragment(this);
    }

    @BindView(R.id.hintTv1) TextView hintTv1;
    @BindView(R.id.hintTv2) TextView hintTv2;
    @BindView(R.id.hintTv3) TextView hintTv3;
    @BindView(R.id.succeedBtn) TextView succeedBtn;
    @BindView(R.id.failedBtn) TextView failedBtn;
    @BindView(R.id.retryBtn) TextView retryBtn;

    /**
     * The argument keys must match the ones read in onCreateView.
     */
    public static IRSingleMatchChooseFragment newInstance(int controllerNumber, String categoryName, String tipsAfterOperate, String successOperation, String failedOperation) {
        IRSingleMatchChooseFragment fragment = new IRSingleMatchChooseFragment();
        Bundle args = new Bundle();
        args.putInt("EXTRA_CONTROLLER_NUMBER", controllerNumber);
        args.putString("EXTRA_CATEGORY_NAME", categoryName);
        args.putString("EXTRA_TIPS_AFTER_OPERATE", tipsAfterOperate);
        args.putString("EXTRA_SUCCESS_OPERATION", successOperation);
        args.putString("EXTRA_FAILED_OPERATION", failedOperation);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View layout = inflater.inflate(R.layout.fragment_ir_single_match_choose, container, false);
        ButterKnife.bind(this,layout);

        if (getArguments() != null) {
            // getInt returns 0 when the key is absent.
            controllerNumber = getArguments().getInt("EXTRA_CONTROLLER_NUMBER");
            tipsAfterOperate = getArguments().getString("EXTRA_TIPS_AFTER_OPERATE");
            successOperation = getArguments().getString("EXTRA_SUCCESS_OPERATION");
            failedOperation = getArguments().getString("EXTRA_FAILED_OPERATION");
            categoryName = getArguments().getString("EXTRA_CATEGORY_NAME");
        }

        // Runs after the arguments are read, because every text depends on them.
        initViews();

        return layout;
    }

    private void initViews() {
        hintTv2.setText(getString(R.string.mijiach_operate_this_device, controllerNumber));
        // TextUtils.isEmpty treats both null and "" as missing, so either one selects the
        // formatted default with categoryName.
        hintTv1.setText(TextUtils.isEmpty(tipsAfterOperate) ? getString(R.string.mijiach_operate_this_first, categoryName) : tipsAfterOperate);
        // The third hint is always hidden on this screen.
        hintTv3.setVisibility(View.GONE);
        succeedBtn.setText(TextUtils.isEmpty(successOperation) ? getString(R.string.mijiach_yes_ir_work_well) : successOperation);
        failedBtn.setText(TextUtils.isEmpty(failedOperation) ? getString(R.string.mijiach_no_ir_not_work_well) : failedOperation);
        failedBtn.setOnClickListener(this::onFailedClick);
        succeedBtn.setOnClickListener(this::onSucceedClick);
        retryBtn.setOnClickListener(this::onRetryClick);
    }
}
