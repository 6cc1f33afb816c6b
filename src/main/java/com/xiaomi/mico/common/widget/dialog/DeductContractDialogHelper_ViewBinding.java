/*
 * Connects the cancel_create and to_create views of a dialog layout to
 * DeductContractDialogHelper.onViewClicked and disconnects them on unbind. Each view is looked up;
 * when it is present, it is kept in a field and given a debouncing click listener, and when it is
 * absent it is skipped. unbind clears the target and both listeners, and a second call throws.
 */
package com.xiaomi.mico.common.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.xiaomi.mico.R;

public class DeductContractDialogHelper_ViewBinding implements Unbinder {
  private DeductContractDialogHelper target;

  private View cancelCreateView;

  private View toCreateView;

  @UiThread
  public DeductContractDialogHelper_ViewBinding(final DeductContractDialogHelper target, View source) {
    this.target = target;

    View view;
    // A layout without this id gives null, and the button is then simply left unbound.
    view = source.findViewById(R.id.cancel_create);
    if (view != null) {
      cancelCreateView = view;
      // The debouncing listener drops a click that arrives immediately after another, so a double
      // tap reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.to_create);
    if (view != null) {
      toCreateView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is nulled first, so any later unbind call fails with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    if (cancelCreateView != null) {
      cancelCreateView.setOnClickListener(null);
      cancelCreateView = null;
    }
    if (toCreateView != null) {
      toCreateView.setOnClickListener(null);
      toCreateView = null;
    }
  }
}
