/*
 * Looks up the hot-tag container and the title view of a hot-tags row into the holder's fields.
 * unbind() nulls them and refuses a second call.
 */
package com.xiaomi.mico.music.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.FluidLayout;

public class SearchActivity$HotViewHolder_ViewBinding implements Unbinder {
  private SearchActivity.HotViewHolder target;

  public SearchActivity$HotViewHolder_ViewBinding(SearchActivity.HotViewHolder target,
      View source) {
    this.target = target;

    target.hot = butterknife.internal.Utils.findRequiredViewAsType(source, 2131364731, "field 'hot'", FluidLayout.class);
    target.mItemTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mItemTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads the holder into a local so this.target is already null while the fields are cleared; a
    // second call throws.
    SearchActivity.HotViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hot = null;
    target.mItemTitle = null;
  }
}
