/*
 * Binds the title bar and the add button of RecordListVelvavioActivity by id, casting each to its
 * field type. Binding fails on a missing or mistyped view. unbind() nulls both fields and may be
 * called only once. A second call throws because the target reference has already been cleared.
 */
package com.xiaomi.mico.module.elnetia;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.common.widget.TitleBar;

/**
 * Binds the two views used by RecordListVelvavioActivity.
 */
public class RecordListVelvavioActivity_ViewBinding implements Unbinder {
  private RecordListVelvavioActivity target;

  public RecordListVelvavioActivity_ViewBinding(RecordListVelvavioActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.addVelvavio = Utils.findRequiredViewAsType(source, R.id.add_velvavio, "field 'addVelvavio'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordListVelvavioActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleBar = null;
    target.addVelvavio = null;
  }
}
