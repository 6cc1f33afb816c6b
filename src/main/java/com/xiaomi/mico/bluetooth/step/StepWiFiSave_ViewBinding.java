/*
 * Wires StepWiFiSave's views. It assigns eleven fields, three of them plain View references: the
 * identity container, the mask and the hint. Clicks from four views go to the single onClick(View)
 * method: the set-Wi-Fi button, both title bar controls and the dropdown. The clicked view is
 * passed along, so the step can tell the four apart. Each listener is debounced, and each clicked
 * view is kept so unbind can detach it. unbind nulls the fields and listeners and throws if called
 * twice.
 */
package com.xiaomi.mico.bluetooth.step;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class StepWiFiSave_ViewBinding implements Unbinder {
  private StepWiFiSave target;

  private View viewSetWifiBtn;

  private View viewTitleBarLeftIcon;

  private View viewTitleBarRightButton;

  private View viewDropdown;

  @UiThread
  public StepWiFiSave_ViewBinding(final StepWiFiSave target, View source) {
    this.target = target;

    View view;
    target.ssid = Utils.findRequiredViewAsType(source, R.id.ssid, "field 'ssid'", AutoCompleteTextView.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    // passwordToggle is looked up as a CheckBox, so the step's field must accept a CheckBox.
    target.passwordToggle = Utils.findRequiredViewAsType(source, R.id.password_toggle, "field 'passwordToggle'", CheckBox.class);
    target.rememberPwd = Utils.findRequiredViewAsType(source, R.id.remember_pwd, "field 'rememberPwd'", CheckBox.class);
    target.identity = Utils.findRequiredViewAsType(source, R.id.identity, "field 'identity'", EditText.class);
    target.identityContainer = Utils.findRequiredView(source, R.id.identity_container, "field 'identityContainer'");
    target.sendProgress = Utils.findRequiredViewAsType(source, R.id.progress_send_wifi_info, "field 'sendProgress'", ProgressBar.class);
    // The set-Wi-Fi button is both a field and a click source, so the same view is stored in
    // setWifiButton and in viewSetWifiBtn.
    view = Utils.findRequiredView(source, R.id.step_set_wifi_btn, "field 'setWifiButton' and method 'onClick'");
    target.setWifiButton = view;
    viewSetWifiBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, here the set-Wi-Fi button.
        target.onClick(p0);
      }
    });
    target.sendText = Utils.findRequiredViewAsType(source, R.id.send_wifi_info, "field 'sendText'", TextView.class);
    target.maskView = Utils.findRequiredView(source, R.id.mask_view, "field 'maskView'");
    target.hint = Utils.findRequiredView(source, R.id.hint, "field 'hint'");
    view = Utils.findRequiredView(source, R.id.title_bar_left_icon, "method 'onClick'");
    viewTitleBarLeftIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same handler. Here p0 is the left title bar icon.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_bar_right_button, "method 'onClick'");
    viewTitleBarRightButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same handler. Here p0 is the right title bar button.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dropdown, "method 'onClick'");
    viewDropdown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same handler. Here p0 is the dropdown view.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StepWiFiSave target = this.target;
    // target is cleared before anything else, which makes a repeated unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ssid = null;
    target.password = null;
    target.passwordToggle = null;
    target.rememberPwd = null;
    target.identity = null;
    target.identityContainer = null;
    target.sendProgress = null;
    target.setWifiButton = null;
    target.sendText = null;
    target.maskView = null;
    target.hint = null;

    // Each anonymous listener captures the step. Removing the listeners stops these views from
    // keeping the step reachable after unbind.
    viewSetWifiBtn.setOnClickListener(null);
    viewSetWifiBtn = null;
    viewTitleBarLeftIcon.setOnClickListener(null);
    viewTitleBarLeftIcon = null;
    viewTitleBarRightButton.setOnClickListener(null);
    viewTitleBarRightButton = null;
    viewDropdown.setOnClickListener(null);
    viewDropdown = null;
  }
}
