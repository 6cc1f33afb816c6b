/*
 * Binds the room step's list and custom-name label into its fields. It also routes taps on the
 * custom-name group, continue button and skip button to onCustomNameClick, onClick and onSkip, and
 * unbind reverses all of this once.
 */
package com.xiaomi.mico.bluetooth.step;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class StepSelectRoom_ViewBinding implements Unbinder {
  private StepSelectRoom target;

  private View customNameGroupView;

  private View continueBtnView;

  private View skipBtnView;

  @UiThread
  public StepSelectRoom_ViewBinding(StepSelectRoom target, View source) {
    this.target = target;

    View view;
    // These two fields are only stored and get no listeners here; row taps are handled by the
    // listener that StepSelectRoom sets itself.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.room_list, "field 'mListView'", ListView.class);
    target.customName = Utils.findRequiredViewAsType(source, R.id.custom_name, "field 'customName'", TextView.class);
    // The custom-name group is not stored on the target, only here, so that unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.custom_name_group, "method 'onCustomNameClick'");
    customNameGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCustomNameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.step_select_room_continue_btn, "method 'onClick'");
    continueBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_btn, "method 'onSkip'");
    skipBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StepSelectRoom target = this.target;
    // A repeated call to unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.customName = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // detached step.
    customNameGroupView.setOnClickListener(null);
    customNameGroupView = null;
    continueBtnView.setOnClickListener(null);
    continueBtnView = null;
    skipBtnView.setOnClickListener(null);
    skipBtnView = null;
  }
}
