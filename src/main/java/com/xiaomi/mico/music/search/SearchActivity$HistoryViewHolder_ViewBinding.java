package com.xiaomi.mico.music.search;

import android.view.View;

import b2.b_2;

import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.FluidLayout;

/**
 * Looks up the tag container and wires the clear-history view to HistoryViewHolder.onClick. unbind
 * reverses both.
 */
public class SearchActivity$HistoryViewHolder_ViewBinding implements Unbinder {
  private SearchActivity.HistoryViewHolder target;

  private View clearView;

  public SearchActivity$HistoryViewHolder_ViewBinding(final SearchActivity.HistoryViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.hot = b2.c_2.e(source, 2131364730, "field 'hot'", FluidLayout.class);
    view = b2.c_2.d(source, R.id.clear_history, "method 'onClick'");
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
    // Local copy kept because this.target is cleared before the holder's field is nulled through
    // it.
    SearchActivity.HistoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hot = null;

    clearView.setOnClickListener(null);
    clearView = null;
  }
}
