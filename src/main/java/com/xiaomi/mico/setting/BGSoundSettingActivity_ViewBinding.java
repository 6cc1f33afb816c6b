/*
 * Assigns BGSoundSettingActivity's seven switch fields from the layout by id when constructed, and
 * nulls them all in unbind. The activity builds its switchers array from these fields right after
 * binding, so every field must be set by then.
 */
package com.xiaomi.mico.setting;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.widget.SwitchItemView;

public class BGSoundSettingActivity_ViewBinding implements Unbinder {
    private BGSoundSettingActivity target;

    /**
     * Each lookup is by a distinct layout id; the field names differ from the ids in places, such
     * as snapSwitcher and glass_break_switch.
     */
    public BGSoundSettingActivity_ViewBinding(BGSoundSettingActivity target, View source) {
        this.target = target;
        target.smokeAlarmSwitcher = Utils.findRequiredViewAsType(source, R.id.smoke_alarm_switch, "field 'smokeAlarmSwitcher'", SwitchItemView.class);
        target.babySwitcher = Utils.findRequiredViewAsType(source, R.id.baby_crying_switch, "field 'babySwitcher'", SwitchItemView.class);
        target.fireSwitcher = Utils.findRequiredViewAsType(source, R.id.fire_alarm_switch, "field 'fireSwitcher'", SwitchItemView.class);
        target.waterSwitcher = Utils.findRequiredViewAsType(source, R.id.water_sensor_switch, "field 'waterSwitcher'", SwitchItemView.class);
        target.catSwitcher = Utils.findRequiredViewAsType(source, R.id.cat_crying_switch, "field 'catSwitcher'", SwitchItemView.class);
        target.dogSwitcher = Utils.findRequiredViewAsType(source, R.id.dog_barking_switch, "field 'dogSwitcher'", SwitchItemView.class);
        target.snapSwitcher = Utils.findRequiredViewAsType(source, R.id.glass_break_switch, "field 'snapSwitcher'", SwitchItemView.class);
    }

    @Override
    public void unbind() {
        // The target is cleared before the fields, and the null check makes a second unbind throw
        // IllegalStateException.
        BGSoundSettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.smokeAlarmSwitcher = null;
            target.babySwitcher = null;
            target.fireSwitcher = null;
            target.waterSwitcher = null;
            target.catSwitcher = null;
            target.dogSwitcher = null;
            target.snapSwitcher = null;
        }
    }
}
