/*
 * Binds the name and address text views of one scan list row onto its row holder. It looks each
 * view up by id in the row and clears both references again in unbind.
 */
package com.xiaomi.mico.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class FactoryScanDeviceActivity$DeviceScanListItemVO_ViewBinding implements Unbinder {
  private FactoryScanDeviceActivity.DeviceScanListItemVO target;

  @UiThread
  public FactoryScanDeviceActivity$DeviceScanListItemVO_ViewBinding(
      FactoryScanDeviceActivity.DeviceScanListItemVO target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view is not a TextView; the quoted text names
    // the field in that error.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FactoryScanDeviceActivity.DeviceScanListItemVO target = this.target;
    // A second unbind call fails here, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.address = null;
  }
}
