/*
 * Binds StepWiFi's views. It assigns ten fields, including the SSID and identity containers as
 * LinearLayouts and two hint TextViews. Debounced listeners send set-Wi-Fi button clicks to
 * onClick() and dropdown clicks to onViewClicked(). The clicked views are kept so unbind can
 * remove their listeners. unbind also nulls every field and throws an exception on a second call.
 */
package com.xiaomi.mico.bluetooth.step;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class StepWiFi_ViewBinding implements Unbinder {
  private StepWiFi target;

  private View viewDropdown;

  private View viewSetWifiBtn;

  @UiThread
  public StepWiFi_ViewBinding(final StepWiFi target, View source) {
    this.target = target;

    View view;
    target.ssid = Utils.findRequiredViewAsType(source, R.id.ssid, "field 'ssid'", AutoCompleteTextView.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.passwordToggle = Utils.findRequiredViewAsType(source, R.id.password_toggle, "field 'passwordToggle'", ToggleButton.class);
    target.rememberPwd = Utils.findRequiredViewAsType(source, R.id.remember_pwd, "field 'rememberPwd'", CheckBox.class);
    target.ssidContainer = Utils.findRequiredViewAsType(source, R.id.ssid_container, "field 'ssidContainer'", LinearLayout.class);
    target.identity = Utils.findRequiredViewAsType(source, R.id.identity, "field 'identity'", EditText.class);
    target.identityContainer = Utils.findRequiredViewAsType(source, R.id.identity_container, "field 'identityContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.step_set_wifi_btn, "field 'stepSetWifiBtn' and method 'onClick'");
    // The button is found once as a plain View for the listener, then cast to Button for the
    // field. The cast throws if the id refers to a different widget type.
    target.stepSetWifiBtn = Utils.castView(view, R.id.step_set_wifi_btn, "field 'stepSetWifiBtn'", Button.class);
    viewSetWifiBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Neither handler receives the clicked view, because each view has its own method.
        target.onClick();
      }
    });
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    target.hintSpecialChar = Utils.findRequiredViewAsType(source, R.id.hint_special_characters, "field 'hintSpecialChar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dropdown, "method 'onViewClicked'");
    viewDropdown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StepWiFi target = this.target;
    // A repeated unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ssid = null;
    target.password = null;
    target.passwordToggle = null;
    target.rememberPwd = null;
    target.ssidContainer = null;
    target.identity = null;
    target.identityContainer = null;
    target.stepSetWifiBtn = null;
    target.hint = null;
    target.hintSpecialChar = null;

    // Removing the listeners drops their captured reference to the step.
    viewSetWifiBtn.setOnClickListener(null);
    viewSetWifiBtn = null;
    viewDropdown.setOnClickListener(null);
    viewDropdown = null;
  }
}
