/*
 * Adds click wiring for MiJalbeRenFragment on top of the base fragment binding, routing clicks on
 * the ll_mi view to onViewClicked.
 */
package com.xiaomi.mico.music.jalberen;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class MiJalbeRenFragment_ViewBinding extends BaseJalbeRenFragment_ViewBinding {
  private MiJalbeRenFragment target;

  /**
   * Kept so unbind can detach the listener it set.
   */
  private View clickView;

  public MiJalbeRenFragment_ViewBinding(final MiJalbeRenFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    clickView = view = Utils.findRequiredView(source, R.id.ll_mi, "method 'onViewClicked'");
    // The debouncing listener drops repeated clicks that arrive in quick succession, so one tap
    // starts one source change.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    clickView.setOnClickListener(null);
    clickView = null;

    // The base bindings are released last, after this class has detached its own listener.
    super.unbind();
  }
}
