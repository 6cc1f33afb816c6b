/*
 * Binds the views of a BabySleepModeActivity from a source view hierarchy and later releases them.
 * The constructor finds each required view, stores it in the activity's fields and sends clicks on
 * the start and end time rows to the activity's one onViewClicked handler. unbind reverses all of
 * this and may be called only once.
 */
package com.xiaomi.mico.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.TitleDesAndMore;
import com.xiaomi.mico.common.widget.TitleDescAndSwitcher;

public class BabySleepModeActivity_ViewBinding implements Unbinder {
  private BabySleepModeActivity target;

  /**
   * Held here as well as in the activity, so unbind can still detach the click listener after the
   * activity's fields are nulled.
   */
  private View startTimeView;

  private View endTimeView;

  public BabySleepModeActivity_ViewBinding(final BabySleepModeActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.modeSwitch = Utils.findRequiredViewAsType(source, R.id.mode_switch, "field 'modeSwitch'", TitleDescAndSwitcher.class);
    view = Utils.findRequiredView(source, R.id.start_time, "field 'startTime' and method 'onViewClicked'");
    target.startTime = Utils.castView(view, R.id.start_time, "field 'startTime'", TitleDesAndMore.class);
    startTimeView = view;
    // Both rows share one handler that receives the clicked view, so the activity tells start from
    // end by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time, "field 'endTime' and method 'onViewClicked'");
    target.endTime = Utils.castView(view, R.id.end_time, "field 'endTime'", TitleDesAndMore.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BabySleepModeActivity target = this.target;
    // target is cleared before anything else, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.modeSwitch = null;
    target.startTime = null;
    target.endTime = null;

    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
  }
}
