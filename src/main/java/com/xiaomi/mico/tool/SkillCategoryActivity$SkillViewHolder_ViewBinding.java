/*
 * Wires a SkillViewHolder to its row layout: the constructor finds each required view by id,
 * stores it in the holder's fields, and sends clicks on the row and on the try button to the
 * holder's onViewClicked through debouncing listeners. The two clickable views are also kept in
 * view2131365289 and view2131365286 so that unbind can detach their listeners later. unbind clears
 * the target and every bound field, then removes both listeners. It may run only once per binding,
 * since a second call finds target null and throws IllegalStateException.
 */
package com.xiaomi.mico.tool;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ornolfr.ratingview.RatingView;
import com.xiaomi.mico.R;

public class SkillCategoryActivity$SkillViewHolder_ViewBinding
  implements Unbinder
{
  /**
   * Holder being bound; unbind sets it to null, and that null is what marks the binding as already
   * cleared.
   */
  private SkillCategoryActivity.SkillViewHolder target;
  private View view2131365286;
  private View view2131365289;
  
  public SkillCategoryActivity$SkillViewHolder_ViewBinding(final SkillCategoryActivity.SkillViewHolder paramSkillViewHolder, View paramView)
  {
    target = paramSkillViewHolder;
    // findRequiredView throws if the id is absent under paramView; the description string names
    // the field and method for that error.
    View localItemView = Utils.findRequiredView(paramView, R.id.itemView, "field 'itemView' and method 'onViewClicked'");
    paramSkillViewHolder.itemView = localItemView;
    view2131365289 = localItemView;
    // The debouncing listener ignores a click that comes too soon after another, so a double tap
    // calls onViewClicked once.
    localItemView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramAnonymousView)
      {
        paramSkillViewHolder.onViewClicked(paramAnonymousView);
      }
    });
    paramSkillViewHolder.icon = Utils.findRequiredViewAsType(paramView, R.id.icon, "field 'icon'", ImageView.class);
    View localTryBtn = Utils.findRequiredView(paramView, R.id.tryBtn, "field 'tryBtn' and method 'onViewClicked'");
    // castView checks the view already found against Button, so one lookup serves as both the
    // field and the click source.
    paramSkillViewHolder.tryBtn = Utils.castView(localTryBtn, R.id.tryBtn, "field 'tryBtn'", Button.class);
    view2131365286 = localTryBtn;
    localTryBtn.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramAnonymousView)
      {
        paramSkillViewHolder.onViewClicked(paramAnonymousView);
      }
    });
    paramSkillViewHolder.title = Utils.findRequiredViewAsType(paramView, R.id.skill_title, "field 'title'", TextView.class);
    paramSkillViewHolder.ratingBar = Utils.findRequiredViewAsType(paramView, R.id.ratingBar, "field 'ratingBar'", RatingView.class);
    paramSkillViewHolder.score = Utils.findRequiredViewAsType(paramView, R.id.score, "field 'score'", TextView.class);
    paramSkillViewHolder.desc1 = Utils.findRequiredViewAsType(paramView, R.id.desc1, "field 'desc1'", TextView.class);
    paramSkillViewHolder.desc2 = Utils.findRequiredViewAsType(paramView, R.id.desc2, "field 'desc2'", TextView.class);
    paramSkillViewHolder.divider = Utils.findRequiredView(paramView, R.id.divider, "field 'divider'");
    paramSkillViewHolder.tag = Utils.findRequiredViewAsType(paramView, R.id.tag, "field 'tag'", TextView.class);
  }
  
  @Override
  public void unbind()
  {
    SkillCategoryActivity.SkillViewHolder localSkillViewHolder = target;
    if (localSkillViewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;
    localSkillViewHolder.itemView = null;
    localSkillViewHolder.icon = null;
    localSkillViewHolder.tryBtn = null;
    localSkillViewHolder.title = null;
    localSkillViewHolder.ratingBar = null;
    localSkillViewHolder.score = null;
    localSkillViewHolder.desc1 = null;
    localSkillViewHolder.desc2 = null;
    localSkillViewHolder.divider = null;
    localSkillViewHolder.tag = null;
    // Listeners are removed through the separately kept views, because holder.itemView and tryBtn
    // were already set to null above.
    view2131365289.setOnClickListener(null);
    view2131365289 = null;
    view2131365286.setOnClickListener(null);
    view2131365286 = null;
  }
}
