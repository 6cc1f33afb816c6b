/*
 * Connects the Bluetooth settings screen's annotated view fields to views in its layout. The
 * constructor looks up each id as a required view of the stated type, and unbind sets all six
 * fields back to null so the activity stops holding those views.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class BluetoothSettingActivity_ViewBinding implements Unbinder {
  private BluetoothSettingActivity target;

  public BluetoothSettingActivity_ViewBinding(BluetoothSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field description if the id is absent or the view has
    // another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.devices = Utils.findRequiredViewAsType(source, R.id.devices, "field 'devices'", ListView.class);
    target.section = Utils.findRequiredViewAsType(source, R.id.section, "field 'section'", LinearLayout.class);
    target.switcher = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'switcher'", SwitchCompat.class);
    target.emptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'emptyContainer'", TextView.class);
  }

  @Override
  public void unbind() {
    BluetoothSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails at the check above instead
    // of running again.
    this.target = null;

    target.titleBar = null;
    target.name = null;
    target.devices = null;
    target.section = null;
    target.switcher = null;
    target.emptyContainer = null;
  }
}
