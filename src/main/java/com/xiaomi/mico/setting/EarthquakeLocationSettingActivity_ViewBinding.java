/*
 * Connects EarthquakeLocationSettingActivity to its layout when that activity calls
 * ButterKnife.bind(this). The constructor looks up the title bar, save button, title text and
 * address row, and stores them in the activity's fields. It also gives the save button and the
 * address row one click listener each, and both listeners call onViewClicked. unbind reverses all
 * of this exactly once.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class EarthquakeLocationSettingActivity_ViewBinding implements Unbinder {
  private EarthquakeLocationSettingActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners.
   */
  private View view2131298003;

  private View view2131297888;

  @UiThread
  public EarthquakeLocationSettingActivity_ViewBinding(EarthquakeLocationSettingActivity target) {
    // Searches the window's decor view, so setContentView must run before binding, as it does in
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EarthquakeLocationSettingActivity_ViewBinding(
          final EarthquakeLocationSettingActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if a view id is missing from the layout or has an unexpected
    // type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", TextView.class);
    view2131298003 = view;
    // The debouncing listener filters out rapid repeated taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_mico_address, "field 'micoAddress' and method 'onViewClicked'");
    target.micoAddress = Utils.castView(view, R.id.setting_mico_address, "field 'micoAddress'", SettingItem.class);
    view2131297888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EarthquakeLocationSettingActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.saveBtn = null;
    target.tvTitle = null;
    target.micoAddress = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    view2131298003.setOnClickListener(null);
    view2131298003 = null;
    view2131297888.setOnClickListener(null);
    view2131297888 = null;
  }
}
