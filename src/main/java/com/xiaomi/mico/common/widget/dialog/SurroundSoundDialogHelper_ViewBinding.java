/*
 * Connects the cancel_create and to_create views of the surround-sound dialog layout to
 * SurroundSoundDialogHelper.onViewClicked and disconnects them on unbind. Each view is looked up;
 * when it is present, it is kept in a field and given a debouncing click listener, and when it is
 * absent it is skipped. unbind drops the target and both listeners, and calling it twice throws.
 */
package com.xiaomi.mico.common.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.xiaomi.mico.R;

public class SurroundSoundDialogHelper_ViewBinding implements Unbinder {
  private SurroundSoundDialogHelper target;

  private View cancelCreateView;

  private View toCreateView;

  @UiThread
  public SurroundSoundDialogHelper_ViewBinding(final SurroundSoundDialogHelper target, View source) {
    this.target = target;

    View view;
    // A layout without this id gives null, so the view is neither stored nor given a listener.
    view = source.findViewById(R.id.cancel_create);
    if (view != null) {
      cancelCreateView = view;
      // Rapid repeated taps are debounced, so one tap on a button starts at most one screen from
      // onViewClicked.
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
    // The target is cleared before the views, so a repeated unbind fails with
    // IllegalStateException.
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
