/*
 * Shows the device being bound and waits for the user to continue. onEnter reads the shared
 * BindDeviceInfo instance and puts its display name in the text view, or finishes the hosting
 * Activity when no device is present. The continue button exits the step, and the help button
 * opens a web page whose URL is chosen from the device model.
 */
package com.xiaomi.mico.bluetooth.step;

import flow.StepListener;
import flow.ViewStep;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.bluetooth.BindDeviceInfo;
import com.xiaomi.mico.bluetooth.BluetoothHelpUrls;
import com.xiaomi.mico.login.LoginActivity;
import com.xiaomi.mico.tool.embedded.activity.CommonWebActivity;

import java.util.HashMap;

public class StepResetWiFi extends ViewStep {

  @BindView(R.id.textView)
  TextView textView;

  @BindView(R.id.image_view)
  ImageView mImageView;

  public StepResetWiFi(StepListener context, ViewGroup root) {
    super(context, root);
    inflateView(R.id.step_reset_wifi, R.layout.bind_device_step_reset_wifi);
    ButterKnife.bind(this, getView());
  }

  @OnClick(R.id.step_boot_continue_btn)
  void onContinueClick() {
    onExit();
  }

  @OnClick(R.id.boot_help)
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.boot_help:
        String model = null;
        if (BindDeviceInfo.getInstance() != null) {
          model = BindDeviceInfo.getInstance().getHardware().getName().toLowerCase();
          if (model.startsWith("")) {
            model = "";
          }
        }
        Intent intent = CommonWebActivity.newIntent(getContext(), getContext().getString(R.string.common_help), BluetoothHelpUrls.getDeviceHelpUrl(model), false);
        getContext().startActivity(intent);
        break;
      case R.id.switch_account:
        Intent loginIntent = new Intent(getContext(), LoginActivity.class);
        getContext().startActivity(loginIntent);
        if (getContext() instanceof Activity) {
          ((Activity) getContext()).finish();
        }
        break;
    }
  }

  @Override
  public void onEnter(@NonNull HashMap<String, Object> param) {
    super.onEnter(param);
    BindDeviceInfo device = BindDeviceInfo.getInstance();
    // Without a device there is nothing to show, so the step closes the host Activity and returns
    // before touching the text view.
    if (device == null) {
      if (getContext() instanceof Activity) {
        ((Activity) (getContext())).finish();
      }
      return;
    }
    textView.setText(device.getDisplayName(getContext()));
  }

  @Override
  public void onExit() {
    super.onExit();
  }

  @Override
  public String getStepName() {
    return "StepResetWiFi";
  }
}
