/*
 * Butter Knife binding that finds the activity's views by id and assigns them to its fields. It
 * wires the update and check buttons to the activity's click handlers through debouncing
 * listeners. The two button views are kept in fields so unbind() can detach their listeners later.
 * unbind() nulls every bound field and may run only once, throwing if called again.
 */
package com.xiaomi.mico.module.update;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class UpdateAssistantActivity_ViewBinding implements Unbinder {
  private UpdateAssistantActivity target;

  private View updateBtnView;

  private View checkBtnView;

  @UiThread
  public UpdateAssistantActivity_ViewBinding(UpdateAssistantActivity target) {
    // The window's decor view is used as the lookup root, so this must run after the content view
    // is set; otherwise the required-view lookups throw because the ids are absent.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateAssistantActivity_ViewBinding(final UpdateAssistantActivity target, View source) {
    this.target = target;

    target.upgradeIcon = Utils.findRequiredViewAsType(source, R.id.upgrade_icon, "field 'upgradeIcon'", ImageView.class);
    target.upgradeListview = Utils.findRequiredViewAsType(source, R.id.upgrade_listview, "field 'upgradeListview'", ListView.class);
    View view;
    // One lookup serves both the field and the click handler, and the description names both so a
    // missing-view error identifies each use.
    view = Utils.findRequiredView(source, R.id.update_btn, "field 'updateBtn' and method 'onUpdateBtnClick'");
    target.updateBtn = Utils.castView(view, R.id.update_btn, "field 'updateBtn'", TextView.class);
    updateBtnView = view;
    // The debouncing listener ignores repeated taps in quick succession, so rapid taps do not call
    // the handler several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_btn, "field 'checkBtn' and method 'onCheckBtnClick'");
    target.checkBtn = Utils.castView(view, R.id.check_btn, "field 'checkBtn'", TextView.class);
    checkBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckBtnClick();
      }
    });
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.upgradeHint = Utils.findRequiredViewAsType(source, R.id.upgrade_hint, "field 'upgradeHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateAssistantActivity target = this.target;
    // target is cleared before anything else, so a second unbind fails fast instead of touching
    // nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.upgradeIcon = null;
    target.upgradeListview = null;
    target.updateBtn = null;
    target.checkBtn = null;
    target.mTitleBar = null;
    target.upgradeHint = null;

    // The anonymous listeners capture target, so removing them stops the views from still
    // referencing the activity after unbinding.
    updateBtnView.setOnClickListener(null);
    updateBtnView = null;
    checkBtnView.setOnClickListener(null);
    checkBtnView = null;
  }
}
