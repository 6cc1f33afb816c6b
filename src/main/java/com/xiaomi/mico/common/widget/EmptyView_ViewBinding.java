/*
 * ButterKnife binding that fills EmptyView's emptyMessage, imageView and rootView from views found
 * by id in source, the first two cast to TextView and ImageView. unbind nulls all three and the
 * stored target; calling it again throws IllegalStateException.
 */
package com.xiaomi.mico.common.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class EmptyView_ViewBinding implements Unbinder {
    private EmptyView target;

    public EmptyView_ViewBinding(EmptyView target, View source) {
        this.target = target;
        target.emptyMessage = Utils.findRequiredViewAsType(source, 2131362872, "field 'emptyMessage'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, 2131363178, "field 'imageView'", ImageView.class);
        // rootView is looked up as a plain View, so any view type with this id is accepted.
        target.rootView = Utils.findRequiredView(source, 2131362873, "field 'rootView'");
    }

    @Override
    public void unbind() {
        EmptyView target = this.target;
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.emptyMessage = null;
            target.imageView = null;
            target.rootView = null;
        }
    }
}
