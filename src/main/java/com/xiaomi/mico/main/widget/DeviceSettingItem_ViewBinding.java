/*
 * Binds the four view fields of DeviceSettingItem by ID from the source view, and clears them on
 * unbind. ButterKnife.bind finds this class by its name suffix and calls this constructor.
 */
package com.xiaomi.mico.main.widget;

import com.xiaomi.mico.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class DeviceSettingItem_ViewBinding implements Unbinder {
  private DeviceSettingItem target;

  public DeviceSettingItem_ViewBinding(DeviceSettingItem target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when an ID is
    // missing or the view found has a different type.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.itemIcon = Utils.findRequiredViewAsType(source, R.id.item_icon, "field 'itemIcon'", ImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemSubTitle = Utils.findRequiredViewAsType(source, R.id.item_sub_title, "field 'itemSubTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceSettingItem target = this.target;
    // Clearing target first makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.itemIcon = null;
    target.itemTitle = null;
    target.itemSubTitle = null;
  }
}
