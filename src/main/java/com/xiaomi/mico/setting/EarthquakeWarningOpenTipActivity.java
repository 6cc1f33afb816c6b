/*
 * Shows a consent screen for the earthquake warning feature and hands the user's choice back to
 * the caller as the activity result. Agreeing opens EarthquakeWarningDemoActivity and returns
 * RESULT_OK, while the cancel button or the title bar's back icon returns RESULT_CANCELED.
 * ButterKnife.bind in onCreate wires views and clicks and must run after setContentView.
 */
package com.xiaomi.mico.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import logging.Logger3;
import com.xiaomi.mico.R;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.widget.TitleBar;

public class EarthquakeWarningOpenTipActivity extends BaseActivity {

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    /**
     * Shared by the cancel button and the title bar's left icon so both end with the same result.
     */
    private void finishWithCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.cancelOpen, R.id.agreeAndOpen})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.cancelOpen:
                finishWithCancel();
                break;
            case R.id.agreeAndOpen:
                // The demo screen is started before this one finishes, so it opens on top while
                // the caller receives RESULT_OK.
                startActivity(new Intent(EarthquakeWarningOpenTipActivity.this, EarthquakeWarningDemoActivity.class));
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger3.log("当前activity名称: " + this.getClass().getName());
        setContentView(R.layout.activity_earthquake_warning_open_tip);
        ButterKnife.bind(this);

        titleBar.setLeftIconClickListener(this::finishWithCancel);

    }

}
