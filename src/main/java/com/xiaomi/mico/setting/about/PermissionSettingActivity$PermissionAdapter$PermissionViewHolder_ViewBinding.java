/*
 * Connects PermissionViewHolder's three TextView fields to the item view for ButterKnife. The
 * constructor looks each one up by the same id as its @BindView annotation, requiring a TextView;
 * unbind sets them back to null.
 */
package com.xiaomi.mico.setting.about;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class PermissionSettingActivity$PermissionAdapter$PermissionViewHolder_ViewBinding implements Unbinder {
    private PermissionSettingActivity.PermissionAdapter.PermissionViewHolder target;

    public PermissionSettingActivity$PermissionAdapter$PermissionViewHolder_ViewBinding(PermissionSettingActivity.PermissionAdapter.PermissionViewHolder target, View source) {
        this.target = target;
        // The quoted field name only labels the error raised when the id is missing from the item
        // layout or the view has another type.
        target.title = Utils.findRequiredViewAsType(source, 2131365231, "field 'title'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, 2131362640, "field 'description'", TextView.class);
        target.state = Utils.findRequiredViewAsType(source, 2131364395, "field 'state'", TextView.class);
    }

    /**
     * Clearing target on the first call is what lets a second call be detected and rejected with
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        PermissionSettingActivity.PermissionAdapter.PermissionViewHolder permissionviewholder = target;
        if(permissionviewholder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;
            permissionviewholder.title = null;
            permissionviewholder.description = null;
            permissionviewholder.state = null;
            return;
        }
    }
}
