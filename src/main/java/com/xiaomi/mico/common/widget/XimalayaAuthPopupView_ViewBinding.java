/*
 * A ButterKnife binding that attaches a debounced click listener to the confirm view, forwarding
 * clicks to onViewClicked. unbind detaches the listener and drops the target, and it throws if
 * called a second time.
 */
package com.xiaomi.mico.common.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class XimalayaAuthPopupView_ViewBinding implements Unbinder {
  private XimalayaAuthPopupView target;

  private View confirmClickView;

  public XimalayaAuthPopupView_ViewBinding(XimalayaAuthPopupView target, View source) {
    this.target = target;

    // The confirm view must exist in source; it is bound only for clicks, with no field.
    View view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    XimalayaAuthPopupView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener stops the confirm view from holding a reference to the popup.
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
  }
}
