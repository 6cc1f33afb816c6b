/*
 * Shows the failure screen after the save step. On entry it displays the error text StepSave
 * stored under SAVE_ERROR_MESSAGE_KEY. Its buttons leave the step, open the feedback screen, or
 * open help pages in the in-app web view. The tappable "solution" text is built once in the
 * constructor.
 */
package com.xiaomi.mico.bluetooth.step;

import flow.StepListener;
import flow.ViewStep;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.bluetooth.BluetoothHelpUrls;
import mico.schema.SchemaRouter;
import com.xiaomi.mico.common.util.ObjectUtils;
import com.xiaomi.mico.module.feedback.FeedbackInputActivityV3;
import com.xiaomi.mico.tool.embedded.activity.CommonWebActivity;

import java.util.HashMap;

public class StepSaveFail extends ViewStep {

    @BindView(R.id.error_msg)
    TextView errorMsg;

    @BindView(R.id.error_solution)
    TextView errorSolution;

    public StepSaveFail(StepListener context, ViewGroup parent) {
        super(context, parent);

        inflateView(R.id.step_save_fail, R.layout.activity_guide_save_fail);

        ButterKnife.bind(this, getView());
        // The solution text is coloured with smart_device_bg and given a transparent highlight. A
        // tap opens a fixed forum page in CommonWebActivity with an empty title.
        SpannableStringBuilder builder = ObjectUtils.buildClickableSpan(getActivity().getString(R.string.bind_device_save_fail_solution), getActivity().getResources().getColor(R.color.smart_device_bg), Color.parseColor("#00000000"), true,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().startActivity(CommonWebActivity.createIntent(getActivity(), "", "http://forum.example/t-14755234", false));
                    }
                });
        errorSolution.setText(builder);
        // Without LinkMovementMethod the TextView does not pass taps to the clickable span.
        errorSolution.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onEnter(@NonNull HashMap<String, Object> map) {
        super.onEnter(map);

        // The text is replaced only when StepSave left a message. Otherwise the label keeps its
        // current text.
        if (map.containsKey(StepSave.SAVE_ERROR_MESSAGE_KEY)) {
            String errorMessage = (String) map.get(StepSave.SAVE_ERROR_MESSAGE_KEY);
            errorMsg.setText(errorMessage);
        }
    }

    @OnClick(R.id.step_save_fail_btn)
    public void onClick() {
        // Leaving the step hands control back to the flow, which decides what comes next.
        onExit();
    }

    @OnClick(R.id.step_save_report_btn)
    public void onReportError() {
        // Opens the feedback form as a separate activity; the step stays on screen behind it.
        getActivity().startActivity(new Intent(getActivity(), FeedbackInputActivityV3.class));
    }

    @Override
    public String getStepName() {
        return "StepSaveFail";
    }

    @OnClick(R.id.help)
    public void onViewClicked() {
        // Opens the Bluetooth set-up help page in the in-app web view.
        String url = BluetoothHelpUrls.getBluetoothHelpUrl();
        Intent intent = CommonWebActivity.createIntent(getActivity(), getActivity().getString(R.string.common_help), url, false);
        getActivity().startActivity(intent);
    }
}
