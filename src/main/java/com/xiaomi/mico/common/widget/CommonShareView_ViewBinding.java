/*
 * ButterKnife binding for CommonShareView: the constructor looks up the required GridView by id in
 * source and stores it in the target's mGridView. unbind clears that field and the stored target,
 * and a second unbind throws IllegalStateException.
 */
package com.xiaomi.mico.common.widget;

import android.view.View;
import android.widget.GridView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class CommonShareView_ViewBinding implements Unbinder {
    private CommonShareView target;

    public CommonShareView_ViewBinding(CommonShareView target, View source) {
        this.target = target;
        target.mGridView = Utils.findRequiredViewAsType(source, 2131363046, "field 'mGridView'", GridView.class);
    }

    @Override
    public void unbind() {
        CommonShareView target = this.target;
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mGridView = null;
        }
    }
}
