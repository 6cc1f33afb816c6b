/*
 * Binds SettingItem's row views by id on construction and nulls them all in unbind, keeping the
 * target only until then. Each lookup throws if its id is absent from source, and mIv uses the
 * same item_image id that the subclass binding also assigns to its own image field.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class SettingItem_ViewBinding implements Unbinder {
    private SettingItem target;

    public SettingItem_ViewBinding(SettingItem target, View source) {
        this.target = target;
        // mRoot and mDivider are fetched without a type check, unlike the other fields.
        target.mRoot = Utils.findRequiredView(source, R.id.setting_item, "field 'mRoot'");
        target.mText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mText'", TextView.class);
        target.mIv = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'mIv'", ImageView.class);
        target.mSubText = Utils.findRequiredViewAsType(source, R.id.tv_sub_text, "field 'mSubText'", TextView.class);
        target.mMore = Utils.findRequiredViewAsType(source, R.id.item_more, "field 'mMore'", ImageView.class);
        target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
        target.tvBeta = Utils.findRequiredViewAsType(source, R.id.tv_beta, "field 'tvBeta'", TextView.class);
    }


    @Override
    public void unbind() {
        SettingItem target = this.target;
        // Clearing target before the fields means a second unbind fails here rather than silently
        // repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRoot = null;
        target.mText = null;
        target.mIv = null;
        target.mSubText=null;
        target.mMore = null;
        target.mDivider = null;
        target.tvBeta = null;
    }
}
