/*
 * Shows a login-choice step with two clickable views. The view with id qq opens HelpActivity with
 * a fixed HELP_TYPE extra. The view with id wx starts LoginActivity and then finishes the hosting
 * activity when the context is one. The step inflates into the R.id.step_boot slot and reports its
 * name as "StepBoot".
 */
package com.xiaomi.mico.bluetooth.step;

import flow.StepListener;
import flow.ViewStep;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.bluetooth.HelpActivity;
import com.xiaomi.mico.login.LoginActivity;

import java.util.HashMap;

public class StepTecentLogin extends ViewStep {

    @BindView(R.id.textView)
    TextView textView;

    public StepTecentLogin(StepListener context, ViewGroup parent) {
        super(context, parent);
        inflateView(R.id.step_boot, R.layout.step_tencent_login);
        ButterKnife.bind(this, getView());

    }

    @Override
    public void onEnter( @NonNull HashMap<String, Object> args) {
        // Does nothing beyond ViewStep's own entry handling.
        super.onEnter(args);
    }

    @OnClick({R.id.qq, R.id.wx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qq:
                Intent intent = new Intent(getContext(), HelpActivity.class);
                intent.putExtra("HELP_TYPE", "HELP_DEVICE_COLOR_NOT_ORANGE");
                getContext().startActivity(intent);
                break;
            case R.id.wx:
                Intent i = new Intent(getContext(), LoginActivity.class);
                getContext().startActivity(i);
                // Finishing removes the hosting activity from the back stack; a non-Activity
                // context has nothing to finish, so the login screen simply opens on top.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
                break;
        }

    }

    @Override
    public String getStepName() {
        return "StepBoot";
    }
}
