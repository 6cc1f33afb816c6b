/*
 * Connects the second Bluetooth settings screen's device list, section, empty message, connection
 * and broadcast switches, and broadcast row to views in its layout. Each lookup fails with the
 * quoted field description when the view is missing or, for typed lookups, of another type. unbind
 * clears every field and works only once: a second call throws.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.widget.SwitchItemView;

public class BluetoothSettingActivityV2_ViewBinding implements Unbinder {
  private BluetoothSettingActivityV2 target;

  public BluetoothSettingActivityV2_ViewBinding(BluetoothSettingActivityV2 target, View source) {
    this.target = target;

    target.devices = Utils.findRequiredViewAsType(source, R.id.devices, "field 'devices'", RecyclerView.class);
    target.section = Utils.findRequiredViewAsType(source, R.id.section, "field 'section'", LinearLayout.class);
    target.emptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'emptyContainer'", TextView.class);
    target.connectSwitch = Utils.findRequiredViewAsType(source, R.id.connect_switch, "field 'connectSwitch'", SwitchItemView.class);
    target.broadcastSwitch = Utils.findRequiredViewAsType(source, R.id.broadcast_switch, "field 'broadcastSwitch'", SwitchItemView.class);
    // Untyped lookup: the field is a plain View, so only the view's presence is checked.
    target.broadcastSwitchLl = Utils.findRequiredView(source, R.id.broadcast_switch_ll, "field 'broadcastSwitchLl'");
  }

  @Override
  public void unbind() {
    BluetoothSettingActivityV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.devices = null;
    target.section = null;
    target.emptyContainer = null;
    target.connectSwitch = null;
    target.broadcastSwitch = null;
    target.broadcastSwitchLl = null;
  }
}
