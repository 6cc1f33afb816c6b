/*
 * Fills seven view fields of a SimpleViewHolder.Normal from the source view: image, title,
 * description, arrow, check box, image card and text container. Every lookup is required, so a
 * missing id or a mismatched type throws during construction. unbind drops the target and nulls
 * each field, and a repeated call throws IllegalStateException.
 */
package com.xiaomi.mico.music.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class SimpleViewHolder$Normal_ViewBinding implements Unbinder {
  private SimpleViewHolder.Normal target;

  public SimpleViewHolder$Normal_ViewBinding(SimpleViewHolder.Normal target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, 2131364205, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, 2131364208, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, 2131364203, "field 'description'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, 2131364630, "field 'arrow'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, 2131362442, "field 'checkBox'", CheckBox.class);
    target.imgCardView = Utils.findRequiredViewAsType(source, 2131363172, "field 'imgCardView'", CardView.class);
    // An untyped lookup, so the field receives a plain View of any class.
    target.textContainer = Utils.findRequiredView(source, 2131363596, "field 'textContainer'");
  }

  @Override
  public void unbind() {
    SimpleViewHolder.Normal target = this.target;
    // A null target means bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.description = null;
    target.arrow = null;
    target.checkBox = null;
    target.imgCardView = null;
    target.textContainer = null;
  }
}
