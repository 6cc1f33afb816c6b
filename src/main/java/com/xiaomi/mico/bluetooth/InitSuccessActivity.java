/*
 * Shows the screen that ends device setup: it reuses the save-success layout, hides that layout's
 * own next button, shows a continue button and fills the hint text. The hint text depends on
 * whether the shared BindDeviceInfo instance reports an lx04 device. Callers open the screen
 * through launch. ButterKnife wiring has to run after the layout is set, and the continue click
 * closes the screen.
 */
package com.xiaomi.mico.bluetooth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import logging.Logger3;
import com.xiaomi.mico.R;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.util.ObjectUtils;

public class InitSuccessActivity extends BaseActivity {
    @BindView(R.id.hint)
    TextView hint;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, InitSuccessActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger3.info("当前activity名称: " + getClass().getName());
        setContentView(R.layout.activity_guide_save_success);
        // Binding has to come after setContentView, because the binding searches the window's view
        // tree for the hint and the continue button and would fail before the layout exists.
        ButterKnife.bind(this);
        // The layout is the save-success step's too: here its continue button stands in for the step's next button.
        findViewById(R.id.step_save_success_btn).setVisibility(View.GONE);
        findViewById(R.id.continue_btn).setVisibility(View.VISIBLE);
        // The null check comes first so that isLx04 is never called on a missing instance; in that
        // case the screen falls back to the clickable-span hint.
        if (BindDeviceInfo.getInstance()!= null && BindDeviceInfo.getInstance().isLx04()){
            hint.setText(R.string.step_finish_hint_lx04);
        }else {
            // Any device that is not lx04 gets the hint text as a span built by ObjectUtils, using
            // the highlight colour and a fully transparent colour.
            hint.setText(ObjectUtils.buildClickableSpan(getContext().getString(R.string.step_finish_hint2),
                    getContext().getResources().getColor(R.color.highlight_text_color),
                    Color.parseColor("#00000000"), false, null));
        }
    }

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }
    @OnClick({R.id.hint, R.id.continue_btn})
    public void onViewClicked(View view) {
        // The hint is also routed here by the click annotation, but only the continue button has a
        // case, so tapping the hint does nothing.
        switch (view.getId()) {
            case R.id.continue_btn:
                finish();
                break;
        }
    }
}
