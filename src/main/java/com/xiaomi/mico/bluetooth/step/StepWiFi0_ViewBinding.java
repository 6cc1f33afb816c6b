/*
 * Binds StepWiFi0's views. The constructor looks up the SSID, password, toggle and
 * remember-password views by id and assigns them to the step's fields. It routes dropdown clicks
 * to onViewClicked and set-Wi-Fi button clicks to onClick through debouncing listeners. unbind
 * undoes both and may run only once.
 */
package com.xiaomi.mico.bluetooth.step;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class StepWiFi0_ViewBinding implements Unbinder {
  private StepWiFi0 target;

  /**
   * Kept so unbind can detach the listener set on it.
   */
  private View viewDropdown;

  private View viewSetWifiBtn;

  @UiThread
  public StepWiFi0_ViewBinding(final StepWiFi0 target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is missing or the view
    // has another type.
    target.ssid = Utils.findRequiredViewAsType(source, R.id.ssid, "field 'ssid'", AutoCompleteTextView.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.passwordToggle = Utils.findRequiredViewAsType(source, R.id.password_toggle, "field 'passwordToggle'", ToggleButton.class);
    target.rememberPwd = Utils.findRequiredViewAsType(source, R.id.remember_pwd, "field 'rememberPwd'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.dropdown, "method 'onViewClicked'");
    viewDropdown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.step_set_wifi_btn, "method 'onClick'");
    viewSetWifiBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StepWiFi0 target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ssid = null;
    target.password = null;
    target.passwordToggle = null;
    target.rememberPwd = null;

    viewDropdown.setOnClickListener(null);
    viewDropdown = null;
    viewSetWifiBtn.setOnClickListener(null);
    viewSetWifiBtn = null;
  }
}
