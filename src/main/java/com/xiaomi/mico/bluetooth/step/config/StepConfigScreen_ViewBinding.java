/*
 * Binds the screen-mode step to its layout. It fills the recycler view field and sends debounced
 * clicks from both the continue and skip buttons to the single onViewClicked(View), which tells
 * them apart by id. unbind clears the field and both listeners, and throws if it is called a
 * second time.
 */
package com.xiaomi.mico.bluetooth.step.config;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class StepConfigScreen_ViewBinding implements Unbinder {
  private StepConfigScreen target;

  /**
   * Held only so that unbind can remove the listener; skipBtnView plays the same role for the skip
   * button.
   */
  private View continueBtnView;

  private View skipBtnView;

  @UiThread
  public StepConfigScreen_ViewBinding(StepConfigScreen target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.continue_btn, "method 'onViewClicked'");
    continueBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so that onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_btn, "method 'onViewClicked'");
    skipBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StepConfigScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    continueBtnView.setOnClickListener(null);
    continueBtnView = null;
    skipBtnView.setOnClickListener(null);
    skipBtnView = null;
  }
}
