/*
 * Butterknife binding for EarthquakeLocationSettingView. The constructor finds each of the three
 * address rows in source, casts it to TitleDescAndIcon and stores it in the view's field. Each row
 * gets its own debouncing listener that forwards the click to onViewClicked, which tells the rows
 * apart by view ID. unbind clears the fields and detaches the three listeners, and throws if
 * called a second time.
 */
package com.xiaomi.mico.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleDescAndIcon;

public class EarthquakeLocationSettingView_ViewBinding implements Unbinder {
  private EarthquakeLocationSettingView target;

  /**
   * The rows are kept only so that unbind can remove their listeners.
   */
  private View micoClickView;
  private View homeClickView;
  private View officeClickView;

  public EarthquakeLocationSettingView_ViewBinding(EarthquakeLocationSettingView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the ID is missing from source.
    view = Utils.findRequiredView(source, R.id.mico_address, "field 'micoAddress' and method 'onViewClicked'");
    target.micoAddress = Utils.castView(view, R.id.mico_address, "field 'micoAddress'", TitleDescAndIcon.class);
    micoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_address, "field 'homeAddress' and method 'onViewClicked'");
    target.homeAddress = Utils.castView(view, R.id.home_address, "field 'homeAddress'", TitleDescAndIcon.class);
    homeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.office_address, "field 'officeAddress' and method 'onViewClicked'");
    target.officeAddress = Utils.castView(view, R.id.office_address, "field 'officeAddress'", TitleDescAndIcon.class);
    officeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EarthquakeLocationSettingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind throw above.
    this.target = null;

    target.micoAddress = null;
    target.homeAddress = null;
    target.officeAddress = null;

    // Listeners are removed through the saved views, because the target's fields were nulled just
    // above.
    micoClickView.setOnClickListener(null);
    micoClickView = null;
    homeClickView.setOnClickListener(null);
    homeClickView = null;
    officeClickView.setOnClickListener(null);
    officeClickView = null;
  }
}
