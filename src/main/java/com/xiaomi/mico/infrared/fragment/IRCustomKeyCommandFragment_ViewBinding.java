/*
 * Binds the five views of IRCustomKeyCommandFragment by id from the given root, each lookup
 * failing if its view is missing; unbind nulls those fields and the held target.
 */
package com.xiaomi.mico.infrared.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class IRCustomKeyCommandFragment_ViewBinding implements Unbinder {
  private IRCustomKeyCommandFragment target;

  public IRCustomKeyCommandFragment_ViewBinding(IRCustomKeyCommandFragment target, View source) {
    this.target = target;

    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.commandContainer = Utils.findRequiredViewAsType(source, R.id.command_container, "field 'commandContainer'", LinearLayout.class);
    // addBtn is looked up as a plain View with no type check, matching its field type.
    target.addBtn = Utils.findRequiredView(source, R.id.add_btn, "field 'addBtn'");
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", TextView.class);
    target.completeBtn = Utils.findRequiredViewAsType(source, R.id.complete_btn, "field 'completeBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    IRCustomKeyCommandFragment target = this.target;
    // Calling unbind twice throws, as the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
    target.commandContainer = null;
    target.addBtn = null;
    target.nextBtn = null;
    target.completeBtn = null;
  }
}
