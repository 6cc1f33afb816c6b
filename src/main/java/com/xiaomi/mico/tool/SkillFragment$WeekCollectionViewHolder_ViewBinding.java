/*
 * Connects a SkillFragment.WeekCollectionViewHolder to its item view. It stores the background
 * image, the skill name, the score text and a TalkTextView for the first tip, each looked up by id
 * and cast to its type. unbind clears all four and throws on a second call.
 */
package com.xiaomi.mico.tool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TalkTextView;

public class SkillFragment$WeekCollectionViewHolder_ViewBinding implements Unbinder {
  private SkillFragment.WeekCollectionViewHolder target;

  @UiThread
  public SkillFragment$WeekCollectionViewHolder_ViewBinding(
      SkillFragment.WeekCollectionViewHolder target, View source) {
    this.target = target;

    // Some of these ids also occur in other item layouts, but the lookup starts from source, so
    // only views inside this holder's own item view are found.
    target.specialTopicBackground = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tool_item_special_topic, "field 'specialTopicBackground'", ImageView.class);
    target.skillName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tool_item_skill_name, "field 'skillName'", TextView.class);
    target.skillScore = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tool_item_skill_score, "field 'skillScore'", TextView.class);
    target.talkTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tool_item_desc, "field 'talkTextView'", TalkTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillFragment.WeekCollectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.specialTopicBackground = null;
    target.skillName = null;
    target.skillScore = null;
    target.talkTextView = null;
  }
}
