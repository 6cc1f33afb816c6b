package com.xiaomi.mico.setting;

import android.view.View;

import b2.b_2;
import b2.c_2;

import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleDescContentAndMore;
import com.xiaomi.mico.common.widget.TitleLongDescAndSwitcher;

/**
 * Binds the switch and the address row. Clicks on the row go to onClickView.
 */
public class EarthquakeAlarmActivity_ViewBinding implements Unbinder {
  private EarthquakeAlarmActivity target;

  private View clickedView;

  public EarthquakeAlarmActivity_ViewBinding(EarthquakeAlarmActivity target, View source) {
    this.target = target;

    View view;
    target.earthquakeAlarmSwitcher = c_2.e(source, R.id.earthquake_alarm_switcher, "field 'earthquakeAlarmSwitcher'", TitleLongDescAndSwitcher.class);
    view = c_2.d(source, R.id.address_td, "field 'addressTd' and method 'onClickView'");
    target.addressTd = c_2.b(view, R.id.address_td, "field 'addressTd'", TitleDescContentAndMore.class);
    // Kept so unbind can detach the click listener.
    clickedView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clicked) {
        target.onClickView(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EarthquakeAlarmActivity target = this.target;
    // unbind may run once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.earthquakeAlarmSwitcher = null;
    target.addressTd = null;

    clickedView.setOnClickListener(null);
    clickedView = null;
  }
}
