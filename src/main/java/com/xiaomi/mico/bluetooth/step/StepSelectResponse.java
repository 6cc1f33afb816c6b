/*
 * Asks the user to keep or cancel the response setting and sends the choice to the server before
 * leaving the step. The constructor loads the account profile, whose hasResponse value sets the
 * default choice and decides which of two cancel rows is shown. The top row appears when
 * hasResponse is false or the load fails; the bottom row appears otherwise. Row clicks flip
 * keepSelected and the checkbox images. The skip and submit buttons record a stat, send the choice
 * and exit.
 */
package com.xiaomi.mico.bluetooth.step;

import flow.StepListener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Profile;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.application.SpeakerManager;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.ToastUtil;

public class StepSelectResponse extends BaseConfigStep {
    public static final String TAG = StepSelectResponse.class.getSimpleName();
    private final Logger LOG = XLog.tag(StepSelectResponse.class.getSimpleName()).build();
    /**
     * True when the keep option is chosen. It is set from the loaded profile and then by row
     * clicks, and stays false until the load finishes.
     */
    private boolean keepSelected;
    /**
     * True when the bottom cancel row is the one shown, so a keep click unchecks that row's
     * checkbox instead of the top one.
     */
    private boolean bottomLayoutVisible;
    /**
     * Set by any row click. Submit refuses to save until it is true, while skip saves regardless.
     */
    private boolean userChanged;

    @BindView(R.id.keep_response_root)
    View keepResponseView;
    @BindView(R.id.cancel_response_root)
    View cancelResponseView;
    @BindView(R.id.cancel_response_root_b)
    View cancelResponseBottomView;

    @BindView(R.id.keep_response_checkbox)
    ImageView keepResponse;
    @BindView(R.id.cancel_response_checkbox)
    ImageView cancelResponse;
    @BindView(R.id.cancel_response_checkbox_b)
    ImageView cancelResponseBottom;

    public StepSelectResponse(StepListener context, ViewGroup container) {
        super(context, container);
        inflateView(R.id.step_select_response, R.layout.activity_guide_select_response);
        ButterKnife.bind(this, getView());

        // Started before the page-shown stat is recorded; its result arrives later through the
        // callback.
        loadResponseStatus();

        StatManger.INSTANCE.recordCountEvent(StatKey.CANCEL_ANSWER_PAGE_SHWO);
    }

    @OnClick({R.id.cancel_response_root, R.id.keep_response_root, R.id.cancel_response_root_b})
    public void onClickBox(View v) {
        // Any row click counts as a change, even a click on the option that is already selected.
        userChanged = true;
        switch (v.getId()) {
            case R.id.cancel_response_root:
                keepSelected = false;
                updateCheckboxes(cancelResponse, keepResponse);
                break;
            case R.id.cancel_response_root_b:
                keepSelected = false;
                updateCheckboxes(cancelResponseBottom, keepResponse);
                break;
            case R.id.keep_response_root:
                keepSelected = true;
                // Only one cancel row is visible, as chosen in loadResponseStatus, so this picks
                // that row's checkbox to uncheck.
                updateCheckboxes(keepResponse, bottomLayoutVisible? cancelResponseBottom : cancelResponse);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.skip_btn, R.id.submit_btn})
    public void onClickBtn(View v) {
        switch (v.getId()) {
            case R.id.skip_btn:
                // The stat reports status off when keepSelected is true and on when it is false.
                // Skip saves whatever keepSelected holds, which is the loaded default if the user
                // clicked nothing.
                StatManger.INSTANCE.recordCountEvent(StatKey.CANCEL_ANSWER_INIT_CLICK, "status", keepSelected? "off" : "on", "rom_model", SpeakerManager.getInstance().getCurrentHardware());

                saveResponseStatus(keepSelected);
                onExit();
                break;
            case R.id.submit_btn:
                // Without a row click, submit only shows a toast and the step stays open.
                if (userChanged) {
                    StatManger.INSTANCE.recordCountEvent(StatKey.CANCEL_ANSWER_INIT_CLICK, "status", keepSelected? "off" : "on", "rom_model", SpeakerManager.getInstance().getCurrentHardware());

                    // The save is not awaited: onExit runs at once, and a failed save is only
                    // logged.
                    saveResponseStatus(keepSelected);
                    onExit();
                } else {
                    ToastUtil.showToastResIdWithContext(getActivity(), R.string.bind_select_response_not);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Changes only the two given images; the third checkbox keeps its current image.
     */
    private void updateCheckboxes(ImageView checked, ImageView unchecked) {
        checked.setImageResource(R.drawable.icon_checkbox_highlight);
        unchecked.setImageResource(R.drawable.icon_checkbox_unselected);
    }

    private void loadResponseStatus() {
        showLoading();
        ApiHelper.getProfileMiPass(new ApiRequest.Listener<Profile>() {
            @Override
            public void onSuccess(Profile result) {
                hideLoading();
                Boolean hasResponse = result.hasResponse;
                // Example: hasResponse false gives keepSelected false and shows the top cancel row
                // and the keep row. True or null gives keepSelected true, shows the keep row and
                // the bottom cancel row, and sets bottomLayoutVisible.
                if (hasResponse != null && !hasResponse) {
                    keepSelected = false;
                    cancelResponseView.setVisibility(View.VISIBLE);
                    keepResponseView.setVisibility(View.VISIBLE);
                } else {
                    keepSelected = true;
                    keepResponseView.setVisibility(View.VISIBLE);
                    cancelResponseBottomView.setVisibility(View.VISIBLE);
                    bottomLayoutVisible = true;
                }
            }

            @Override
            public void onFailure(ApiError error) {
                hideLoading();
                LOG.e("apiError");
                // A failed load falls back to the same layout and default as hasResponse false.
                keepSelected = false;
                cancelResponseView.setVisibility(View.VISIBLE);
                keepResponseView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void saveResponseStatus(boolean need) {
        // The callbacks do nothing on success and only log on failure, so the user is never told
        // about a failed save.
        ApiHelper.setArouseResponseStatus(need, new ApiRequest.Listener<Remote.Response.NullInfo>() {
            @Override
            public void onFailure(ApiError error) {
                LOG.e("apiError");
            }

            @Override
            public void onSuccess(Remote.Response.NullInfo result) {
            }
        });
    }

    @Override
    public String getStepName() {
        return TAG;
    }
}
