/*
 * Fills the four view fields of a LedClockSettingActivity from a source view by id and sets them
 * back to null in unbind. Utils fails the lookup when a required view is missing or has another
 * type. No listeners are attached here, because the activity sets its own.
 */
package com.xiaomi.mico.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.widget.SwitchItemView;

public class LedClockSettingActivity_ViewBinding implements Unbinder {
    private LedClockSettingActivity target;

    public LedClockSettingActivity_ViewBinding(LedClockSettingActivity target, View source) {
        this.target = target;

        target.ledClockSwitch = Utils.findRequiredViewAsType(source, R.id.led_clock_switch, "field 'ledClockSwitch'", SwitchItemView.class);
        target.subItemsGroup = Utils.findRequiredView(source, R.id.sub_items_group, "field 'subItemsGroup'");
        target.hour24Switch = Utils.findRequiredViewAsType(source, R.id.hour24_switch, "field 'hour24Switch'", SwitchItemView.class);
        target.nightSwitch = Utils.findRequiredViewAsType(source, R.id.night_switch, "field 'nightSwitch'", SwitchItemView.class);
    }

    @Override
    public void unbind() {
        LedClockSettingActivity target = this.target;
        // A second unbind throws because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ledClockSwitch = null;
        target.subItemsGroup = null;
        target.hour24Switch = null;
        target.nightSwitch = null;
    }
}
