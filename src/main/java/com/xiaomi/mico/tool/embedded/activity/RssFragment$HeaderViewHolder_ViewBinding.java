/*
 * Wires a header row holder to its view with ButterKnife: the constructor fills the label field
 * from the required view, and unbind nulls it again.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class RssFragment$HeaderViewHolder_ViewBinding implements Unbinder {
  private RssFragment.HeaderViewHolder target;

  public RssFragment$HeaderViewHolder_ViewBinding(RssFragment.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
  }

  @Override
  public void unbind() {
    RssFragment.HeaderViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
  }
}
