/*
 * ButterKnife binding for SettingTitleView: the constructor resolves photoIv, micoIcon and
 * micoselectView from source by id, failing if any is missing or has the wrong type, and unbind
 * nulls them. Because target is cleared first, a second unbind throws IllegalStateException.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class SettingTitleView_ViewBinding implements Unbinder {
    private SettingTitleView target;

    public SettingTitleView_ViewBinding(SettingTitleView target, View source) {
        this.target = target;
        target.photoIv = Utils.findRequiredViewAsType(source, R.id.photo_iv, "field 'photoIv'", ImageView.class);
        target.micoIcon = Utils.findRequiredViewAsType(source, R.id.mico_icon, "field 'micoIcon'", ImageView.class);
        target.micoselectView = Utils.findRequiredViewAsType(source, R.id.mico_select, "field 'micoselectView'", MicoSelectView.class);
    }

    @Override
    public void unbind() {
        SettingTitleView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.photoIv = null;
        target.micoIcon = null;
        target.micoselectView = null;
    }
}
