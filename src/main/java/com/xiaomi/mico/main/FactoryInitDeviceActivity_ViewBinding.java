/*
 * ButterKnife binding for FactoryInitDeviceActivity. It fills the SSID and password fields and the
 * two buttons, and wires each button to its own handler, onWifiSettingClick or onUpdateBtnClick,
 * through debouncing listeners that ignore rapid repeat taps. Because each button calls a separate
 * no-argument method, the activity needs no switch on view id. unbind may run only once; it clears
 * the four fields, removes both listeners and drops the stored views.
 */
package com.xiaomi.mico.main;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class FactoryInitDeviceActivity_ViewBinding implements Unbinder {
  private FactoryInitDeviceActivity target;

  private View wifiSettingView;

  private View checkUpdateView;

  public FactoryInitDeviceActivity_ViewBinding(final FactoryInitDeviceActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw at bind time if the layout lacks the id or the view has another type.
    target.ssid = Utils.findRequiredViewAsType(source, R.id.ssid, "field 'ssid'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    // The same view is both the field and the click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.wifi_setting_btn, "field 'wifiSettingBtn' and method 'onWifiSettingClick'");
    target.wifiSettingBtn = Utils.castView(view, R.id.wifi_setting_btn, "field 'wifiSettingBtn'", Button.class);
    wifiSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWifiSettingClick();
      }
    });
    // Same pattern for the update button, which gets a separate handler instead of a shared
    // onClick.
    view = Utils.findRequiredView(source, R.id.check_update_btn, "field 'checkUpdateBtn' and method 'onUpdateBtnClick'");
    target.checkUpdateBtn = Utils.castView(view, R.id.check_update_btn, "field 'checkUpdateBtn'", Button.class);
    checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    FactoryInitDeviceActivity target = this.target;
    if (target == null) {
      // A second unbind throws, because target was set to null by the first call.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.ssid = null;
    target.password = null;
    target.wifiSettingBtn = null;
    target.checkUpdateBtn = null;

    // Listeners are removed because each captures target, which would otherwise stay reachable
    // from the buttons.
    wifiSettingView.setOnClickListener(null);
    wifiSettingView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
  }
}
