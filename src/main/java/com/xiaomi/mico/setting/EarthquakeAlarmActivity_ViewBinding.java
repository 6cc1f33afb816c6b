/*
 * Butterknife binding for EarthquakeAlarmActivity. The constructor finds the switch and the
 * address row in source, assigns them to the activity's fields, and routes debounced clicks on the
 * row to onClickView. unbind undoes all of this and throws if it is called twice.
 */
package com.xiaomi.mico.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleDescContentAndMore;
import com.xiaomi.mico.common.widget.TitleLongDescAndSwitcher;

public class EarthquakeAlarmActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws.
   */
  private EarthquakeAlarmActivity target;

  /**
   * Kept only so that unbind can detach the row's click listener.
   */
  private View clickedView;

  public EarthquakeAlarmActivity_ViewBinding(EarthquakeAlarmActivity target, View source) {
    this.target = target;

    View view;
    target.earthquakeAlarmSwitcher = Utils.findRequiredViewAsType(source, R.id.earthquake_alarm_switcher, "field 'earthquakeAlarmSwitcher'", TitleLongDescAndSwitcher.class);
    // The description names both the field and the method, for the error raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.address_td, "field 'addressTd' and method 'onClickView'");
    target.addressTd = Utils.castView(view, R.id.address_td, "field 'addressTd'", TitleDescContentAndMore.class);
    clickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EarthquakeAlarmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.earthquakeAlarmSwitcher = null;
    target.addressTd = null;

    clickedView.setOnClickListener(null);
    clickedView = null;
  }
}
