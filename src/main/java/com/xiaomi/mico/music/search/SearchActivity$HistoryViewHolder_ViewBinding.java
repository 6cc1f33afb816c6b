/*
 * Binds a history row: it looks up the tag container into the holder's hot field and wires a
 * debounced click on the clear-history control to the holder's onClick(). unbind() undoes both,
 * and a second call throws.
 */
package com.xiaomi.mico.music.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.FluidLayout;

public class SearchActivity$HistoryViewHolder_ViewBinding implements Unbinder {
  private SearchActivity.HistoryViewHolder target;

  private View clearView;

  public SearchActivity$HistoryViewHolder_ViewBinding(final SearchActivity.HistoryViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.hot = butterknife.internal.Utils.findRequiredViewAsType(source, 2131364730, "field 'hot'", FluidLayout.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.clear_history, "method 'onClick'");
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
    // The holder is copied to a local first so this.target can be nulled before the field writes;
    // a repeated call then fails at the null check.
    SearchActivity.HistoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hot = null;

    // Detaching the listener releases the anonymous handler that captured the holder.
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
