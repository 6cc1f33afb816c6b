/*
 * Connects the skill detail screen's views to fields of the activity. The constructor looks up
 * each view by resource id inside the given source view and stores it on the target. unbind later
 * sets those same ten fields back to null. The constructor has to run first, and unbind works only
 * once: a second call finds the target already cleared and throws.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class SkillDetailActivity_ViewBinding implements Unbinder {
  /**
   * Refers to the activity only between construction and unbind; null here means the bindings have
   * been cleared.
   */
  private SkillDetailActivity target;

  public SkillDetailActivity_ViewBinding(SkillDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted field name if the layout has no view with this
    // id, so a layout change shows up at bind time and not later as a null field.
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", FrameLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // expHint is found without a type check, so the field takes whatever View sits under this id.
    target.expHint = Utils.findRequiredView(source, R.id.exp_hint, "field 'expHint'");
    target.alarmHint = Utils.findRequiredViewAsType(source, R.id.alarm_hint, "field 'alarmHint'", TextView.class);
    target.alarmMove = Utils.findRequiredViewAsType(source, R.id.alarm_move, "field 'alarmMove'", TextView.class);
  }

  @Override
  public void unbind() {
    SkillDetailActivity target = this.target;
    // Copying to a local and then clearing this.target makes a repeat call fail here instead of
    // writing nulls into the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerLayout = null;
    target.icon = null;
    target.name = null;
    target.hint = null;
    target.titleBar = null;
    target.tablayout = null;
    target.viewpager = null;
    target.expHint = null;
    target.alarmHint = null;
    target.alarmMove = null;
  }
}
