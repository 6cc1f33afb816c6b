/*
 * Wires the two optional click targets of a BindXimalayaViewHolder to its onClick method and
 * detaches them again on unbind. The constructor looks up each id in the source view, keeps a
 * reference only when the view is found, and installs a debounced listener on it. unbind may be
 * called once: it clears the target and every listener it set.
 */
package com.xiaomi.mico.music.jalberen.group;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

public class BindXimalayaGroup$BindXimalayaViewHolder_ViewBinding implements Unbinder {
  private BindXimalayaGroup.BindXimalayaViewHolder target;

  private View authView;

  private View closeView;

  public BindXimalayaGroup$BindXimalayaViewHolder_ViewBinding(
      final BindXimalayaGroup.BindXimalayaViewHolder target, View source) {
    this.target = target;

    View view;
    // Uses findViewById rather than a required lookup, so a missing view is skipped and layouts
    // without this button still bind.
    view = source.findViewById(2131365739);
    if (view != null) {
      authView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }
    view = source.findViewById(2131362457);
    if (view != null) {
      closeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    if (authView != null) {
      authView.setOnClickListener(null);
      authView = null;
    }
    if (closeView != null) {
      closeView.setOnClickListener(null);
      closeView = null;
    }
  }
}
