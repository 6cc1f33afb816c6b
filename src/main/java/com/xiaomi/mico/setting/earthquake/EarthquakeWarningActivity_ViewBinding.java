/*
 * Binds the warning screen's views into its fields and sends clicks on the address row to the
 * activity. The constructor fills the required title bar and switcher and the address row, and
 * keeps the row so unbind can detach its listener. unbind must run at most once, after the
 * constructor.
 */
package com.xiaomi.mico.setting.earthquake;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.TitleDescContentAndMore;
import com.xiaomi.mico.common.widget.TitleLongDescAndSwitcher;

public class EarthquakeWarningActivity_ViewBinding implements Unbinder {
  private EarthquakeWarningActivity target;

  private View addressView;

  public EarthquakeWarningActivity_ViewBinding(final EarthquakeWarningActivity target,
      View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.earthquakeWarningSwitcher = Utils.findRequiredViewAsType(source, R.id.earthquake_warning_switcher, "field 'earthquakeWarningSwitcher'", TitleLongDescAndSwitcher.class);
    // The row is kept in addressView as well as the activity field, because unbind clears the
    // field first and still needs the view to remove its listener.
    View view = source.findViewById(R.id.address_td);
    target.addressTd = Utils.castView(view, R.id.address_td, "field 'addressTd'", TitleDescContentAndMore.class);
    addressView = view;
    // Each click goes through the debouncing listener before reaching onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    EarthquakeWarningActivity target = this.target;
    // A second unbind finds target already null and throws rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.earthquakeWarningSwitcher = null;
    target.addressTd = null;

    addressView.setOnClickListener(null);
    addressView = null;
  }
}
