/*
 * Plays a sample warning and counts down ten seconds before enabling the finish button. Tapping
 * clickToListen asks the server to play the sound. Only after that succeeds does a countdown start
 * and update the button label once per second. When it ends, the label is reset and the finish
 * button is restyled and enabled. The single countdownSubscription is replaced on each successful
 * tap and released in onDestroy.
 */
package com.xiaomi.mico.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvishew.xlog.XLog;
import logging.Logger3;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.widget.TitleBar;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class EarthquakeWarningDemoActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    @SuppressLint("NonConstantResourceId")
    TitleBar titleBar;
    @BindView(R.id.clickToListen)
    @SuppressLint("NonConstantResourceId")
    Button clickToListen;
    @BindView(R.id.finish)
    @SuppressLint("NonConstantResourceId")
    Button finish;
    private Subscription countdownSubscription;

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger3.d("当前activity名称: " + getClass().getName());
        setContentView(R.layout.activity_earthquake_warning_demo);
        ButterKnife.bind(this);
        titleBar.setOnBackClickListener(this::onBackPressed);
        // The format argument 10 matches the length of the countdown.
        clickToListen.setText(getString(R.string.setting_earthquake_alarm_warning_demo_10_s, 10));
    }

    /**
     * Turns the interval tick count into seconds left: tick 0 gives 9, tick 9 gives 0, and tick 10
     * gives -1.
     */
    private static Integer toCountdownValue(Long tick) {
        return (int) (10L - tick - 1L);
    }

    private void updateCountdown(Integer secondsLeft) {
        // -1 marks the end of the countdown; every other value is shown as seconds left.
        if (secondsLeft == -1) {
            clickToListen.setText(getString(R.string.setting_earthquake_alarm_warning_demo_10_s, 10));
            finish.setTextColor(getResources().getColor(R.color.white));
            finish.setBackgroundResource(R.drawable.button_orange_gradient);
            finish.setEnabled(true);
        } else {
            clickToListen.setText(getString(R.string.setting_earthquake_alarm_warning_demo_10_s, secondsLeft));
        }
    }

    /**
     * Passing an error handler, even an empty one, keeps RxJava from raising
     * OnErrorNotImplementedException when the stream fails.
     */
    private static void onCountdownError(Throwable throwable) {

    }

    private static void onCountdownComplete() {

    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.clickToListen, R.id.finish})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.clickToListen: {
                ApiHelper.auditionSound(new ApiRequest.Listener<Remote.Response.NullInfo>() {
                    @Override
                    public void onSuccess(Remote.Response.NullInfo result) {
                        XLog.tag("EarthquakeWarningDemoActivity").i("onClickView, audition sound success");
                        // Cancelling the earlier countdown stops two timers from writing to the
                        // same label.
                        if (countdownSubscription != null) {
                            countdownSubscription.unsubscribe();
                        }
                        // interval first emits after a one-second delay and ticks off the main
                        // thread, so observeOn moves updateCountdown onto the UI thread. take(11)
                        // passes 9 through 0 and then -1, then completes, about eleven seconds in
                        // total.
                        countdownSubscription = Observable
                                .interval(1L, 1L, TimeUnit.SECONDS)
                                .map(EarthquakeWarningDemoActivity::toCountdownValue)
                                .take(11)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(EarthquakeWarningDemoActivity.this::updateCountdown,
                                        EarthquakeWarningDemoActivity::onCountdownError,
                                        EarthquakeWarningDemoActivity::onCountdownComplete
                                );
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        // On failure the error is only logged: no countdown starts and the finish
                        // button is left as it was.
                        XLog.tag("EarthquakeWarningDemoActivity").e("onClickView, audition sound onFailure", error.toThrowable());
                    }
                });
                break;
            }
            case R.id.finish: {
                finish();
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops late ticks from touching this activity's views after it is
        // destroyed.
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
            countdownSubscription = null;
        }
        super.onDestroy();
    }
}
