/*
 * Connects a MicoTitleView to its child views: the constructor looks up each child by id under the
 * given root view and stores it into the matching field of the target. unbind later nulls those
 * fields and drops the target, and a second unbind call throws.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class MicoTitleView_ViewBinding implements Unbinder {
    private MicoTitleView target;

    public MicoTitleView_ViewBinding(MicoTitleView target, View view) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
        // so a layout change that drops or retypes a child fails here at bind time.
        target.photoIv = Utils.findRequiredViewAsType(view, R.id.photo, "field 'photoIv'", ImageView.class);
        target.searchTv = Utils.findRequiredViewAsType(view, R.id.search, "field 'searchTv'", ImageView.class);
        target.qrIv = Utils.findRequiredViewAsType(view, R.id.qr_tv, "field 'qrIv'", ImageView.class);
        target.addIv = Utils.findRequiredViewAsType(view, R.id.add_iv, "field 'addIv'", ImageView.class);
        target.skillAllIv = Utils.findRequiredViewAsType(view, R.id.skill_all_iv, "field 'skillAllIv'", ImageView.class);
        target.voiceCk = Utils.findRequiredViewAsType(view, R.id.voice_ck, "field 'voiceCk'", CheckBox.class);
        target.micoselectView = Utils.findRequiredViewAsType(view, R.id.mico_selectview, "field 'micoselectView'", MicoSelectView.class);
    }

    @Override
    public void unbind() {
        // Reading into a local and nulling this.target first makes the second call reach the
        // exception below instead of clearing the fields again.
        MicoTitleView target = this.target;
        if (target != null) {
            this.target = null;
            target.photoIv = null;
            target.searchTv = null;
            target.qrIv = null;
            target.addIv = null;
            target.skillAllIv = null;
            target.voiceCk = null;
            target.micoselectView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
