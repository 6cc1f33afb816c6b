/*
 * Binds SkillCategoryActivity's title bar, title text, list and empty view by id, and sends clicks
 * on the back view to the activity's onClick through a debouncing listener. The back view is kept
 * in view2131362205 so unbind can remove its listener after clearing the fields. unbind throws
 * IllegalStateException on a second call.
 */
package com.xiaomi.mico.tool;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class SkillCategoryActivity_ViewBinding
  implements Unbinder
{
  private SkillCategoryActivity target;
  private View view2131362205;
  
  public SkillCategoryActivity_ViewBinding(final SkillCategoryActivity paramSkillCategoryActivity, View paramView)
  {
    target = paramSkillCategoryActivity;
    paramSkillCategoryActivity.titleBar = Utils.findRequiredViewAsType(paramView, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    paramSkillCategoryActivity.titleTv = Utils.findRequiredViewAsType(paramView, R.id.title, "field 'titleTv'", TextView.class);
    paramSkillCategoryActivity.listview = Utils.findRequiredViewAsType(paramView, R.id.listview, "field 'listview'", RecyclerView.class);
    paramSkillCategoryActivity.noSkillView = Utils.findRequiredViewAsType(paramView, R.id.noSkillView, "field 'noSkillView'", LinearLayout.class);
    // paramView is reused for the back view, so any lookup placed after this line would search
    // under that view instead of the root.
    paramView = Utils.findRequiredView(paramView, R.id.back, "method 'onClick'");
    view2131362205 = paramView;
    paramView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramAnonymousView)
      {
        paramSkillCategoryActivity.onClick();
      }
    });
  }
  
  @Override
  public void unbind()
  {
    SkillCategoryActivity localSkillCategoryActivity = target;
    if (localSkillCategoryActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;
    localSkillCategoryActivity.titleBar = null;
    localSkillCategoryActivity.titleTv = null;
    localSkillCategoryActivity.listview = null;
    localSkillCategoryActivity.noSkillView = null;
    // The listener is removed through the kept view, since the activity holds no field for it.
    view2131362205.setOnClickListener(null);
    view2131362205 = null;
  }
}
