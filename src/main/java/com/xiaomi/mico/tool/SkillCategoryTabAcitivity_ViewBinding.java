/*
 * Binds SkillCategoryTabAcitivity's title bar, title text, tab layout and view pager by id; each
 * lookup throws if the view is missing or of another type. It attaches no listeners, so unbind
 * only clears target and the four fields, and a second unbind throws IllegalStateException.
 */
package com.xiaomi.mico.tool;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class SkillCategoryTabAcitivity_ViewBinding
  implements Unbinder
{
  /**
   * Null after unbind; that null is what unbind checks to detect a repeated call.
   */
  private SkillCategoryTabAcitivity target;
  
  public SkillCategoryTabAcitivity_ViewBinding(SkillCategoryTabAcitivity paramSkillCategoryTabAcitivity, View paramView)
  {
    target = paramSkillCategoryTabAcitivity;
    paramSkillCategoryTabAcitivity.mTitleBar = Utils.findRequiredViewAsType(paramView, R.id.rankingTitleBar, "field 'mTitleBar'", TitleBar.class);
    paramSkillCategoryTabAcitivity.titleTv = Utils.findRequiredViewAsType(paramView, R.id.title, "field 'titleTv'", TextView.class);
    paramSkillCategoryTabAcitivity.mTabLayout = Utils.findRequiredViewAsType(paramView, R.id.rankingTabLayout, "field 'mTabLayout'", TabLayout.class);
    paramSkillCategoryTabAcitivity.mViewPager = Utils.findRequiredViewAsType(paramView, R.id.rankingViewPager, "field 'mViewPager'", ViewPager.class);
  }
  
  @Override
  public void unbind()
  {
    SkillCategoryTabAcitivity localSkillCategoryTabAcitivity = target;
    if (localSkillCategoryTabAcitivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;
    localSkillCategoryTabAcitivity.mTitleBar = null;
    localSkillCategoryTabAcitivity.titleTv = null;
    localSkillCategoryTabAcitivity.mTabLayout = null;
    localSkillCategoryTabAcitivity.mViewPager = null;
  }
}
