/*
 * Connects a SkillFragment.SkillInterestingViewHolder to its item view by storing its two
 * SkillInterestingView cells, which the holder fills with a section's first and second skills.
 * Both views must exist in the layout with that type, or the constructor throws. unbind clears
 * them and refuses a second call.
 */
package com.xiaomi.mico.tool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.SkillInterestingView;

public class SkillFragment$SkillInterestingViewHolder_ViewBinding implements Unbinder {
  private SkillFragment.SkillInterestingViewHolder target;

  @UiThread
  public SkillFragment$SkillInterestingViewHolder_ViewBinding(
      SkillFragment.SkillInterestingViewHolder target, View source) {
    this.target = target;

    target.skillOne = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tool_item_skill_interesting_view_one, "field 'skillOne'", SkillInterestingView.class);
    target.skillTwo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tool_item_skill_interesting_view_two, "field 'skillTwo'", SkillInterestingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillFragment.SkillInterestingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skillOne = null;
    target.skillTwo = null;
  }
}
