/*
 * Connects PermissionSettingActivity's @BindView fields to views in its content layout for
 * ButterKnife. The constructor fills the recycler view, four row containers, one divider and seven
 * SwitchCustomWidth toggles, and unbind sets every one of them back to null. Each id matches the
 * annotation on the field it fills, so a changed id must be changed in both places.
 */
package com.xiaomi.mico.setting.about;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.common.widget.SwitchCustomWidth;

public class PermissionSettingActivity_ViewBinding implements Unbinder {
    private PermissionSettingActivity target;

    /**
     * Every lookup is required: a missing id or a view of another type stops binding, and the
     * quoted field name only labels that error.
     */
    public PermissionSettingActivity_ViewBinding(PermissionSettingActivity target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, 2131364594, "field 'recyclerView'", RecyclerView.class);
        // Rows and the divider are fetched as plain View, because the activity only changes their
        // visibility.
        target.arouseSwitcherRow = Utils.findRequiredView(source, 2131362045, "field 'arouseSwitcherRow'");
        target.qqMusicSwitcherRow = Utils.findRequiredView(source, 2131364548, "field 'qqMusicSwitcherRow'");
        // The typed lookup requires the layout view to be a SwitchCustomWidth, since the activity
        // calls its two-argument setChecked.
        target.switchArouse = Utils.findRequiredViewAsType(source, 2131365089, "field 'switchArouse'", SwitchCustomWidth.class);
        target.switchQqMusic = Utils.findRequiredViewAsType(source, 2131365099, "field 'switchQqMusic'", SwitchCustomWidth.class);
        target.switchNeMusic = Utils.findRequiredViewAsType(source, 2131365097, "field 'switchNeMusic'", SwitchCustomWidth.class);
        target.switchKgMusic = Utils.findRequiredViewAsType(source, 2131365094, "field 'switchKgMusic'", SwitchCustomWidth.class);
        target.switchChild = Utils.findRequiredViewAsType(source, 2131365090, "field 'switchChild'", SwitchCustomWidth.class);
        target.switchLlm = Utils.findRequiredViewAsType(source, 2131365096, "field 'switchLlm'", SwitchCustomWidth.class);
        target.switchAdPersonalized = Utils.findRequiredViewAsType(source, 2131365088, "field 'switchAdPersonalized'", SwitchCustomWidth.class);
        target.childSwitcherRow = Utils.findRequiredView(source, 2131363436, "field 'childSwitcherRow'");
        target.childDivider = Utils.findRequiredView(source, 2131362734, "field 'childDivider'");
        target.llmSwitcherRow = Utils.findRequiredView(source, 2131363612, "field 'llmSwitcherRow'");
    }

    /**
     * A second call finds target null and throws IllegalStateException, because the first call
     * clears it before clearing the fields.
     */
    @Override
    public void unbind() {
        PermissionSettingActivity permissionsettingactivity = target;
        if(permissionsettingactivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;
            // Clears the same thirteen fields the constructor set; after this, any code touching
            // them sees null.
            permissionsettingactivity.recyclerView = null;
            permissionsettingactivity.arouseSwitcherRow = null;
            permissionsettingactivity.qqMusicSwitcherRow = null;
            permissionsettingactivity.switchArouse = null;
            permissionsettingactivity.switchQqMusic = null;
            permissionsettingactivity.switchNeMusic = null;
            permissionsettingactivity.switchKgMusic = null;
            permissionsettingactivity.switchChild = null;
            permissionsettingactivity.switchLlm = null;
            permissionsettingactivity.switchAdPersonalized = null;
            permissionsettingactivity.childSwitcherRow = null;
            permissionsettingactivity.childDivider = null;
            permissionsettingactivity.llmSwitcherRow = null;
            return;
        }
    }
}
