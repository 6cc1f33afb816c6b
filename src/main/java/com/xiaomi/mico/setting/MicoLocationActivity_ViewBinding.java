/*
 * Wires MicoLocationActivity's three SettingItem rows from the inflated layout and sends a click
 * on any of them to onViewClicked, which tells them apart by view id. unbind undoes all of this
 * and can run only once.
 */
package com.xiaomi.mico.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MicoLocationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind throw instead of clearing things twice.
   */
  private MicoLocationActivity target;

  /**
   * The raw views are kept so unbind can detach their click listeners after the activity's fields
   * are cleared.
   */
  private View settingHomeView;

  private View settingRoomView;

  private View micoAddressView;

  public MicoLocationActivity_ViewBinding(MicoLocationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming this field and method if the layout lacks the
    // id.
    view = Utils.findRequiredView(source, R.id.setting_home, "field 'settingHome' and method 'onViewClicked'");
    target.settingHome = Utils.castView(view, R.id.setting_home, "field 'settingHome'", SettingItem.class);
    settingHomeView = view;
    // The ButterKnife debouncing listener drops taps that come in quick succession, so a double
    // tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_room, "field 'settingRoom' and method 'onViewClicked'");
    target.settingRoom = Utils.castView(view, R.id.setting_room, "field 'settingRoom'", SettingItem.class);
    settingRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mico_address, "field 'micoAddress' and method 'onViewClicked'");
    target.micoAddress = Utils.castView(view, R.id.mico_address, "field 'micoAddress'", SettingItem.class);
    micoAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MicoLocationActivity target = this.target;
    // The target is read into a local before the field is cleared, so the nulling below still
    // reaches the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingHome = null;
    target.settingRoom = null;
    target.micoAddress = null;

    settingHomeView.setOnClickListener(null);
    settingHomeView = null;
    settingRoomView.setOnClickListener(null);
    settingRoomView = null;
    micoAddressView.setOnClickListener(null);
    micoAddressView = null;
  }
}
