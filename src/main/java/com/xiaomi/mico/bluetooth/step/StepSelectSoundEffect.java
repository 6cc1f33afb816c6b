/*
 * Drives a setup step where the user picks one of three sound effects for the current device. The
 * constructor binds the views, clears all three rows to the unselected style, then fetches the
 * saved effect index from the server and highlights that row. Clicking an unselected row sends the
 * new index to the server and redraws the selection only after the save succeeds. Play icons only
 * toggle their drawable, and both the skip and the submit button leave the step through onExit.
 */
package com.xiaomi.mico.bluetooth.step;

import flow.StepListener;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.application.Hardware;
import com.xiaomi.mico.common.util.ToastUtil;

@RequiresApi(api = Build.VERSION_CODES.M)
public class StepSelectSoundEffect extends BaseConfigStep {

    public static final String TAG = "StepSelectSoundEffect";

    private final Logger logger = XLog.tag(TAG).build();

    /**
     * Effect slots 0, 1 and 2 each have a row, a check mark whose visibility records the
     * selection, a title, a description and a play icon, all filled in by ButterKnife.bind in the
     * constructor.
     */
    @BindView(R.id.effect_item0)
    View effectItem0;

    @BindView(R.id.effect_choose0)
    ImageView effectChoose0;

    @BindView(R.id.effect_title0)
    TextView effectTitle0;

    @BindView(R.id.effect_desc0)
    TextView effectDesc0;

    @BindView(R.id.play0)
    ImageView play0;

    @BindView(R.id.effect_item1)
    View effectItem1;

    @BindView(R.id.effect_choose1)
    ImageView effectChoose1;

    @BindView(R.id.effect_title1)
    TextView effectTitle1;

    @BindView(R.id.effect_desc1)
    TextView effectDesc1;

    @BindView(R.id.play1)
    ImageView play1;

    @BindView(R.id.effect_item2)
    View effectItem2;

    @BindView(R.id.effect_choose2)
    ImageView effectChoose2;

    @BindView(R.id.effect_title2)
    TextView effectTitle2;

    @BindView(R.id.effect_desc2)
    TextView effectDesc2;

    @BindView(R.id.play2)
    ImageView play2;


    @Override
    public String getStepName() {
        return TAG;
    }

    /**
     * The order matters: views must be inflated and bound before bindEffectItems and
     * resetPlayIcons touch the fields, and every row starts unselected so the asynchronous server
     * result is applied over a clean state.
     */
    public StepSelectSoundEffect(StepListener stepContext, ViewGroup parentViewGroup) {
        super(stepContext, parentViewGroup);
        inflateView(R.id.step_select_sound_effect, R.layout.activity_guide_select_sonund_effect);
        ButterKnife.bind(this, getView());
        bindEffectItems();
        resetPlayIcons();
        loadEffectStatus();

        // When the current device type equals the name of Hardware.M03A, ignoring case, rows 0 and
        // 1 get their own title and description strings instead of the layout defaults.
        if (Hardware.M03A.getName().equalsIgnoreCase(MicoManager.getInstance().getCurrentMicoType())) {
            effectTitle0.setText(R.string.setting_sound_tuning_effect_0_m03a);
            effectDesc0.setText(R.string.setting_sound_tuning_effect_0_desc_m03a_init);
            effectTitle1.setText(R.string.setting_sound_tuning_effect_1_m03a);
        }
    }

    /**
     * applyItemStyle makes the check mark VISIBLE only for the selected row, so its visibility
     * stands in for the selection state and a click on the highlighted row sends no request.
     */
    private void onEffectItemClick(ImageView effectChoose, int status, View v) {
        // Only items that are not selected yet trigger a save
        if (effectChoose.getVisibility() == View.INVISIBLE) {
            saveEffectStatus(status);
        }
    }

    /**
     * Reset first so at most one play icon shows the icon_sound_effect_play_r drawable while the
     * others go back to icon_sound_effect_play_b.
     */
    private void onPlayClick(View v) {
        resetPlayIcons();
        ((ImageView) v).setImageResource(R.drawable.icon_sound_effect_play_r);
    }

    private void loadEffectStatus() {
        showLoading();
        ApiHelper.getEffectStatus(new ApiRequest.Listener<Remote.Response.EffectStatus>() {
            @Override
            public void onSuccess(Remote.Response.EffectStatus result) {
                dismissLoading();
                setEffectSelected(result.status, true);
            }

            @Override
            public void onFailure(ApiError error) {
                dismissLoading();
                // If the fetch fails, row 1 is highlighted as a fallback and a network error toast
                // is shown.
                setEffectSelected(1, true);
                ToastUtil.showToastDefault(getContext().getString(R.string.common_net_error));
            }
        });
    }

    private void bindEffectItems() {
        setupEffectItem(0, effectItem0, effectChoose0);
        setupEffectItem(1, effectItem1, effectChoose1);
        setupEffectItem(2, effectItem2, effectChoose2);
    }

    private void resetPlayIcons() {
        bindPlayButton(play0);
        bindPlayButton(play1);
        bindPlayButton(play2);
    }

    private void saveEffectStatus(final int status) {
        showLoading();
        ApiHelper.setEffectStatus(status, MicoManager.getInstance().getCurrentDeviceId(), new ApiRequest.Listener<Remote.Response.NullInfo>() {
            @Override
            public void onSuccess(Remote.Response.NullInfo result) {
                dismissLoading();
                // bindEffectItems sets all three rows back to unselected and reattaches their
                // listeners before the chosen row is highlighted, so the previous selection is
                // cleared; on failure the old highlight stays unchanged.
                bindEffectItems();
                setEffectSelected(status, true);
            }

            @Override
            public void onFailure(ApiError error) {
                dismissLoading();
                ToastUtil.showToastResId(R.string.common_save_fail);
            }
        });
    }

    /**
     * Only indices 0 to 2 have a row; any other value, such as a server status of 3, changes no
     * view, so every row stays unselected.
     */
    private void setEffectSelected(int index, boolean selected) {
        if (index == 0) {
            applyItemStyle(selected, effectItem0, effectChoose0, effectTitle0, effectDesc0);
        } else if (index == 1) {
            applyItemStyle(selected, effectItem1, effectChoose1, effectTitle1, effectDesc1);
        } else if (index == 2) {
            applyItemStyle(selected, effectItem2, effectChoose2, effectTitle2, effectDesc2);
        }
    }

    /**
     * Selected rows get a tinted background, a visible check mark and the app style color for both
     * texts; unselected rows get the other background, a hidden check mark, black titles and gray
     * descriptions.
     */
    private void applyItemStyle(boolean selected, View item, ImageView choose, TextView title, TextView desc) {
        if (selected) {
            item.setBackgroundColor(getContext().getColor(R.color.color_0FFF004E));
            choose.setVisibility(View.VISIBLE);
            title.setTextColor(getContext().getColor(R.color.app_style_color));
            desc.setTextColor(getContext().getColor(R.color.app_style_color));
        } else {
            item.setBackgroundColor(getContext().getColor(R.color.color_0F000000));
            choose.setVisibility(View.INVISIBLE);
            title.setTextColor(getContext().getColor(R.color.black));
            desc.setTextColor(getContext().getColor(R.color.common_gray));
        }
    }

    private void bindPlayButton(ImageView playView) {
        playView.setImageResource(R.drawable.icon_sound_effect_play_b);
        // Each call sets a new listener in place of the old one, so calling resetPlayIcons again
        // does not stack handlers.
        playView.setOnClickListener(v -> {
            onPlayClick(v);
        });
    }

    /**
     * The lambda captures status, so the row's index is the value sent to the server when it is
     * clicked.
     */
    private void setupEffectItem(int status, View effectItem, ImageView effectChecked) {
        setEffectSelected(status, false);
        effectItem.setOnClickListener(v -> {
            onEffectItemClick(effectChecked, status, v);
        });
    }

    /**
     * Both buttons close the step in the same way, and the selection is not saved again here
     * because each click on a row saves it at once.
     */
    @OnClick({R.id.skip_btn, R.id.submit_btn})
    public void onClickBtn(View view) {
        switch (view.getId()) {
            case R.id.skip_btn:
            case R.id.submit_btn:
                onExit();
                break;
        }
    }
}
