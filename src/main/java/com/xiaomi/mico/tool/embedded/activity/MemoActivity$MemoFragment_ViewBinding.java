/*
 * Fills a MemoFragment's list and empty-state fields, routes clicks on the add button to its
 * onViewClicked, and undoes both on unbind. The click listener holds the fragment itself, so
 * unbind detaches it from the button as well as nulling the fields. A second unbind throws because
 * target is already null.
 */
package com.xiaomi.mico.tool.embedded.activity;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class MemoActivity$MemoFragment_ViewBinding implements Unbinder {
  private MemoActivity.MemoFragment target;

  private View clickView;

  public MemoActivity$MemoFragment_ViewBinding(final MemoActivity.MemoFragment target,
      View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
    clickView = Utils.findRequiredView(source, R.id.addButton, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores clicks that follow one it has just handled, so a rapid
    // double tap calls onViewClicked once.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MemoActivity.MemoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.emptyView = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
