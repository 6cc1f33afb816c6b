/*
 * Binds the seven weekday buttons of an AlarmClockRepeatTimeView to its fields and sends a click
 * on any of them to the view's single onClick method, which receives the clicked view. The
 * constructor runs once, after the layout holding the seven ids exists. unbind reverses every
 * step, after which this binding cannot be used again.
 */
package com.xiaomi.mico.common.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class AlarmClockRepeatTimeView_ViewBinding implements Unbinder {
  private AlarmClockRepeatTimeView target;

  /**
   * Each day's view is kept here only so that unbind can detach its click listener.
   */
  private View mondayClick;
  private View tuesdayClick;
  private View wednesdayClick;
  private View thursdayClick;
  private View fridayClick;
  private View saturdayClick;
  private View sundayClick;

  @UiThread
  public AlarmClockRepeatTimeView_ViewBinding(AlarmClockRepeatTimeView target) {
    // Uses the view itself as the root for looking up the day ids.
    this(target, target);
  }

  @UiThread
  public AlarmClockRepeatTimeView_ViewBinding(final AlarmClockRepeatTimeView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the quoted description names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.monday, "field 'mondayView' and method 'onClick'");
    // Casts the found view to Button, failing with the field description if it is some other type.
    target.mondayView = Utils.findRequiredViewAsType(view, R.id.monday, "field 'mondayView'", Button.class);
    mondayClick = view;
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap reaches
    // onClick once; the listener captures target, which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The other six days repeat the Monday steps, each with its own id, field and saved view.
    view = Utils.findRequiredView(source, R.id.tuesday, "field 'tuesdayView' and method 'onClick'");
    target.tuesdayView = Utils.findRequiredViewAsType(view, R.id.tuesday, "field 'tuesdayView'", Button.class);
    tuesdayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wednesday, "field 'wednesdayView' and method 'onClick'");
    target.wednesdayView = Utils.findRequiredViewAsType(view, R.id.wednesday, "field 'wednesdayView'", Button.class);
    wednesdayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.thursday, "field 'thursdayView' and method 'onClick'");
    target.thursdayView = Utils.findRequiredViewAsType(view, R.id.thursday, "field 'thursdayView'", Button.class);
    thursdayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.friday, "field 'fridayView' and method 'onClick'");
    target.fridayView = Utils.findRequiredViewAsType(view, R.id.friday, "field 'fridayView'", Button.class);
    fridayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.saturday, "field 'saturdayView' and method 'onClick'");
    target.saturdayView = Utils.findRequiredViewAsType(view, R.id.saturday, "field 'saturdayView'", Button.class);
    saturdayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sunday, "field 'sundayView' and method 'onClick'");
    target.sundayView = Utils.findRequiredViewAsType(view, R.id.sunday, "field 'sundayView'", Button.class);
    sundayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmClockRepeatTimeView target = this.target;
    // A second unbind throws instead of silently doing nothing, since the first call cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mondayView = null;
    target.tuesdayView = null;
    target.wednesdayView = null;
    target.thursdayView = null;
    target.fridayView = null;
    target.saturdayView = null;
    target.sundayView = null;

    // Removing the listeners drops the buttons' path back to target through the anonymous
    // listeners that captured it.
    mondayClick.setOnClickListener(null);
    mondayClick = null;
    tuesdayClick.setOnClickListener(null);
    tuesdayClick = null;
    wednesdayClick.setOnClickListener(null);
    wednesdayClick = null;
    thursdayClick.setOnClickListener(null);
    thursdayClick = null;
    fridayClick.setOnClickListener(null);
    fridayClick = null;
    saturdayClick.setOnClickListener(null);
    saturdayClick = null;
    sundayClick.setOnClickListener(null);
    sundayClick = null;
  }
}
