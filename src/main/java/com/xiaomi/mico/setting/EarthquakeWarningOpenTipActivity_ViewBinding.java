/*
 * Connects an EarthquakeWarningOpenTipActivity to its layout: the title bar goes into the
 * activity's field, and the cancel and agree buttons get click listeners that call onClickView.
 * The two buttons are not stored in the activity at all; they are kept only here so unbind can
 * remove their listeners.
 */
package com.xiaomi.mico.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class EarthquakeWarningOpenTipActivity_ViewBinding implements Unbinder {
  private EarthquakeWarningOpenTipActivity target;

  private View cancelOpenView;

  private View agreeOpenView;

  @UiThread
  public EarthquakeWarningOpenTipActivity_ViewBinding(EarthquakeWarningOpenTipActivity target) {
    // The decor view is searched, so the layout must already be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EarthquakeWarningOpenTipActivity_ViewBinding(
      final EarthquakeWarningOpenTipActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    View view;
    // The description names only the method because no activity field holds this button; a missing
    // id throws.
    view = Utils.findRequiredView(source, R.id.cancelOpen, "method 'onClickView'");
    cancelOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreeAndOpen, "method 'onClickView'");
    agreeOpenView = view;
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
    EarthquakeWarningOpenTipActivity target = this.target;
    // A second unbind throws, since target is cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;

    cancelOpenView.setOnClickListener(null);
    cancelOpenView = null;
    agreeOpenView.setOnClickListener(null);
    agreeOpenView = null;
  }
}
