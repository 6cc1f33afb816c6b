/*
 * Fills the tip screen's title bar field and routes clicks on its cancel and confirm buttons to
 * the activity's onClickView. Both buttons are kept in fields so unbind can detach their
 * listeners.
 */
package com.xiaomi.mico.setting.earthquake;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.common.widget.TitleBar;

public class EarthquakeWarningOpenTipActivity_ViewBinding implements Unbinder {
  private EarthquakeWarningOpenTipActivity target;

  private View cancelView;

  private View confirmView;

  public EarthquakeWarningOpenTipActivity_ViewBinding(final EarthquakeWarningOpenTipActivity target,
      View source) {
    this.target = target;

    // One local variable is reused for both buttons, so each button is copied into its own field
    // before the variable is reassigned.
    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    view = source.findViewById(R.id.cancel);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = source.findViewById(R.id.confirm);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    EarthquakeWarningOpenTipActivity target = this.target;
    // Clearing target before the views means a second call throws here instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
