/*
 * Binds the views of a BabyScheduleEditActivity's layout to its fields and sends clicks on the
 * repeat and timed-off items to its onClick, using ButterKnife. The constructor looks up each
 * required view in the source view and casts it to the field's type. It keeps the two clickable
 * views so unbind can detach their listeners. unbind may run only once; it clears the fields and
 * listeners.
 */
package com.xiaomi.mico.setting.babyschedule;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.common.widget.AlarmTimePicker;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.setting.SettingItem;

public class BabyScheduleEditActivity_ViewBinding implements Unbinder {
  private BabyScheduleEditActivity target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View repeatItemView;

  private View timedOffView;

  public BabyScheduleEditActivity_ViewBinding(BabyScheduleEditActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, 2131365242, "field 'titleBar'", TitleBar.class);
    target.titleTv = Utils.findRequiredViewAsType(source, 2131365255, "field 'titleTv'", TextView.class);
    // Throws if the id is absent from source; the description names the field and method in that
    // error.
    View view = Utils.findRequiredView(source, 2131363265, "field 'repeatItem' and method 'onClick'");
    target.repeatItem = Utils.castView(view, 2131363265, "field 'repeatItem'", SettingItem.class);
    repeatItemView = view;
    // ButterKnife's debouncing listener ignores repeat clicks arriving in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, 2131365220, "field 'timedOff' and method 'onClick'");
    target.timedOff = Utils.castView(view, 2131365220, "field 'timedOff'", SettingItem.class);
    timedOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.timePicker = Utils.findRequiredViewAsType(source, 2131365218, "field 'timePicker'", AlarmTimePicker.class);
    target.lvContents = Utils.findRequiredViewAsType(source, 2131363668, "field 'lvContents'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BabyScheduleEditActivity target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.titleTv = null;
    target.repeatItem = null;
    target.timedOff = null;
    target.timePicker = null;
    target.lvContents = null;

    // The listeners capture target, so removing them drops the views' references to the activity.
    repeatItemView.setOnClickListener(null);
    repeatItemView = null;
    timedOffView.setOnClickListener(null);
    timedOffView = null;
  }
}
