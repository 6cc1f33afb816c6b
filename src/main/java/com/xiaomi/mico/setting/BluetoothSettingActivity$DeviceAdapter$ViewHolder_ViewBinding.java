/*
 * Connects a Bluetooth device row's views to its ViewHolder and sends debounced clicks on the
 * action container to onMoreClick. The constructor looks up each view by id and fails if a view is
 * missing or of the wrong type. unbind undoes the wiring and works only once: it clears target
 * first, so a second call throws.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class BluetoothSettingActivity$DeviceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BluetoothSettingActivity.DeviceAdapter.ViewHolder target;

  /**
   * Kept so unbind can remove the click listener, because the holder has no field for the
   * container.
   */
  private View actionContainer;

  public BluetoothSettingActivity$DeviceAdapter$ViewHolder_ViewBinding(
      final BluetoothSettingActivity.DeviceAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.settingMore = Utils.findRequiredViewAsType(source, R.id.setting_more, "field 'settingMore'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.action_container, "method 'onMoreClick'");
    actionContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClick();
      }
    });
  }

  @Override
  public void unbind() {
    BluetoothSettingActivity.DeviceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.status = null;
    target.settingMore = null;

    actionContainer.setOnClickListener(null);
    actionContainer = null;
  }
}
