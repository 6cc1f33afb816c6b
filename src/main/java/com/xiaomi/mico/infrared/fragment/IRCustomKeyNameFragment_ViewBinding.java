package com.xiaomi.mico.infrared.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

/**
 * Binds the four view fields by id. unbind nulls them and throws if it is called a second time.
 */
public class IRCustomKeyNameFragment_ViewBinding implements Unbinder {
  private IRCustomKeyNameFragment target;

  public IRCustomKeyNameFragment_ViewBinding(IRCustomKeyNameFragment target, View source) {
    this.target = target;

    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", TextView.class);
    target.completeBtn = Utils.findRequiredViewAsType(source, R.id.complete_btn, "field 'completeBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    IRCustomKeyNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
    target.nameEt = null;
    target.nextBtn = null;
    target.completeBtn = null;
  }
}
