/*
 * Connects a SkillFragment.SpecialTopicViewHolder to its item view by storing the topic image as a
 * required ImageView, which the holder later sizes and loads the topic picture into. unbind clears
 * that single field and throws if repeated.
 */
package com.xiaomi.mico.tool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class SkillFragment$SpecialTopicViewHolder_ViewBinding implements Unbinder {
  private SkillFragment.SpecialTopicViewHolder target;

  @UiThread
  public SkillFragment$SpecialTopicViewHolder_ViewBinding(
      SkillFragment.SpecialTopicViewHolder target, View source) {
    this.target = target;

    target.specialTopic = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tool_item_special_topic, "field 'specialTopic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillFragment.SpecialTopicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.specialTopic = null;
  }
}
