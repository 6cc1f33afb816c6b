/*
 * Connects a timer list row holder to its layout. The constructor looks up the title, description
 * and button TextViews in the row view by id and stores them in the holder. unbind clears those
 * fields.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class TimerActivity$TimerFragment$ViewHolder_ViewBinding implements Unbinder {
  private TimerActivity.TimerFragment.ViewHolder target;

  public TimerActivity$TimerFragment$ViewHolder_ViewBinding(TimerActivity.TimerFragment.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", TextView.class);
  }

  @Override
  public void unbind() {
    TimerActivity.TimerFragment.ViewHolder target = this.target;
    // A second unbind call fails here because the target was cleared to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.description = null;
    target.button = null;
  }
}
