/*
 * Wires the three TextViews of a memo list row into a MemoFragment.ViewHolder and later clears
 * them. The constructor looks each view up by id under the row's root view and fails if one is
 * missing or of the wrong type. unbind nulls the same fields once and throws if it is called
 * again.
 */
package com.xiaomi.mico.tool.embedded.activity;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class MemoActivity$MemoFragment$ViewHolder_ViewBinding implements Unbinder {
  private MemoActivity.MemoFragment.ViewHolder target;

  public MemoActivity$MemoFragment$ViewHolder_ViewBinding(MemoActivity.MemoFragment.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", TextView.class);
  }

  @Override
  public void unbind() {
    MemoActivity.MemoFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.description = null;
    target.button = null;
  }
}
