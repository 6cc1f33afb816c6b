/*
 * Binds the open skill text view of the full-screen skill fragment and routes its clicks to the
 * fragment's onViewClicked. A debouncing listener drops rapid repeat clicks. The clicked view is
 * kept in openSkillView so unbind can remove the listener as well as null the field. unbind clears
 * target first, so a second call throws IllegalStateException.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class WebSkillFullActivity$FullSkillFragment_ViewBinding implements Unbinder {
  private WebSkillFullActivity.FullSkillFragment target;

  private View openSkillView;

  public WebSkillFullActivity$FullSkillFragment_ViewBinding(
      final WebSkillFullActivity.FullSkillFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.open_skill, "field 'openSkill' and method 'onViewClicked'");
    target.openSkill = Utils.castView(view, R.id.open_skill, "field 'openSkill'", TextView.class);
    openSkillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WebSkillFullActivity.FullSkillFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.openSkill = null;

    openSkillView.setOnClickListener(null);
    openSkillView = null;
  }
}
