/*
 * Finds the title bar, avatar, name and expiry-time views of QQMusicAccountActivity by id and
 * assigns them to its fields, and unbind sets them back to null. The one-argument constructor
 * searches the activity window's decor view, which holds the content set by setContentView.
 */
package com.xiaomi.mico.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class QQMusicAccountActivity_ViewBinding implements Unbinder {
  private QQMusicAccountActivity target;

  @UiThread
  public QQMusicAccountActivity_ViewBinding(QQMusicAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QQMusicAccountActivity_ViewBinding(QQMusicAccountActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the layout must
    // contain all four views.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.avator = Utils.findRequiredViewAsType(source, R.id.avator, "field 'avator'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.left_time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QQMusicAccountActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.avator = null;
    target.name = null;
    target.time = null;
  }
}
