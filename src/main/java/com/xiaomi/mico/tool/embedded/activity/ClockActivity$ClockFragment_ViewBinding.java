/*
 * Connects a ClockFragment to its inflated layout: the constructor fills the fragment's list and
 * empty views and routes add-button clicks to onViewClicked, and unbind later undoes all of it and
 * drops the fragment reference.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class ClockActivity$ClockFragment_ViewBinding implements Unbinder {
  private ClockActivity.ClockFragment target;

  private View view2131361955;

  public ClockActivity$ClockFragment_ViewBinding(final ClockActivity.ClockFragment target, View source) {
    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add, "method 'onViewClicked'");
    // Kept so unbind can remove the click listener again.
    view2131361955 = view;
    // Debounced, so a fast double tap triggers only one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClockActivity.ClockFragment target = this.target;
    // A second unbind fails here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.emptyView = null;

    view2131361955.setOnClickListener(null);
    view2131361955 = null;
  }
}
