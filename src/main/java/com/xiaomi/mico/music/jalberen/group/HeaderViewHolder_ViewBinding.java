/*
 * Binds the title, more and desc views of a HeaderViewHolder and routes debounced clicks on the
 * more view to its no-argument onClick. All three lookups are required, so a missing view or wrong
 * type throws. unbind nulls the fields, removes the listener, and throws IllegalStateException if
 * called twice.
 */
package com.xiaomi.mico.music.jalberen.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HeaderViewHolder_ViewBinding implements Unbinder {
  private HeaderViewHolder target;

  private View moreView;

  public HeaderViewHolder_ViewBinding(final HeaderViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, 2131364371, "field 'title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, 2131364370, "field 'more' and method 'onClick'");
    target.more = Utils.castView(view, 2131364370, "field 'more'", ImageView.class);
    // Kept so unbind can detach the listener after target.more has been cleared.
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    target.desc = Utils.findRequiredViewAsType(source, 2131364369, "field 'desc'", TextView.class);
  }

  @Override
  public void unbind() {
    HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.more = null;
    target.desc = null;

    moreView.setOnClickListener(null);
    moreView = null;
  }
}
