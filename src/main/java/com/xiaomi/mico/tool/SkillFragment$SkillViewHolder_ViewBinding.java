/*
 * Connects a SkillFragment.SkillViewHolder to one skill row. It stores the icon, title, rating,
 * score, two description lines, divider and tag in the holder. Taps on the row container go to the
 * holder's onViewClicked through a debouncing listener. unbind nulls the eight fields, removes
 * that listener and throws if run twice.
 */
package com.xiaomi.mico.tool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.github.ornolfr.ratingview.RatingView;
import com.xiaomi.mico.R;

public class SkillFragment$SkillViewHolder_ViewBinding implements Unbinder {
  private SkillFragment.SkillViewHolder target;

  /**
   * The clickable row container is not a holder field, so it is kept here only for unbind to
   * detach its listener.
   */
  private View skillItemView;

  @UiThread
  public SkillFragment$SkillViewHolder_ViewBinding(final SkillFragment.SkillViewHolder target,
      View source) {
    this.target = target;

    target.icon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tool_item_icon, "field 'icon'", ImageView.class);
    target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tool_item_title, "field 'title'", TextView.class);
    target.ratingBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tool_item_rating, "field 'ratingBar'", RatingView.class);
    target.score = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tool_item_score, "field 'score'", TextView.class);
    target.desc1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tool_item_desc, "field 'desc1'", TextView.class);
    target.desc2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tool_item_desc2, "field 'desc2'", TextView.class);
    // The divider is taken as a plain View, so any view type with that id is accepted.
    target.divider = butterknife.internal.Utils.findRequiredView(source, R.id.tool_item_divider, "field 'divider'");
    target.tag = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.skill_tag, "field 'tag'", TextView.class);
    View view;
    // Each findRequired call throws with its description when the id is missing, so the row layout
    // must contain all nine ids used here.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tool_skill_item, "method 'onViewClicked'");
    skillItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillFragment.SkillViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.title = null;
    target.ratingBar = null;
    target.score = null;
    target.desc1 = null;
    target.desc2 = null;
    target.divider = null;
    target.tag = null;

    // Removing the listener lets the row view drop its reference to this binding's target.
    skillItemView.setOnClickListener(null);
    skillItemView = null;
  }
}
