/*
 * Binds the five child views of a skill row to the fields of its holder. The constructor looks up
 * each one by id with ButterKnife, checking its type and failing if it is missing. unbind clears
 * the held target first, so it can succeed only once, and then releases every field.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.SwitchCustomWidth;

public class RssFragment$RssSkillViewHolder_ViewBinding implements Unbinder {
  private RssFragment.RssSkillViewHolder target;

  public RssFragment$RssSkillViewHolder_ViewBinding(RssFragment.RssSkillViewHolder target,
      View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    // The switch is looked up as the custom-width switch type because the holder calls its
    // two-argument setChecked.
    target.slidingBtn = Utils.findRequiredViewAsType(source, R.id.sliding_btn, "field 'slidingBtn'", SwitchCustomWidth.class);
    target.softFlag = Utils.findRequiredViewAsType(source, R.id.soft_flag, "field 'softFlag'", ImageView.class);
  }

  @Override
  public void unbind() {
    RssFragment.RssSkillViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.title = null;
    target.description = null;
    target.slidingBtn = null;
    target.softFlag = null;
  }
}
