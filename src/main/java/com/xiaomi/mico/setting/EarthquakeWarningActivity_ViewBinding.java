/*
 * Connects EarthquakeWarningActivity to its layout when that activity calls
 * ButterKnife.bind(this). It stores the title bar, the warning switcher and the location row in
 * the activity's fields. Only the location row gets a click listener, which calls onClickView.
 * unbind clears the fields and that listener, and throws if it is called twice.
 */
package com.xiaomi.mico.setting;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.TitleDescContentAndMore;
import com.xiaomi.mico.common.widget.TitleLongDescAndSwitcher;

public class EarthquakeWarningActivity_ViewBinding implements Unbinder {
  private EarthquakeWarningActivity target;

  private View view2131296885;

  @UiThread
  public EarthquakeWarningActivity_ViewBinding(EarthquakeWarningActivity target) {
    // The decor view is the search root, so the layout must already be set, as setContentView
    // before ButterKnife.bind ensures.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EarthquakeWarningActivity_ViewBinding(final EarthquakeWarningActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.earthquakeWarningSwitcher = Utils.findRequiredViewAsType(source, R.id.earthquake_warning_switcher, "field 'earthquakeWarningSwitcher'", TitleLongDescAndSwitcher.class);
    // The same view serves as both the addressTd field and the click target.
    view = Utils.findRequiredView(source, R.id.earthquake_warning_position, "field 'addressTd' and method 'onClickView'");
    target.addressTd = Utils.castView(view, R.id.earthquake_warning_position, "field 'addressTd'", TitleDescContentAndMore.class);
    view2131296885 = view;
    // Rapid repeated taps are filtered out before reaching onClickView, which avoids stacking
    // several location screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EarthquakeWarningActivity target = this.target;
    // A second unbind fails loudly because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.earthquakeWarningSwitcher = null;
    target.addressTd = null;

    // Detaching the listener releases the anonymous listener that holds the activity.
    view2131296885.setOnClickListener(null);
    view2131296885 = null;
  }
}
