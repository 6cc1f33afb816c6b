/*
 * Assigns ToolFragment's title bar and observable RecyclerView from the given root view. Unbind
 * clears both fields and throws if that was already done.
 */
package com.xiaomi.mico.tool;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.xiaomi.mico.common.widget.TitleBar;

public class ToolFragment_ViewBinding implements Unbinder {
  private ToolFragment target;

  public ToolFragment_ViewBinding(ToolFragment target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, 2131365290, "field 'mTitleBar'", TitleBar.class);
    target.mListView = Utils.findRequiredViewAsType(source, 2131365287, "field 'mListView'", ObservableRecyclerView.class);
  }

  @Override
  public void unbind() {
    ToolFragment target = this.target;
    // The target is nulled right after this check, so a null target marks an unbind that has
    // already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mListView = null;
  }
}
