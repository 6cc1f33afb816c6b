/*
 * Binds the activity's title bar and two radio item views from a source view, and sends debounced
 * clicks on the QQ item to the activity's onClick. unbind nulls those fields and detaches the
 * listener.
 */
package com.xiaomi.mico.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.common.widget.RadioItemLinearView;
import com.xiaomi.mico.common.widget.TitleBar;

public class MusicSourceSettingActivity_ViewBinding implements Unbinder {
  private MusicSourceSettingActivity target;

  private View qqSourceView;

  public MusicSourceSettingActivity_ViewBinding(MusicSourceSettingActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.miSource = Utils.findRequiredViewAsType(source, R.id.micloud_setting, "field 'miSource'", RadioItemLinearView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.qq_setting, "field 'qqSource' and method 'onClick'");
    target.qqSource = Utils.castView(view, R.id.qq_setting, "field 'qqSource'", RadioItemLinearView.class);
    // Kept separately so unbind can still remove the click listener after target.qqSource has been
    // cleared.
    qqSourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MusicSourceSettingActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.miSource = null;
    target.qqSource = null;

    qqSourceView.setOnClickListener(null);
    qqSourceView = null;
  }
}
