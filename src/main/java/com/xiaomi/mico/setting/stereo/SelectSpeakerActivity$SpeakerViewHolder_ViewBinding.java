/*
 * Binds a SpeakerViewHolder's name, status and device_icon fields to the views with those ids
 * inside its item view, and unbind sets the fields back to null.
 */
package com.xiaomi.mico.setting.stereo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class SelectSpeakerActivity$SpeakerViewHolder_ViewBinding implements Unbinder {
    private SelectSpeakerActivity.SpeakerViewHolder target;

    public SelectSpeakerActivity$SpeakerViewHolder_ViewBinding(SelectSpeakerActivity.SpeakerViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the item layout or the view has
        // another type, naming the field in the message.
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", ImageView.class);
        target.device_icon = Utils.findRequiredViewAsType(source, R.id.device_icon, "field 'device_icon'", ImageView.class);
    }

    @Override
    public void unbind() {
        SelectSpeakerActivity.SpeakerViewHolder target = this.target;
        // target is nulled on the first unbind, so a second call lands here and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.name = null;
        target.status = null;
        target.device_icon = null;
    }
}
