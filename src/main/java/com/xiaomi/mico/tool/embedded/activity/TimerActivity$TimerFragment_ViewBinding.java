/*
 * Connects the timer fragment to its inflated layout. The constructor stores the list and
 * empty-state views and routes button_add clicks to onViewClicked through a debouncing listener.
 * It keeps the button so that unbind can detach that listener. unbind then clears the fragment's
 * fields.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class TimerActivity$TimerFragment_ViewBinding implements Unbinder {
  private TimerActivity.TimerFragment target;

  private View buttonAdd;

  public TimerActivity$TimerFragment_ViewBinding(final TimerActivity.TimerFragment target, View source) {
    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_add, "method 'onViewClicked'");
    // Kept only so that unbind can remove the click listener; the fragment itself has no field for
    // this button.
    buttonAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TimerActivity.TimerFragment target = this.target;
    // A second unbind call fails here because the target was cleared to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.emptyView = null;

    buttonAdd.setOnClickListener(null);
    buttonAdd = null;
  }
}
