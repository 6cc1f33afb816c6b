/*
 * Binds a tag row: it fills the holder's text field and routes a debounced click on the row
 * container to the holder's onClick(). unbind() clears the field and the listener, and throws if
 * called twice.
 */
package com.xiaomi.mico.music.search;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class SearchActivity$ItemViewHolder_ViewBinding implements Unbinder {
  private SearchActivity.ItemViewHolder target;

  private View containerView;

  public SearchActivity$ItemViewHolder_ViewBinding(final SearchActivity.ItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.text = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tag_text, "field 'text'", TextView.class);
    // The container view is kept in a field because unbind() must remove its click listener later.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.container_tag, "method 'onClick'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // this.target is nulled before the cleanup, so any further unbind() call hits the
    // IllegalStateException.
    SearchActivity.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;

    containerView.setOnClickListener(null);
    containerView = null;
  }
}
