/*
 * Binds one BleOtaActivity.DeviceViewHolder row by storing its icon, name, address text and
 * selection marker in the holder's fields. Clicks on the whole item area go to the holder's
 * onViewClicked. unbind clears those fields and detaches the click listener, and throws
 * IllegalStateException on a second call.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class BleOtaActivity$DeviceViewHolder_ViewBinding implements Unbinder {
  private BleOtaActivity.DeviceViewHolder target;

  private View itemClickView;

  public BleOtaActivity$DeviceViewHolder_ViewBinding(final BleOtaActivity.DeviceViewHolder target, View source) {
    this.target = target;

    View view;
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceName'", TextView.class);
    target.tvMac = Utils.findRequiredViewAsType(source, R.id.tv_mac, "field 'tvMac'", TextView.class);
    target.selected = Utils.findRequiredView(source, R.id.selected, "field 'selected'");
    // The clickable area is kept only here, not in the holder, so this reference is what lets
    // unbind remove its listener.
    view = Utils.findRequiredView(source, R.id.device_item_click, "method 'onViewClicked'");
    itemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BleOtaActivity.DeviceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.deviceName = null;
    target.tvMac = null;
    target.selected = null;

    itemClickView.setOnClickListener(null);
    itemClickView = null;
  }
}
