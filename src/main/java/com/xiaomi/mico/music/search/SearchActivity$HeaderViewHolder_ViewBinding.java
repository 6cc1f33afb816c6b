package com.xiaomi.mico.music.search;

import android.view.View;

import b2.b_2;

import butterknife.Unbinder;

/**
 * Wires clicks on the clear view to HeaderViewHolder.onClick. unbind detaches the listener and may
 * run only once.
 */
public class SearchActivity$HeaderViewHolder_ViewBinding implements Unbinder {
  private SearchActivity.HeaderViewHolder target;

  private View clearView;

  public SearchActivity$HeaderViewHolder_ViewBinding(final SearchActivity.HeaderViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = b2.c_2.d(source, 2131364729, "method 'onClick'");
    clearView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    clearView.setOnClickListener(null);
    clearView = null;
  }
}
