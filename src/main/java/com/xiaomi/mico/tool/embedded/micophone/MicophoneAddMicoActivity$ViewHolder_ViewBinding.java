/*
 * Fills the three views of a device row holder from its item view: the clickable root, the name
 * text and a move icon. Each is looked up as a required view of its declared type, and all three
 * are nulled again on unbind. The target reference is cleared before the fields, so a repeated
 * unbind throws.
 */
package com.xiaomi.mico.tool.embedded.micophone;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class MicophoneAddMicoActivity$ViewHolder_ViewBinding implements Unbinder {
    private MicophoneAddMicoActivity.ViewHolder target;

    public MicophoneAddMicoActivity$ViewHolder_ViewBinding(MicophoneAddMicoActivity.ViewHolder target, View source) {
        this.target = target;
        target.rootRl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'rootRl'", RelativeLayout.class);
        target.micoName = Utils.findRequiredViewAsType(source, R.id.mico_name, "field 'micoName'", TextView.class);
        target.moveIv = Utils.findRequiredViewAsType(source, R.id.move_iv, "field 'moveIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        MicophoneAddMicoActivity.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rootRl = null;
        target.micoName = null;
        target.moveIv = null;
    }
}
