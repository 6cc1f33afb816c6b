/*
 * Connects a SkillFragment.SectionViewHolder to its item view by storing two required TextViews,
 * the section name and the right button. unbind nulls both and throws if called a second time. No
 * click listener is attached here, so this binding gives taps on the right button no effect.
 */
package com.xiaomi.mico.tool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class SkillFragment$SectionViewHolder_ViewBinding implements Unbinder {
  private SkillFragment.SectionViewHolder target;

  @UiThread
  public SkillFragment$SectionViewHolder_ViewBinding(SkillFragment.SectionViewHolder target,
      View source) {
    this.target = target;

    target.name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tool_section_name, "field 'name'", TextView.class);
    target.rightButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tool_section_right_button, "field 'rightButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillFragment.SectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.rightButton = null;
  }
}
