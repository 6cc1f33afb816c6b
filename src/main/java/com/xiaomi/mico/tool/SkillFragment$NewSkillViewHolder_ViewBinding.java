/*
 * Connects a SkillFragment.NewSkillViewHolder to its item view. It stores the two SkillItemView
 * rows in the holder and wires the section's right button to the holder's onClickMore through a
 * debouncing listener. The button is not a holder field, so it is kept in rightButtonView for
 * unbind to detach.
 */
package com.xiaomi.mico.tool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.SkillItemView;

public class SkillFragment$NewSkillViewHolder_ViewBinding implements Unbinder {
  private SkillFragment.NewSkillViewHolder target;

  private View rightButtonView;

  @UiThread
  public SkillFragment$NewSkillViewHolder_ViewBinding(
      final SkillFragment.NewSkillViewHolder target, View source) {
    this.target = target;

    target.skillViewOne = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.skill_new_one, "field 'skillViewOne'", SkillItemView.class);
    target.skillViewTwo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.skill_new_two, "field 'skillViewTwo'", SkillItemView.class);
    View view;
    // The right button is looked up only for its click, yet a layout without it still makes this
    // constructor throw.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tool_section_right_button, "method 'onClickMore'");
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillFragment.NewSkillViewHolder target = this.target;
    // Clearing target first makes any later unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skillViewOne = null;
    target.skillViewTwo = null;

    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
