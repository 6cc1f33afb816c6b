/*
 * Shows a tip before the earthquake warning is turned on and reports the user's choice as the
 * activity result. Confirm returns RESULT_OK only when EarthquakeWarningActivity.addressResolved
 * is set. Otherwise it opens the location settings and returns RESULT_CANCELED. The back button
 * and cancel also return RESULT_CANCELED.
 */
package com.xiaomi.mico.setting.earthquake;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.base.DeviceScopedLegacyActivity;
import com.xiaomi.mico.common.widget.TitleBar;

public class EarthquakeWarningOpenTipActivity extends DeviceScopedLegacyActivity {

    @BindView(R.id.title_bar)
    @SuppressLint("NonConstantResourceId")
    TitleBar titleBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earthquake_warning_open_tip);
        // Binding has to come after setContentView, because the views it looks up exist only once
        // the layout is inflated.
        ButterKnife.bind(this);
        titleBar.setOnBackClickListener(this::cancelAndFinish);
    }

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    /**
     * The back button and cancel share this path, so the caller sees RESULT_CANCELED in both
     * cases.
     */
    private void cancelAndFinish() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @OnClick
    @SuppressLint("NonConstantResourceId")
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                // addressResolved is a static flag on the other activity, so its value comes from
                // whatever that screen last set in this process.
                if (EarthquakeWarningActivity.addressResolved) {
                    setResult(RESULT_OK);
                    finish();
                    return;
                }

                // No address yet: open the location settings and close this tip as cancelled.
                EarthquakeLocationSettingActivity.launch(this, true, true ,getPageDeviceId());
                cancelAndFinish();
                return;
            case R.id.cancel:
                cancelAndFinish();
        }
    }
}
