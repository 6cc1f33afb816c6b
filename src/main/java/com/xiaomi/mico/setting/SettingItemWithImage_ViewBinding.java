/*
 * ButterKnife binding for SettingItemWithImage: the base binding fills the SettingItem fields
 * first, then the image and right-hand text views are looked up and must exist with the right
 * type. unbind nulls these two fields before delegating to the base unbind, and a second call
 * throws IllegalStateException.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

public class SettingItemWithImage_ViewBinding extends SettingItem_ViewBinding {
    private SettingItemWithImage target;

    public SettingItemWithImage_ViewBinding(SettingItemWithImage target, View source) {
        super(target, source);
        this.target = target;
        target.itemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    }

    @Override
    public void unbind() {
        SettingItemWithImage target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemImage = null;
        target.tvRight = null;
        super.unbind();
    }
}
