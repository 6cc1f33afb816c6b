/*
 * Connects a LocationSettingActivity to its layout by storing the China and Taiwan radio items in
 * the activity's fields. Debounced clicks on the Taiwan item are routed to the activity's onClick.
 * unbind reverses this once, setting the fields to null and removing the listener through the view
 * kept in locationTwView; calling it again throws IllegalStateException.
 */
package com.xiaomi.mico.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.common.widget.RadioItemLinearView;

public class LocationSettingActivity_ViewBinding implements Unbinder {
  private LocationSettingActivity target;

  private View locationTwView;

  public LocationSettingActivity_ViewBinding(final LocationSettingActivity target, View source) {
    this.target = target;

    View view;
    target.locationChina = Utils.findRequiredViewAsType(source, R.id.location_china, "field 'locationChina'", RadioItemLinearView.class);
    view = Utils.findRequiredView(source, R.id.location_tw, "field 'locationTw' and method 'onClick'");
    target.locationTw = Utils.castView(view, R.id.location_tw, "field 'locationTw'", RadioItemLinearView.class);
    locationTwView = view;
    // The debouncing listener keeps quick repeat taps from opening several dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LocationSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationChina = null;
    target.locationTw = null;

    locationTwView.setOnClickListener(null);
    locationTwView = null;
  }
}
