/*
 * Wires QQJalbeRenFragment's three layout views and the qq_bind click to the fragment, and undoes
 * this on unbind. The constructor looks up each view in source, and Utils.findRequiredView fails
 * if a required view is missing. unbind clears the fields and detaches the click listener. Because
 * target is nulled, a second unbind throws instead of running twice.
 */
package com.xiaomi.mico.music.jalberen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class JalbeRenActivity$QQJalbeRenFragment_ViewBinding implements Unbinder {
  private JalbeRenActivity.QQJalbeRenFragment target;

  /**
   * Kept only so that unbind can remove the click listener it set here.
   */
  private View qqBindView;

  @UiThread
  public JalbeRenActivity$QQJalbeRenFragment_ViewBinding(
      final JalbeRenActivity.QQJalbeRenFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.linear_recycle_view, "field 'mRecyclerView'", 
        RecyclerView.class);
    target.notBindView = Utils.findRequiredViewAsType(source, R.id.not_bind_view, "field 'notBindView'", 
        ViewGroup.class);
    target.bindView = Utils.findRequiredViewAsType(source, R.id.bind_view, "field 'bindView'", 
        FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.qq_bind, "method 'onViewClicked'");
    qqBindView = view;
    // Clicks on qq_bind reach the fragment's onViewClicked through this listener, which captures
    // the final target parameter rather than the field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JalbeRenActivity.QQJalbeRenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.notBindView = null;
    target.bindView = null;

    qqBindView.setOnClickListener(null);
    qqBindView = null;
  }
}
