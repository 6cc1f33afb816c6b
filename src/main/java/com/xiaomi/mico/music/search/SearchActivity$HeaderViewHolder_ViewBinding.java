/*
 * Binds the header row's clear control so that a debounced click calls the holder's onClick().
 * unbind() later detaches that listener and releases the holder.
 */
package com.xiaomi.mico.music.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import butterknife.Unbinder;

public class SearchActivity$HeaderViewHolder_ViewBinding implements Unbinder {
  private SearchActivity.HeaderViewHolder target;

  private View clearView;

  public SearchActivity$HeaderViewHolder_ViewBinding(final SearchActivity.HeaderViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = butterknife.internal.Utils.findRequiredView(source, 2131364729, "method 'onClick'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target before anything else makes a second unbind() throw instead of silently
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops the anonymous click handler, which holds a reference to the
    // holder.
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
